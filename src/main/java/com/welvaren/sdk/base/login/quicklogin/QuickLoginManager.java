/*
 * Singleton facade that picks a quick-login implementation by which library classes are on the
 * classpath and forwards calls to it. init must run first. Before it, every forwarding method does
 * nothing or returns false or null.
 */
package com.welvaren.sdk.base.login.quicklogin;

import android.content.Context;

import com.welvaren.sdk.base.login.quick.MultiAccountQuickLoginSdk;
import com.welvaren.sdk.base.login.quick.NewQuickLoginSdk;
import com.welvaren.sdk.base.login.quick.QuickLoginHelper;
import com.welvaren.sdk.base.login.quick.QuickLoginSdk;
import com.welvaren.sdk.base.util.Logger;

public class QuickLoginManager
{
	private QuickLoginManager() {}

	public static QuickLoginManager getInstance()
	{
		// The instance is held by the enum and created once, when the enum class loads.
		return Singleton.INSTANCE.getManager();
	}
	private QuickLoginSdk sdk;

	// 根据打包进来的一键登录lib选择对应的实现
	private QuickLoginSdk createSdk()
	{
		QuickLoginSdk currentSdk = null;
		try {
			// Checks run in order. The ct api Client selects QuickLoginHelper, then the union
			// AccountNegotiation class selects MultiAccountQuickLoginSdk, then the union Client
			// selects NewQuickLoginSdk. If none is found, MultiAccountQuickLoginSdk is still
			// returned.
			Class.forName("cn.m4399.login.ct.api.Client");
			Logger.info("SsjjQuickLogin", "use old quick sdk");
			currentSdk = new QuickLoginHelper();
		}
		catch (ClassNotFoundException oldNotExit) {
			try {
				Class.forName("cn.m4399.login.union.api.AccountNegotiation");
				Logger.info("===多账号支持版本===");
				currentSdk = new MultiAccountQuickLoginSdk();
			}
			catch (Exception newNotExist) {
				try {
					Class.forName("cn.m4399.login.union.api.Client");
					Logger.info("SsjjQuickLogin", "use new quick sdk");
					currentSdk = new NewQuickLoginSdk();
				}
				catch (ClassNotFoundException newNotExists) {
					currentSdk = new MultiAccountQuickLoginSdk();
				}
			}
		}
		return currentSdk;
	}

	public void init(Context context)
	{
		if (context != null) {
			// Each init call builds a new implementation that replaces the previous one, while the
			// static state in QuickLoginSdk stays shared.
			sdk = createSdk();
			sdk.init(context);
		}
	}

	public void login(Context context, QuickLoginListener callback)
	{
		if(sdk != null) {
			sdk.login(context, callback);
		}
	}

	/**
	 * 返回是否支持当前运营商
	 */
	public boolean isSupported()
	{
		if(sdk != null) {
			return sdk.isSupported();
		}
		return false;
	}

	public void setCid(String cid) {
		if(sdk != null) {
			sdk.setCid(cid);
		}
	}

	public String getCid()
	{
		if(sdk != null) {
			return sdk.getCid();
		}
		return null;
	}

	public boolean isProtocolShown()
	{
		if(sdk != null) {
			return sdk.isProtocolShown();
		}
		return false;
	}

	public void setProtocolShown(boolean shown)
	{
		if(sdk != null) {
			sdk.setProtocolShown(shown);
		}
	}

	public void checkAndLogin(Context context, QuickLoginListener callback)
	{
		if(sdk != null) {
			// Unlike login, this skips the initialized check and queries card support directly.
			sdk.checkSupportAndLogin(context, callback);
		}
	}

	private static enum Singleton {
		INSTANCE;
		private QuickLoginManager manager = new QuickLoginManager();

		public QuickLoginManager getManager() {
			return manager;
		}
	}
}
