/*
 * Handles the login-config response by sending the login-finish event, then deciding whether
 * real-name or anti-addiction processing follows. With either feature enabled, manager type 0
 * requests auth info. Type 1 requests it only when real-name is enabled, and otherwise reports
 * STATE_OPEN_ANTI_ADDICTION to the caller. Failures go straight to the wrapped callback.
 */
package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.util.Logger;

class LoginResultCallback implements RealNameCallback{
	final RealNameManager manager;
	final RealNameCallback callback;
	
	LoginResultCallback(RealNameManager manager, RealNameCallback callback){
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object t) {
		onLoginResult((RealNameConfig) t);
	}

	@Override
	public void onFailure(String errMsg) {
		callback.onFailure(errMsg);
	}
	
	public void onLoginResult(RealNameConfig config) {
		manager.sendLoginFinishEvent();
		
		// When both features are disabled, nothing further happens and the wrapped callback is not
		// invoked.
		if(!MessageProvider.getInstance().isRealNameEnabled() && !MessageProvider.getInstance().isAntiAddictionEnabled() && !MessageProvider.getInstance().isAntiAddictionEnabled()) {
			if(config.loginMode == 0) {
			}
		}else {
			int loginMode = config.loginMode;
			if(manager.type == 0) {
				manager.requestAuthResponse(manager.context, loginMode, callback);
			}else if(manager.type == 1) {
				if(MessageProvider.getInstance().isRealNameEnabled()) {
					Logger.info("============开启了实名制走内部实名制防沉迷逻辑=============");
					manager.requestAuthResponse(manager.context, loginMode, callback);
				}else if(MessageProvider.getInstance().isAntiAddictionEnabled()) {
					Logger.info("============未实名制，开启了防沉迷，实名制外部开启=============");
					callback.onSuccess(RealNameManager.STATE_OPEN_ANTI_ADDICTION);
				}
			}
		}	
	}
}
