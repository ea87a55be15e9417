/*
 * Base class for the quick-login implementations. Their shared state is kept in static fields, so
 * every instance sees the same values. login needs initialized to be true, which
 * InitResultListener sets, and then runs the support check through checkSupportAndLogin. A
 * successful library login ends in loginToServer, whose HTTP reply HttpRegisterCallback reports to
 * the listener.
 */
package com.welvaren.sdk.base.login.quick;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;

public abstract class QuickLoginSdk {

	static boolean initialized;
	static boolean supported;

	static String cid = "";
	static boolean protocolShown = false; // 用户是否同意过协议

	public abstract void init(Context context);

	/**
	 * 直接执行一键登录操作
	 */
	abstract void doLogin(Context context, QuickLoginListener callback);

	public static interface CardSupportListener {

		/**
		 * @param code 0
		 * @param msg  note info
		 */
		void onSupported(long code, String msg);

		/**
		 * @param code non-zero
		 * @param msg  note info
		 */
		void onUnsupported(long code, String msg);
	}

	void loginToServer(Context context, String uid, String token, String refreshToken, QuickLoginListener listener)
	{
		// A blank uid or token makes this return silently: no loading indicator, no request and no
		// callback.
		if (!StringUtils.isBlank(uid) && !StringUtils.isBlank(token)) {
			LoginController.getInstance().showLoading("登录中...");
			// The request is a GET to the swift_phone_login path under LoginController.baseUrl,
			// carrying uid, token and the refresh token as retoken.
			String url = LoginController.baseUrl + "oauth2/swift_phone_login";
			com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
			params.addQueryStringParameter("uid", uid);
			params.addQueryStringParameter("token", token);
			params.addQueryStringParameter("retoken", refreshToken);

			//basic
			DeviceInfo.getInstance(context).addBasicParams(params);
			//对接口进行签名
			DeviceInfo.getInstance(context).addSignParams(params);

			// A new HttpUtils is made for each call, and the reply goes to HttpRegisterCallback,
			// which reports to the listener.
			HttpUtils httpClient = new HttpUtils();
			httpClient.send(HttpRequest.HttpMethod.GET, url, params, new HttpRegisterCallback(this, listener));
		}
	}

	/**
	 * 查询当前卡是否支持一键登录
	 */
	abstract void queryCardSupport(QuickLoginSdk.CardSupportListener callback);

	void checkCardSupport()
	{
		// Called by InitResultListener after a successful init. The result only sets supported and
		// the login type; no user callback is made.
		queryCardSupport(new CardCheckListener(this));
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setProtocolShown(boolean shown)
	{
		protocolShown = shown;
	}

	public boolean isSupported()
	{
		return supported;
	}

	public void login(Context context, QuickLoginListener callback) {
		if (initialized) {
			checkSupportAndLogin(context, callback);
		} else {
			if (callback != null) {
				callback.onError(-1, "未初始化完成");
			}
			Logger.info("SsjjQuickLogin", "一键登录sdk还未初始化完成");
		}
	}

	/**
	 * 检查一键登录的lib有没有打包进来
	 */
	abstract boolean isLibAvailable(Context context) ;

	public String getCid()
	{
		return cid;
	}

	protected String getCidFromResources(Context context)
	{
		String localCid = null;
		// getIdentifier returns 0 when the string resource is absent, hence the id > 0 test.
		int id = context.getResources().getIdentifier("welvaren_quick_login_cid", "string", context.getPackageName());
		if (id > 0) {
			localCid = context.getString(id);
		}
		if (StringUtils.isBlank(localCid)) {
			localCid = "YOUR_QUICK_LOGIN_CID";
		}
		return localCid;
	}

	public void checkSupportAndLogin(Context context, QuickLoginListener callback)
	{
		// Each call runs a fresh support query, and login goes on only from
		// ProtocolCheckListener.onSupported.
		queryCardSupport(new ProtocolCheckListener(this, context, callback));
	}

	public boolean isProtocolShown() {
		return protocolShown;
	}
}
