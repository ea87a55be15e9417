/*
 * Reacts to the state reported by a real-name dialog. A cancel re-applies the cached auth info
 * through the manager. State 1 re-runs the login auth handling with the stored mode, only when the
 * cached status is 4. Start and failure events are ignored.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;

class StateCallback implements RealNameCallback{
	final RealNameManager manager;
	final Context context;
	final int mode;
	StateCallback(RealNameManager manager, Context context, int mode){
		this.manager = manager;
		this.context = context;
		this.mode = mode;
	}
	
	@Override
	public void onStart() {
	}
	@Override
	public void onSuccess(Object t) {
		onStateChanged((Integer) t);
	}
	@Override
	public void onFailure(String errMsg) {
	}
	
	public void onStateChanged(Integer state) {
		if(state != null && state == RealNameManager.LOGIN_REAL_NAME_CANCEL) {
			manager.handleAuthInfo(MessageProvider.getInstance().getAuthInfo());
		}else if(1 == state){
			if(MessageProvider.getInstance().getAuthInfo().status == 4) {
				manager.handleLoginAuthInfo(context, mode, MessageProvider.getInstance().getAuthInfo());
			}
		}
	}
	
}
