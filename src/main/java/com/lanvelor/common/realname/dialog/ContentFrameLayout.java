/*
 * Serves as the dialog's root frame. Each time its window gains focus, it resets the dialog window
 * to full width (-1, MATCH_PARENT) and wrap-content height (-2), so the centred body is measured
 * against the whole screen width.
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class ContentFrameLayout extends FrameLayout {

	final RealNameDialog owner;

	ContentFrameLayout(RealNameDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if ((hasFocus) && (this.owner.dialog != null)) {
			WindowManager.LayoutParams params = this.owner.dialog
					.getWindow().getAttributes();
			params.width = -1;
			params.height = -2;
			this.owner.dialog.getWindow().setAttributes(params);
		}
	}
}
