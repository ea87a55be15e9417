package com.lanvelor.common.realname.dialog;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener{
	final RealNameDialog owner;

	CancelHandler(RealNameDialog paramRealNameDialog)
	{
		this.owner = paramRealNameDialog;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface)
	{
		if (this.owner.callback != null)
			this.owner.callback.onCancel();
	}
}
