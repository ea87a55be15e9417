package com.lanvelor.fnsdk.tool.stat;

public class AbsFNToolConfig {
	/**
	 * 插件标识
	 */
	public static String fn_pluginId = "84";

	public static String fn_pluginTag = "Abs_stat";

	//使用 角色 替换创建账户回调
	public static boolean useCreateRoleReplaceRegister = false;
	
	//是否自动统计注册
	public static boolean isLogRegAuto = true;
	
	//是否自动统计登陆
	public static boolean isLogLoginAuto = false;
	
	//是否自动统计计费
	public static boolean isLogPayAuto = false;
	
	/**
	 * 是否只统计第一日
	 */
	public static boolean isLogPayJustFirstDay = false;

    /**
     * 是否仅统计一次
     */
    public static boolean isLogPayJustOneCount = false;
	
	//只统计一次注册
	public static boolean isRegOnlyOnce = false;
	
	//源点 按等级
	public static String upRegByLevel = "";
	public static String upLevelChangeYD = "";
	
	//激活 百分比
	public static String openPluginRate = "100";
	
	//账号/角色登录时 是否重新进行激活
	public static boolean isReOpenActivePlugin = false;
	
	/**
	 * 支付_源点-按 【计费金额 与 对应源点】
	 **/
	public static String upPayByPrice = "0";
	
	/**
	 * 支付_源点- 按【付费时间 和 源点】
	 **/
	public static int upPayByHours = 0;
	
	/**
	 * 支付_源点- 按【付费比率】
	 **/
	public static String upPayByRate = "";
	
	public static String YD_VALUE_EVENT_NAME = "Abshc";
	
	public static String statExtConfig = "";
}
