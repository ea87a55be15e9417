/*
 * A plain anti-addiction dialog that keeps a manager reference; its enter button adds nothing
 * beyond the base dialog's handling.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class PreAuthDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	PreAuthDialog(RealNameManager manager, Context context) {
		super(context);
		this.manager = manager;
	}
	@Override
	public void onEnterClick() {
		super.onEnterClick();
	}
}
