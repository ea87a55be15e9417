/*
 * Routes the dialog's shared click listener by comparing the clicked view by reference to the
 * owner's close, save and switch-account views; close dismisses the window before notifying
 * cancel.
 */
package com.lanvelor.common.realname.dialog;

import android.view.View;

class ClickHandler implements View.OnClickListener{
	final RealNameDialog owner;
	
	ClickHandler(RealNameDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == this.owner.closeView)
		{
			this.owner.dismiss();
			this.owner.notifyCancel();
		}
		else if (view == this.owner.submitButton)
		{
			this.owner.notifySubmit();
		}
		else if (view == this.owner.switchAccountView)
		{
			this.owner.notifySwitchAccount();
		}
	}
}
