/*
 * Decides whether the plugin SDK is enabled and remembers that decision in the SharedPreferences
 * file named SP_FILE_NAME_FN_PLUGIN. The first isOpenSdk call rolls against
 * AbsFNToolConfig.openPluginRate and stores "1" or "0", and later calls just read that stored
 * flag. checkNeedReOpenSdk can overwrite the flag with "1". One shared instance comes from the
 * enum holder.
 */
package com.lanvelor.fnsdk.tool.stat;

import static com.lanvelor.fnsdk.tool.stat.PluginConstant.ACTIVE_SDK;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.CLOSE_SDK;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.NEED_RE_OPEN;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.PLUGIN_NEED_RE_OPEN;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.SP_FILE_NAME_FN_PLUGIN;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.SP_KEY_PLUGIN_OPEN_SDK;
import static com.lanvelor.fnsdk.tool.stat.PluginConstant.UNNEED_RE_OPEN;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;

public class PluginControl {

	public static PluginControl getInstance() {
		return Singleton.INSTANCE.getSingleton();
	}

	PluginControl() {
	}

	/**
	 * Test mode always returns true and only seeds the flag when it is unset. A stored value other
	 * than "1" or "0" keeps the default true.
	 */
	boolean isOpenSdk(Context activity) {
		boolean isActiveSdk = true;

		String isActiveSdkStr = getStringSp(activity, SP_KEY_PLUGIN_OPEN_SDK,
				null);

		if (DebugUtils.isTestMode()) {
			if (TextUtils.isEmpty(isActiveSdkStr)) {
				setStringSp(activity, SP_KEY_PLUGIN_OPEN_SDK, ACTIVE_SDK);
			}
			LogUtil.i("当前为调试模式，启用SDK");
			return isActiveSdk;
		}
		// 尚未设置过
		if (TextUtils.isEmpty(isActiveSdkStr)) {
			if (TextUtils.isEmpty(AbsFNToolConfig.openPluginRate)) {
				// This writes back into the shared config, so postYdActiveRate later reports
				// "100".
				AbsFNToolConfig.openPluginRate = "100";
			}

			long configRate = 100;
			try {
				configRate = Long.valueOf(AbsFNToolConfig.openPluginRate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (configRate > 100 || configRate < 0) {
				LogUtil.e("后台概率参数配置错误，默认启用sdk:" + configRate);
				setStringSp(activity, SP_KEY_PLUGIN_OPEN_SDK, ACTIVE_SDK);

				return isActiveSdk;
			}

			// rate is 1..100, so with configRate 30 a clock ending in ...57 gives 58, "0" is
			// stored and the SDK stays off on later calls.
			long rate = (System.currentTimeMillis() % 100) + 1;
			if (rate <= configRate) {
				isActiveSdk = true;
				setStringSp(activity, SP_KEY_PLUGIN_OPEN_SDK, ACTIVE_SDK);
				LogUtil.i("命中概率，启用SDk" + configRate + ".rate:" + rate);
			} else {
				isActiveSdk = false;
				setStringSp(activity, SP_KEY_PLUGIN_OPEN_SDK, CLOSE_SDK);
				LogUtil.e("未命中概率，不启用SDk" + configRate + ".rate:" + rate);
			}

		}
		// 使用已保存的 0、1 标识符
		else if (ACTIVE_SDK.equalsIgnoreCase(isActiveSdkStr)) {
			isActiveSdk = true;
		} else if (CLOSE_SDK.equalsIgnoreCase(isActiveSdkStr)) {
			isActiveSdk = false;
		}
		return isActiveSdk;
	}

	/**
	 * 是否需要重新激活插件
	 * */
	public void checkNeedReOpenSdk(Context context) {
		// Both the config switch and a stored "1" are needed. PLUGIN_NEED_RE_OPEN is left as it
		// is, so the enable is re-applied on every call.
		if (AbsFNToolConfig.isReOpenActivePlugin && getStringSp(context,
                PLUGIN_NEED_RE_OPEN, UNNEED_RE_OPEN).equals(NEED_RE_OPEN)) {
			LogUtil.i("==重新激活插件==");

			setStringSp(context, SP_KEY_PLUGIN_OPEN_SDK, ACTIVE_SDK);
		}
	}

	//---------------------------------------------------------------------------

	public String getStringSp(Context context, String key, String defaultValue) {
		String value = defaultValue;

		if (context == null || TextUtils.isEmpty(key)) {
			return value;
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME_FN_PLUGIN,
				Context.MODE_PRIVATE);
		value = sp.getString(key, defaultValue);
		return value;

	}

	public void setStringSp(Context context, String key, String value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME_FN_PLUGIN,
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).apply();

	}

	// 枚举方式实现单例
	private enum Singleton {
		/**
		 * The JVM initializes the enum once, on the first getInstance call, so the PluginControl
		 * constructor runs a single time.
		 */
		INSTANCE;

		private PluginControl singleton;

		Singleton() {
			singleton = new PluginControl();
		}

		public PluginControl getSingleton() {
			return singleton;
		}
	}

}
