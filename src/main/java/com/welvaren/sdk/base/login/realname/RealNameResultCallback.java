package com.welvaren.sdk.base.login.realname;

import com.lanvelor.common.realname.IRealNameCallBack;

import java.util.Map;

/**
 * 实名制库的状态回调转给游戏设置的 WelvarenRealNameLister
 */
class RealNameResultCallback implements IRealNameCallBack {

	@Override
	public void onCallBack(int state, String msg, Map map) {
		// The listener is read on each call, so a listener set later still gets the states that
		// follow.
		if (RealNameSdk.realNameLister != null) {
			RealNameSdk.realNameLister.onRealNameCallback(state, msg, map);
		}
	}
}
