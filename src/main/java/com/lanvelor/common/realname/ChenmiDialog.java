/*
 * An anti-addiction prompt whose button handlers first run the base dialog's handling and then log
 * a click event under realname. The auth button also opens the real-name dialog, passing 1 and
 * source chenmi, with a ChenmiCallback bound to this dialog.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;

class ChenmiDialog extends AntiAddictionDialog {
	final RealNameManager manager;
	ChenmiDialog(RealNameManager manager, Context context) {
		super(context);
		this.manager = manager;
	}
	
	@Override
	public void onLaterClick() {
		super.onLaterClick();
		EventLogger.getInstance().logEvent("realname", EventAction.LATER_CLICK, "");
	}
	
	@Override
	public void onEnterClick() {
		super.onEnterClick();
		EventLogger.getInstance().logEvent("realname", EventAction.ENTER_CLICK, "");
	}
	
	@Override
	public void onAuthClick() {
		super.onAuthClick();
		EventLogger.getInstance().logEvent("realname", EventAction.AUTH_CLICK, "");
		manager.showRealNameDialog(manager.context, 1, "chenmi", 0, new ChenmiCallback(this));
	}
}
