/*
 * Forwards a cancel of the dialog window, such as back or an outside touch while cancelable, to
 * the owner's listener if one is set.
 */
package com.lanvelor.common.realname.dialog;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener{
	final RealNameDialog owner;

	CancelHandler(RealNameDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (this.owner.callback != null)
			this.owner.callback.onCancel();
	}
}
