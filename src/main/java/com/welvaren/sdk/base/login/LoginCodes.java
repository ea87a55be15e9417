package com.welvaren.sdk.base.login;

import android.content.Context;

import com.lanvelor.common.realname.RealNameManager;
import com.welvaren.sdk.base.util.PreferenceUtils;

/**
 * 帐号相关的结果码与状态值
 */
public class LoginCodes {
    private static final String PREFS_NAME = "welvaren_login";

    /** 充值前的实名检查：允许充值（实名制的 STATE_ALLOW_PAY） */
    public static final int REALNAME_OK = RealNameManager.STATE_ALLOW_PAY;
    /** 不允许充值：年龄或金额受限（实名制的 STATE_AGE_NOT_ALLOW_PAY） */
    public static final int REALNAME_AGE_LIMITED = RealNameManager.STATE_AGE_NOT_ALLOW_PAY;
    /** 支付金额过大 */
    public static final int REALNAME_AMOUNT_LIMITED = 3;
    /** 取消填写实名信息，不允许充值 */
    public static final int REALNAME_CANCEL_BLOCKED = 4;
    /** 取消填写实名信息，允许充值 */
    public static final int REALNAME_CANCEL_ALLOWED = 5;

    /**
     * 帐号设置页是否还要向服务器查询当前帐号的实名状态，实名认证通过后不再需要（按帐号记录）
     */
    public static boolean isPreloadNeeded(Context context) {
        // Any stored value other than "0", including no value, means the query is still needed.
        return !"0".equals(PreferenceUtils.getString(context, PREFS_NAME, preloadKey(), "1"));
    }

    public static void setPreloadNeeded(Context context, boolean needed) {
        PreferenceUtils.putString(context, PREFS_NAME, preloadKey(), needed ? "1" : "0");
    }

    private static String preloadKey() {
        // Keyed by account; when logged out the account is "", so every logged-out call shares the
        // key "preload_".
        return "preload_" + LoginController.getInstance().getUserInfo().account;
    }
}
