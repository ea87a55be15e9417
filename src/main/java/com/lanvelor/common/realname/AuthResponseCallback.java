/*
 * Receives the result of a login auth-info request. On success it casts the payload to an
 * AuthInfo, reports an auth state derived from its status, and hands the data to the manager's
 * login handling. On failure it stops play-time tracking and forwards the error to the wrapped
 * callback; onStart does nothing.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.heartbeat.HeartbeatManager;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.util.Logger;

class AuthResponseCallback implements RealNameCallback{
	final RealNameManager manager;
	final Context context;
	final int mode;
	final RealNameCallback callback;
	
	AuthResponseCallback(RealNameManager manager, Context context, int mode, RealNameCallback callback){
		this.manager = manager;
		this.context = context;
		this.mode = mode;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object t) {
		// The payload must be an AuthInfo, otherwise the cast throws ClassCastException.
		onAuthResponse((RealNameConfig.AuthInfo) t);
	}

	@Override
	public void onFailure(String errMsg) {
		Logger.info("网络请求错误，关闭防沉迷" + errMsg);
		PlayTimeManager.getInstance().stop();
		callback.onFailure(errMsg);
	}
	
	public void onAuthResponse(RealNameConfig.AuthInfo data) {
		// The enter-game log is sent only when the manager's type is 0 and hasWelvarenSdk returns
		// false.
		if(manager.type == 0 && !manager.hasWelvarenSdk()) {
			HeartbeatManager.getInstance().sendEnterGameLog(null);
		}
		Logger.info("帐号为游客模式isTemp："+RealNameManager.loginVisitor+" isRegardVisitor"+MessageProvider.getInstance().isRegardVisitor());
		
		// Only status 5 maps to reported state 1; any other status, for example 4, reports -1.
		int state = -1;
		if(data.status == 5) {
			state =  1;
		}
		manager.reportAuthState(state);
		
		manager.handleLoginAuthInfo(context, mode, data);
	}
}
