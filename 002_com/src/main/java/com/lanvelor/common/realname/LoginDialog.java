package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class LoginDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	final int type;
	final RealNameCallback callback;
	LoginDialog(RealNameManager manager, Context context, int type, RealNameCallback callback) {
		super(context);
		this.manager = manager;
		this.type = type;
		this.callback = callback;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
		manager.showRealNameDialog(manager.context, type, "login", 0, callback);
	}
}
