/*
 * Calls the owner's release() once the dialog window is dismissed, dropping its overlay, listener,
 * dialog and context references.
 */
package com.lanvelor.common.realname.dialog;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener{
	final RealNameDialog owner;

	DismissHandler(RealNameDialog owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog){
		this.owner.release();
	}
}
