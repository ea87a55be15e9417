/*
 * Key names and "1"/"0" flag values for the plugin on/off switch that PluginControl keeps in
 * SharedPreferences.
 */
package com.lanvelor.fnsdk.tool.stat;

public class PluginConstant {

	final static String RELEASE_MODE = "1";
	final static String TEST_MODE = "0";
	// ------------------------开关专属配置--------------------

	public static final String ACTIVE_SDK = "1";
	/**
	 * Stored under SP_KEY_PLUGIN_OPEN_SDK; isOpenSdk treats any other stored value as enabled.
	 */
	public static final String CLOSE_SDK = "0";

	//用户配置控制开关的key值
	public static final String SP_KEY_PLUGIN_OPEN_SDK = "active_sdk";

	//是否需要重新激活插件的key值，"1" 需要，"0" 不需要
	public static final String PLUGIN_NEED_RE_OPEN = "plugin_need_re_open";
	/**
	 * Read from PLUGIN_NEED_RE_OPEN by checkNeedReOpenSdk, which defaults to UNNEED_RE_OPEN when
	 * the key is absent.
	 */
	public static final String NEED_RE_OPEN = "1";
	public static final String UNNEED_RE_OPEN = "0";


	//是否需要重新上报注册日志的key值
	public static final String SAVE_NEED_REPOST_REG_LOG = "save_need_repost_reg_log";
	//是否需要重新上报充值日志的key值
	public static final String SAVE_NEED_REPOST_PAY_LOG = "save_need_repost_pay_log";


	/**
	 * 所有数据存储到 fn_plugin_sp_+AbsFNToolConfig.fn_pluginTag 的SP文件中
	 * */
	public static final String SP_FILE_NAME_FN_PLUGIN =  "fn_plugin_sp_"+ AbsFNToolConfig.fn_pluginTag ;

}
