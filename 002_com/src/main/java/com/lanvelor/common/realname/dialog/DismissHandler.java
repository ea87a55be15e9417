package com.lanvelor.common.realname.dialog;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener{
	final RealNameDialog owner;

	DismissHandler(RealNameDialog paramRealNameDialog){
		this.owner = paramRealNameDialog;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface){
		this.owner.release();
	}
}
