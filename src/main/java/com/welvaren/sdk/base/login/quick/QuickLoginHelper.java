package com.welvaren.sdk.base.login.quick;

import android.app.Activity;
import android.content.Context;

import cn.m4399.login.union.api.Client;
import cn.m4399.login.union.api.LoginNonPassword;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.Options;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.device.SdkConfig;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.AppInfo;
import com.welvaren.sdk.base.util.Logger;

/** 一键登录包装类 */
public class QuickLoginHelper extends QuickLoginSdk {
	
	/**
	 * Private to this class and separate from the NewQuickLoginSdk model. It stays null until init
	 * finishes building it.
	 */
	private static LoginUiModel uiModel = null;
	
	@Override
	public void init(Context context) {
		if (context == null) {
			return;
		}
		
		if (!isLibAvailable(context)) {
			Logger.error("SsjjQuickLogin", "don't have quick login lib");
			return;
		}
		
		try {
			String cid = getCidFromResources(context);
			// Unlike NewQuickLoginSdk, this class attaches no extra views to the login screen.
			LoginNonPassword.init(new Options().debuggable(false).appContext(context.getApplicationContext()), new Client().withId(cid), new HelperInitResultListener(this));
			
			// 设置界面跳转动画, 设置登录界面, 设置隐私协议
			int startEnterAnim = context.getResources().getIdentifier("ssjj_slide_in_right", "anim", context.getPackageName());
			int startExitAnim = context.getResources().getIdentifier("ssjj_slide_out_left", "anim", context.getPackageName());
			int finishEnterAnim = context.getResources().getIdentifier("ssjj_slide_in_left", "anim", context.getPackageName());
			int finishExitAnim = context.getResources().getIdentifier("ssjj_slide_out_right", "anim", context.getPackageName());
			
			int authLayout = context.getResources().getIdentifier("ssjj_activity_ct_account_auth", "layout", context.getPackageName());
			int privacyDialogLayout = context.getResources().getIdentifier("ssjj_dialog_ct_account_privacy", "layout", context.getPackageName());
			int privacyFullLayout = context.getResources().getIdentifier("ssjj_activity_ct_account_privacy", "layout", context.getPackageName());
			
			String appName = DeviceInfo.getAppLabel(context);
			int appLogo = AppInfo.getAppIcon(context, context.getPackageName());
			
			uiModel = new LoginUiModel().appLogo(appLogo).appName(appName)
					.startActivityAnimation(startEnterAnim, startExitAnim)
					.finishEnterAnimation(finishEnterAnim, finishExitAnim)
					.loginActivityLayout(authLayout)
					.privacyConfirmDialogLayout(privacyDialogLayout)
					.privacyContentActivityLayout(privacyFullLayout);
			
			SdkConfig config = SdkConfig.getInstance();
			protocolShown = config.isProtocolShown();
			// Writes the static cid, which every QuickLoginSdk subclass shares.
			this.cid = config.getCid();
			
			Logger.info("SsjjQuickLogin", "init old quick register sdk suc");
		} catch (Exception e) {
			// Only a failure touches initialized here; this method never sets it true.
			initialized = false;
			e.printStackTrace();
		}
	}
	
	@Override
	void doLogin(Context context, QuickLoginListener callback) {
		if (uiModel != null) {
			// There is no try block here. A non-Activity context or a library error reaches the
			// caller, and nothing happens when uiModel is null.
			LoginNonPassword.login((Activity) context, new HelperLoginResultListener(this, context, callback), uiModel);
		}
	}
	
	@Override
	void queryCardSupport(CardSupportListener callback) {
		// Library exceptions reach the caller; the CardSupportListener is not told about them.
		LoginNonPassword.canSupport(new HelperCanSupportListener(this, callback));
	}
	
	@Override
	boolean isLibAvailable(Context context) {
		try {
			Class.forName("cn.m4399.login.union.api.Client");
			return true;// 一键登录库的类存在
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
	
}
