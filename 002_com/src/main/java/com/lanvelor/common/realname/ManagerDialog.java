package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class ManagerDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	ManagerDialog(RealNameManager manager, Context context) {
		super(context);
		this.manager = manager;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
	}
}
