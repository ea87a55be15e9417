/*
 * Receives the result of the real-name dialog opened from the anti-addiction prompt. A success
 * payload is cast to Integer and compared with the cancel state; start and failure events are
 * ignored.
 */
package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.RealNameCallback;

class ChenmiCallback implements RealNameCallback{
	final ChenmiDialog parent;
	
	ChenmiCallback(ChenmiDialog parent) {
		this.parent = parent;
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
			
		}
	}
}
