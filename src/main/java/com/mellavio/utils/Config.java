/*
 * Holds login, session, server, device and feature-flag state as public static fields shared by
 * the whole process. Any code can read or write them directly, with no locking, and the values
 * last until the process ends. SetupConfig writes three of the login fields in one call; the rest
 * are set one by one elsewhere.
 */
package com.mellavio.utils;

public class Config {
	public static boolean bLoginUi = true;

	public static String actualUsername = "";

	public static String username;
	public static String suid;
	public static String sessionId;
	public static String token;
	public static String signStr;
	public static String timestamp;
	public static String appId;

	public static String createTime;//用户注册时间
	public static String activeTime;//用户激活时间
	public static String targetServerId;//默认登陆服务器
	
	public static boolean isLoginDone = false;
	public static String comeFrom;
	
	/**
	 * Address and port are kept as strings and start as "0" rather than null.
	 */
	public static String ip = "0";
	public static String port = "0";
	
	public static String p1;
	public static String p2;
	public static String p3;
	public static String p4;
	public static String p5;
	public static String p6;
	public static String p7;
	public static String p8;
	public static String p9;
	public static String p10;
	
	public static String fnGameId = "";
	public static String platformName = "";
	public static String pfChannel = "";
	
	public static String sext = "";
	
	//设备和包信息
	public static String[] deviceInfo = new String[7];
	
	public static String fnPid = "";
	public static String rawFnPid = "";
	
	public static boolean isShowLoginFirst = false;
	
	public static boolean isHideSwitchAccount = false;

	public static boolean isGetUidFromServer = false;
	
	//是否调用了登录日志
	public static boolean isEnterGameLog = false;
	
	public static boolean isVoice = true;
	
	public static boolean isLoadShareConfig = false;

	public static boolean isInitFNChat = false;
	public static boolean isLoginFNChat = false;
	
	//麦克风是否可用
	public static boolean isMicroPhoneEnable = false;
	
	//是否刘海屏
	public static boolean isNotchInScreen = false;
	
	/**
	 * Only username, suid and sext are written; token, sessionId and the other session fields keep
	 * whatever values they had before. The parameters hide the static fields of the same names, so
	 * the assignments must be qualified with Config.
	 */
	public static void SetupConfig(String username,String suid,String sext){
		Config.username=username;
		Config.suid = suid;
		Config.sext = sext;
	}
}
