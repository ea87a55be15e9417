/*
 * Reminder in the pay flow that the player is not verified yet, and every button logs a "realname"
 * event. "Later" and "cancel" share one rule: if accountType is 2 or the config's chargeLimit is
 * 1, the callback gets STATE_AGE_NOT_ALLOW_PAY; otherwise it gets STATE_ALLOW_PAY and payment goes
 * on without verification. "Auth" opens the real-name input dialog for the "pay" source with the
 * same callback.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;

/**
 * 提示未实名的对话框（如果要继续，需要进行实名）
 */
class PayRealNameReminderDialog extends AntiAddictionDialog {
    final RealNameManager manager;
    final int accountType;
    final RealNameCallback callback;
    final int realNameType;

    PayRealNameReminderDialog(RealNameManager manager, Context context, int accountType,
                              RealNameCallback callback, int realNameType) {
        super(context);
        this.manager = manager;
        this.accountType = accountType;
        this.callback = callback;
        this.realNameType = realNameType;

    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        EventLogger.getInstance().logEvent("realname", EventAction.LATER_CLICK, "");
        // For example, accountType 1 with chargeLimit 0 lets the payment continue, while
        // accountType 2 blocks it whatever the limit is.
        if (accountType == 2 || MessageProvider.getInstance().getConfig().chargeLimit == 1) {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }

    }

    @Override
    public void onCancelClick() {
        super.onCancelClick();
        EventLogger.getInstance().logEvent("realname", EventAction.CANCEL_CLICK, "");
        // Same rule as the later button, so both ways of dismissing give the same pay result.
        if (accountType == 2 || MessageProvider.getInstance().getConfig().chargeLimit == 1) {
            callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }

    }

    @Override
    public void onAuthClick() {
        super.onAuthClick();
        EventLogger.getInstance().logEvent("realname", EventAction.AUTH_CLICK, "");
        manager.showRealNameDialog(context, accountType, "pay", realNameType, callback);

    }
}
