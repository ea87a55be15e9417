package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.app.AlertDialog;
import android.content.Context;

import com.lanvelor.common.realname.core.support.view.toast.ToastBuilder;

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
        AlertDialog tipDialog = new ToastBuilder()
                .from(context)
                .setButton("知道了")
                .setMessage(title)
                .setTitle("还有" + remainingTime + "分钟即将下线")
                .setDuration(5 * 1000)
                .build();
        tipDialog.show();
    }
}
