package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.SdkConfig;

/**
 * 登录的开关：一键登录和一键登录页的短信登录入口（游戏设置 quick_login、quick_login_sms 为 false 时关闭）；
 * 用户协议是否已同意，记在 welvaren_infos 的 protocol_shown（base.device.SdkConfig.isProtocolShown 也读它）
 */
public class LoginConfig {
    private static final String PREFS = "welvaren_infos";
    private static final String KEY_PROTOCOL_SHOWN = "protocol_shown";

    /** SDK 的服务器日志是否打开（游戏经 invokeMethod setServerLogOpen 设置） */
    public static boolean serverLogOpen = true;

    public static boolean isQuickLoginEnabled() {
        // A missing value, or anything other than "false" in any letter case, leaves quick login
        // on.
        return !"false".equalsIgnoreCase(SdkConfig.getValue("quick_login"));
    }

    public static boolean isSmsSwitchVisible() {
        return !"false".equalsIgnoreCase(SdkConfig.getValue("quick_login_sms"));
    }

    /**
     * 还没同意过用户协议时要先显示
     */
    public static boolean shouldShowProtocol(Context context) {
        // Missing key reads as false, so a fresh install shows the protocol.
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PROTOCOL_SHOWN, false);
    }

    public static void markProtocolShown(Context context) {
        // commit writes synchronously, so the flag is on disk before this returns.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PROTOCOL_SHOWN, true).commit();
    }
}
