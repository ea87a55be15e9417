/*
 * Runs after a successful real-name submission, once auth info has been queried again. It shows a
 * success dialog and reports auth state 1, then applies the age result. Adults stop play-time
 * tracking; minors may see the rules dialog and, depending on addictionFlag, have login info
 * reported or tracking stopped. Finally it routes by the original form's source: pay resumes the
 * payment check with the config's chargeLimit, while chenmi and login report 1 to the caller.
 */
package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.util.Logger;

class RealNameSuccessCallback implements RealNameCallback{
	final AuthResultCallback parent;
		
	RealNameSuccessCallback(AuthResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
	}
	@Override
	public void onSuccess(Object t) {
		onAuthSuccess((RealNameConfig.AuthInfo) t);
	}
	public void onAuthSuccess(RealNameConfig.AuthInfo data) {
		AntiAddictionDialog dialog = new RealNameSuccessDialog(this, parent.owner.context);
		dialog.setDialogType(1);
		String message = "您的实名认证信息已认证成功！";
		// The award tips line is appended only when the manager says award tips should show.
		if(parent.owner.manager.isShowAwardTips()) {
			MessageProvider config = MessageProvider.getInstance();
			message += "\n" + config.getConfig().award.tips;
		}
		if(MessageProvider.getInstance().isMinor()) {
			message += "\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
		}
		dialog.setTitle("实名认证").setMessage(message);
		dialog.show();
	
		parent.owner.manager.reportAuthState(1);
		
		if(MessageProvider.getInstance().isAdult()) {
			PlayTimeManager.getInstance().stop();
		}else {
			if(parent.owner.manager.shouldLimitBanShu(parent.owner.context)) {
				parent.owner.manager.showMinorRulesDialog();
			}
			
			// addictionFlag 1 reports login info and calls onChenMiResume, 0 stops tracking, and
			// any other value does neither.
			if(data.addictionFlag == 1) {
				parent.owner.manager.reportLoginInfo();
				parent.owner.manager.onChenMiResume();
			}else if(data.addictionFlag == 0 ){
				Logger.info("===用户不受防沉迷限制===");
				PlayTimeManager.getInstance().stop();
			}
		}
		
		// Sources match case-insensitively. An unmatched source such as assi gets no callback
		// here, since AuthResultCallback already answered it.
		if(parent.owner.source.equalsIgnoreCase("pay")) {
			parent.owner.manager.handlePayAuth(parent.owner.manager.context, 
					parent.owner.appType, parent.owner.chargeId, parent.owner.callback, MessageProvider.getInstance().getConfig().chargeLimit);
		}else if(parent.owner.source.equalsIgnoreCase("chenmi")) {//认证成功后，需要回调给游戏
			parent.owner.callback.onSuccess(1);
		}else if(parent.owner.source.equalsIgnoreCase("login")){
			parent.owner.callback.onSuccess(1);
		}
	}
	@Override
	public void onFailure(String errMsg) {
		parent.owner.callback.onFailure(errMsg);
	}
}
