/*
 * Handles the server response to a submitted real-name form, driving the loading view and choosing
 * a follow-up by response code. Code 0 logs a failure event and toasts the server message or a
 * default. Code 2 closes the form, shows a pending-verification dialog and stops play-time
 * tracking. Code 1 sends the finish event, closes the form and queries auth info again, with a
 * RealNameSuccessCallback continuing the flow. A request failure hides loading, forwards the error
 * to the owner's callback and toasts it.
 */
package com.lanvelor.common.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.core.model.ServerResponse;
import com.lanvelor.common.realname.dialog.RealNameDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.ToastUtil;

class AuthResultCallback implements RealNameCallback {
	final RealNameInputListener owner;
    final RealNameDialog loadingView;
    
    AuthResultCallback(RealNameInputListener owner, RealNameDialog loadingView){
    	this.owner = owner;
    	this.loadingView = loadingView;
    }
    
	@Override
	public void onStart() {
		// The loading view may be null, so each use of it is guarded.
		if(loadingView != null)
			loadingView.showLoading();
	}
	@Override
	public void onSuccess(Object t) {
		handleAuthResult((ServerResponse) t);
	}
	
	public void handleAuthResult(ServerResponse result) {
		if(loadingView != null)
			loadingView.hideLoading();

		// A null result only logs: loading is already hidden and no callback fires.
		if(result == null) {
			Logger.info("==认证返回结果为空==");
		}else if(result.code == 0) {
			Logger.info("==认证返回结果失败==");
			EventLogger.getInstance().logEvent("realname", EventAction.SAVE_FAIL, "实名制认证失败");
			String msg = "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登";
			// A non-empty server message replaces the default text.
			if(!TextUtils.isEmpty(result.msg))
				msg = result.msg;
			ToastUtil.show(owner.context, msg);
		}else if(result.code == 2) {
			EventLogger.getInstance().logEvent("realname", EventAction.SAVE_AUTHING, "实名制认证失败");
			String msg = "实名信息提交成功，等待系统认证\n"+"认证结果返回之前，您可正常游戏";
			if(!TextUtils.isEmpty(result.msg)) {
				msg = result.msg;
			}
			if(loadingView != null) {
				loadingView.dismiss();
			}
			owner.manager.showPreAuthDialog(owner.context, msg);
			
			PlayTimeManager.getInstance().stop();
		}else if(result.code == 1) {
			owner.manager.sendRealNameFinishEvent();
			
			EventLogger.getInstance().logEvent("realname", EventAction.SAVE_SUCC, "");
			if(loadingView != null)
				loadingView.dismiss();

			MessageProvider.getInstance().queryAuthInfo(owner.context, new RealNameSuccessCallback(this));
			
			// Only source assi is answered here, with 1; pay, chenmi and login are answered later
			// by RealNameSuccessCallback.
			if(owner.source.equalsIgnoreCase("assi")) {
				owner.callback.onSuccess(1);
			}
		}
	}
	
	@Override
	public void onFailure(String errMsg) {
		EventLogger.getInstance().logEvent("realname", EventAction.SAVE_FAIL, "errMsg:"+errMsg);
		if(loadingView != null) {
			loadingView.hideLoading();
		}
		owner.callback.onFailure(errMsg);
		
		ToastUtil.show(owner.context, errMsg);
	}
}
