package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class AwardTipsDialog extends AntiAddictionDialog {
	final RealNameSuccessCallback parent;
	AwardTipsDialog(RealNameSuccessCallback parent, Context context){
		super(context);
		this.parent = parent;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
	}
}
