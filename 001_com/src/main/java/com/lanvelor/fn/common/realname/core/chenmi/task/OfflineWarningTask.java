package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.tip.TipDialog;

class OfflineWarningTask implements Runnable {
    /**
     * 上下文
     */
    final Context context;

    /**
     * 题目
     */
    final String title;

    /**
     * 剩余时间
     */
    final long remainingMillis;

    /**
     * 持有父类的对象
     */
    final PlayTimeTask owner;

    /**
     * 构造器
     */
    OfflineWarningTask(PlayTimeTask owner, long remainingMillis, Context context, String title) {
        this.owner = owner;
        this.remainingMillis = remainingMillis;
        this.context = context;
        this.title = title;
    }

    @Override
    public void run() {
        long remainingTime = (remainingMillis < 0 ? 10 : remainingMillis / 60);
        TipDialog tipDialog = new TipDialog.Builder()
                .setContext(context)
                .setConfirmText("知道了")
                .setMessage(title)
                .setWarningText("还有" + remainingTime + "分钟即将下线")
                .setDelay(5 * 1000)
                .build();
        tipDialog.show();
    }
}
