/*
 * Holds the method names sent to the Unity side as callbacks, grouped by SDK initialisation,
 * login, payment, logging, voice, sharing, system information, photos and social features. Only
 * the string values reach Unity, and several differ from their field names, so a receiving method
 * must match the value.
 */
package com.mellavio.union;

public class FnSdkUnityFunction 
{
	// Fn Sdk Function
	public final static String FnSdkInitSupprotFunction = "FnSdkInitSupprotFunction";
	/**
	 * LoginComplete sends "OnComplete", not its own field name.
	 */
	public final static String LoginComplete = "OnComplete";
	public final static String LoginError = "LoginError";
	public final static String LoginOutSuccess = "LoginOutSuccess";
	public final static String FnSdkIsSupportPay = "FnSdkIsSupportPay";
	public final static String FnSdkGetServerTime = "FnSdkGetServerTime";
	public final static String FnSdkPaySuccess = "FnSdkPaySuccess";
	public final static String FnSdkPayCancel = "FnSdkPayCancel";
	public final static String FnSdkPayFailed = "FnSdkPayFailed";
	/**
	 * Sent as "OnNotNewVersion".
	 */
	public final static String FnSdkNotNewVersion = "OnNotNewVersion";
	
	/**
	 * Sent as "PrintLogInfo".
	 */
	public final static String FnSdkLogInfo = "PrintLogInfo";  //输出日志

	/* 语音语义功能 */
	public final static String VoiceStartTalk  = "StartTalk";
	/**
	 * Voice values drop the field's prefix: "StartTalk", "EndTalk" and "TalkError".
	 */
	public final static String VoiceEndTalk  = "EndTalk";
	public final static String VoiceVolume  = "VoiceVolume";  
	public final static String VoiceTalkError  = "TalkError";
	public final static String VoiceMessage = "VoiceMessage";   
	public final static String AduioPermissionGrant = "AduioPermissionGrant"; 
	
	/* 分享与初始化 */
	public final static String LoadShareConfigCallback = "LoadShareConfigCallback";
	public final static String MergeTextToImageCallback = "MergeTextToImageCallback";
	public final static String CreateShareImageCallback = "CreateShareImageCallback";
	public final static String FnSdkInitFailed = "FnSdkInitFailed";
	public final static String FnSdkInitSuccess = "FnSdkInitSuccess";
	public final static String RealNameSuccessCallback = "RealNameSuccessCallback";
	/* 从sdk端请求系统信息 */
	public final static String GetSysMemoryInfoCallback = "GetSysMemoryInfoCallback";
	/**
	 * Sent under its own field name, like the memory-info callback above.
	 */
	public final static String BatteryStatusChange = "BatteryStatusChange";
	
	//照片上传
	public final static String UpPhotoCallback= "UpPhotoCallback";
	public final static String FetchDefaultPhotoCallback="FetchDefaultPhotoCallback";
	public final static String FetchPhotoCallback = "FetchPhotoCallback";
	public final static String UpPhotoLimitCallback = "UpPhotoLimitCallback";  
	public final static String ReportPhotoCallback = "ReportPhotoCallback";
	public final static String UploadPhotoCallback = "UploadPhotoCallback";
	public final static String DownloadPhotoCallback = "DownloadPhotoCallback";
	public final static String DeletePhotoCallback = "DeletePhotoCallback";
	
	/**
	 * Social callbacks are sent under their own field names.
	 */
	public final static String SocialOpenChatCallback = "SocialOpenChatCallback";
	public final static String SocialFollowCallback = "SocialFollowCallback";
	public final static String SocialUnFollowCallback = "SocialUnFollowCallback";
	public final static String SocialShareEWMCallback = "SocialShareEWMCallback";

}
