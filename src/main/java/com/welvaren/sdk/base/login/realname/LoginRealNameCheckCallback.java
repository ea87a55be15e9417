package com.welvaren.sdk.base.login.realname;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.welvaren.sdk.base.util.Logger;

/**
 * 登录后实名制检查的结果，只记录日志（实名状态经 RealNameResultCallback 回调给游戏）
 */
class LoginRealNameCheckCallback implements RealNameCallback {

	@Override
	public void onStart() {
	}

	/**
	 * The result is only logged; nothing here changes login state or calls back.
	 */
	@Override
	public void onSuccess(Object result) {
		Logger.debug("realName", "登录实名检查结果:" + result);
	}

	@Override
	public void onFailure(String msg) {
		Logger.error("realName", "登录实名检查失败:" + msg);
	}
}
