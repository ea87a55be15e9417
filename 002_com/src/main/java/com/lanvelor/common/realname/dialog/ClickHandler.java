package com.lanvelor.common.realname.dialog;

import android.view.View;

class ClickHandler implements View.OnClickListener{
	final RealNameDialog owner;
	
	ClickHandler(RealNameDialog paramRealNameDialog)
	{
		this.owner = paramRealNameDialog;
	}
	
	@Override
	public void onClick(View paramView)
	{
		if (paramView == this.owner.closeView)
		{
			this.owner.dismiss();
			this.owner.notifyCancel();
		}
		else if (paramView == this.owner.submitButton)
		{
			this.owner.notifySubmit();
		}
		else if (paramView == this.owner.switchAccountView)
		{
			this.owner.notifySwitchAccount();
		}
	}
}
