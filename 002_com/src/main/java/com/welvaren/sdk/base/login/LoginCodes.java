package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.base.util.PreferenceUtils;

/**
 * 登录相关的状态值
 */
public class LoginCodes {
    private static final String PREFS_NAME = "welvaren_login";

    /**
     * 帐号设置页是否还要向服务器查询当前帐号的实名状态，实名认证通过后不再需要（按帐号记录）
     */
    public static boolean isPreloadNeeded(Context context) {
        return !"0".equals(PreferenceUtils.getString2(context, PREFS_NAME, preloadKey(), "1"));
    }

    public static void setPreloadNeeded(Context context, boolean needed) {
        PreferenceUtils.putString(context, PREFS_NAME, preloadKey(), needed ? "1" : "0");
    }

    private static String preloadKey() {
        return "preload_" + LoginController.getInstance().getUserInfo().account;
    }
}
