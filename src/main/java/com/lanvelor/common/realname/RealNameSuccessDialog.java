/*
 * A success dialog tied to the RealNameSuccessCallback that created it; its enter button only runs
 * the base dialog's handling.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class RealNameSuccessDialog extends AntiAddictionDialog {
	final RealNameSuccessCallback parent;
	RealNameSuccessDialog(RealNameSuccessCallback parent, Context context){
		super(context);
		this.parent = parent;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
	}
}
