/*
 * Callback for the addiction dialog. Confirming re-runs the manager's auth-info handling on the
 * cached config's authInfo; toggling the don't-remind checkbox only logs the new value.
 */
package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.dialog.AddictionDialog;
import com.lanvelor.common.realname.util.Logger;

class EnterGameListener implements AddictionDialog.Callback{
	final RealNameManager manager;
	EnterGameListener(RealNameManager manager){
		this.manager = manager;
	}
	@Override
	public void onConfirmed() {
		Logger.info("=点击了进入游戏=");
		manager.handleAuthInfo(MessageProvider.getInstance().getConfig().authInfo);
	}

	@Override
	public void onCheckChanged(boolean isChecked) {
		Logger.info("点击了不再提醒"+isChecked);
	}
}
