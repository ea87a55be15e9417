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
		Logger.log("=点击了进入游戏=");
		RealNameManager.handleExit(manager, MessageProvider.getInstance().getConfig().authInfo);
	}

	@Override
	public void onCheckChanged(boolean isChecked) {
		Logger.log("点击了不再提醒"+isChecked);
	}
}
