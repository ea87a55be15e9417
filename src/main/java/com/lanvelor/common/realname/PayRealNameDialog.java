/*
 * Dialog shown when a charge is refused, and every button logs a "realname" event. "Later" only
 * closes through the base class. "Cancel" reports STATE_AGE_NOT_ALLOW_PAY. "Auth" opens the
 * real-name input dialog for the "pay" source with the same callback, so the pay flow goes on from
 * there.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;

/**
 * 充值失败提示对话框，点击认证时打开实名认证对话框
 */
class PayRealNameDialog extends AntiAddictionDialog {
    final RealNameManager manager;
    final int accountType;
    final int realNameType;
    final RealNameCallback callback;

    PayRealNameDialog(RealNameManager manager, Context context, int accountType, int realNameType, RealNameCallback callback) {
        super(context);
        this.manager = manager;
        this.accountType = accountType;
        this.realNameType = realNameType;
        this.callback = callback;
    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        EventLogger.getInstance().logEvent("realname", EventAction.LATER_CLICK, "");
    }

    @Override
    public void onCancelClick() {
        super.onCancelClick();
        EventLogger.getInstance().logEvent("realname", EventAction.CANCEL_CLICK, "");
        callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
    }

    @Override
    public void onAuthClick() {
        super.onAuthClick();
        // The logged action shows whether the player still needed auth or was changing existing
        // details, as needAuth decides.
        if (RealNameManager.needAuth(manager.context)) {
            EventLogger.getInstance().logEvent("realname", EventAction.AUTH_CLICK, "");
        } else {
            EventLogger.getInstance().logEvent("realname", EventAction.MODIFY_CLICK, "");
        }
        manager.showRealNameDialog(context, accountType, "pay", realNameType, callback);
    }
}
