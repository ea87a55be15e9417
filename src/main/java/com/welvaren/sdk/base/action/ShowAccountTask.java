package com.welvaren.sdk.base.action;

import android.content.Context;
import android.widget.Toast;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.support.account.AccountManager;

final class ShowAccountTask implements Runnable {
    final Context context;
    final Object dismissListener;

    ShowAccountTask(Context context, Object listener) {
        this.context = context;
        this.dismissListener = listener;
    }

    /**
     * Needs a Looper thread for the Toast. dismissListener must be a WelvarenDialogListener, or
     * the cast fails. Only logged-in users reach account settings.
     */
    public void run() {
        if (!LoginController.getInstance().isLoggedIn()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }

        AccountManager.getInstance().showAccountSet(context, (WelvarenDialogListener) dismissListener);
    }
}
