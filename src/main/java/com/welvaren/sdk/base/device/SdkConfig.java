package com.welvaren.sdk.base.device;

import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;

/**
 * 保存在设备上的配置：是否已同意过用户协议，一键登录的cid
 */
public class SdkConfig {
	/**
	 * Lazy singleton holding no state; each getter reads the current SDK context.
	 */
	private static SdkConfig instance = null;

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * 是否已显示并同意过用户协议 (SharedPreferences welvaren_infos: protocol_shown)
	 */
	public boolean isProtocolShown() {
		Context context = WelvarenSDK.getInstance().getContext();
		// False when the SDK has no context yet or the flag was never saved.
		return context != null && context.getSharedPreferences("welvaren_infos", Context.MODE_PRIVATE).getBoolean("protocol_shown", false);
	}

	/**
	 * 一键登录的cid：字符串资源 welvaren_quick_login_cid，没有时为 ""
	 */
	public String getCid() {
		Context context = WelvarenSDK.getInstance().getContext();
		if (context == null) {
			return "";
		}
		// 0 means no such string resource exists.
		int id = context.getResources().getIdentifier("welvaren_quick_login_cid", "string", context.getPackageName());
		return id > 0 ? context.getString(id) : "";
	}
}
