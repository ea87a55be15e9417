package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class ContentFrameLayout extends FrameLayout {

	final RealNameDialog owner;

	ContentFrameLayout(RealNameDialog paramRealNameDialog, Context paramContext) {
		super(paramContext);
		this.owner = paramRealNameDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);

		if ((paramBoolean) && (this.owner.dialog != null)) {
			WindowManager.LayoutParams localLayoutParams = this.owner.dialog
					.getWindow().getAttributes();
			localLayoutParams.width = -1;
			localLayoutParams.height = -2;
			this.owner.dialog.getWindow().setAttributes(localLayoutParams);
		}
	}
}
