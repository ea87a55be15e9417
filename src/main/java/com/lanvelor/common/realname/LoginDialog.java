/*
 * An anti-addiction prompt built with a mode and a callback. After the base handling, its enter
 * button opens the real-name dialog with that mode and source login, so the same callback receives
 * the outcome.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class LoginDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	final int mode;
	final RealNameCallback callback;
	LoginDialog(RealNameManager manager, Context context, int mode, RealNameCallback callback) {
		super(context);
		this.manager = manager;
		this.mode = mode;
		this.callback = callback;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
		manager.showRealNameDialog(manager.context, mode, "login", 0, callback);
	}
}
