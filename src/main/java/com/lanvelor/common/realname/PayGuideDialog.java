/*
 * A payment-guidance prompt. Both the later and enter buttons report a pay decision to the
 * callback. The auth button opens the real-name dialog with the stored type, message and mode, so
 * authentication can come before payment. Each handler runs the base handling first and logs a
 * click event.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;

class PayGuideDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	final int type;
	final RealNameCallback callback;
	final String message;
	final int mode;

	PayGuideDialog(RealNameManager manager, Context context, int type, RealNameCallback callback, String message, int mode) {
		super(context);
		this.manager = manager;
		this.type = type;
		this.callback = callback;
		this.message = message;
		this.mode = mode;
	}

	@Override
	public void onLaterClick() {
		super.onLaterClick();
		// Payment is refused when type is 2 or the config's chargeLimit is 1; otherwise
		// STATE_ALLOW_PAY is sent. For example, type 1 with chargeLimit 0 allows payment.
		if(type == 2 || MessageProvider.getInstance().getConfig().chargeLimit == 1)
			callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
		else
			callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
		EventLogger.getInstance().logEvent("realname", EventAction.LATER_CLICK, "");
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
		if(type == 2 || MessageProvider.getInstance().getConfig().chargeLimit == 1)
			callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
		else
			callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
		// Same pay decision as the later button, but logged as a cancel click.
		EventLogger.getInstance().logEvent("realname", EventAction.CANCEL_CLICK, "");
	}
	@Override
	public void onAuthClick() {
		super.onAuthClick();
		EventLogger.getInstance().logEvent("realname", EventAction.AUTH_CLICK, "");
		manager.showRealNameDialog(context, type, message, mode, callback);
	}
}
