/*
 * Shows a short-lived dialog warning the player that they will soon be taken offline. The message
 * text and the remaining seconds are given at construction.
 */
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
     * 提示信息
     */
    final String message;

    /**
     * 剩余时间
     */
    final long remainingSeconds;

    /**
     * 持有父类的对象
     */
    final PlayTimeTask owner;

    /**
     * 构造器
     */
    OfflineWarningTask(PlayTimeTask owner, long remainingSeconds, Context context, String message) {
        this.owner = owner;
        this.remainingSeconds = remainingSeconds;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Seconds become whole minutes by integer division, e.g. 150 seconds gives 2 and 59 gives
        // 0; a negative count shows 10 minutes instead.
        long remainingTime = (remainingSeconds < 0 ? 10 : remainingSeconds / 60);
        // The dialog closes itself after 5000 ms and has a single acknowledge button.
        AlertDialog tipDialog = new ToastBuilder()
                .from(context)
                .setButton("知道了")
                .setMessage(message)
                .setTitle("还有" + remainingTime + "分钟即将下线")
                .setDuration(5 * 1000)
                .build();
        tipDialog.show();
    }
}
