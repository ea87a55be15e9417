/*
 * Runs on the UI thread, posted by PlayTimer.postRemainWarning, and shows the low-time dialog
 * built from the message it was given and a fixed title and button.
 */
package com.lanvelor.common.realname.limit;

import android.content.Context;

import com.lanvelor.common.realname.core.support.view.toast.ToastBuilder;

class WarningToast implements Runnable {
    final PlayTimer owner;
    final Context context;
    final String message;

    WarningToast(PlayTimer owner, Context ctx, String message) {
        this.owner = owner;
        this.context = ctx;
        this.message = message;
    }

    @Override
    public void run() {
        (new ToastBuilder()).from(this.context).setButton("知道了").setMessage(this.message).setTitle("还有10分钟即将下线").setDuration(5000).build().show();
    }
}
