/*
 * Handles the card-support check that runs after a successful initialization. It records the
 * result in the shared static QuickLoginSdk.supported flag and sets the login type on
 * LoginController.
 */
package com.welvaren.sdk.base.login.quick;

import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;

/**
 * 根据当前卡是否支持一键登录设置登录方式
 */
class CardCheckListener implements QuickLoginSdk.CardSupportListener {
    final QuickLoginSdk sdk;

    CardCheckListener(QuickLoginSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSupported(long code, String msg) {
        // The flag is static, so isSupported on any QuickLoginSdk instance reports this result.
        QuickLoginSdk.supported = true;
        Logger.info("SsjjQuickLogin", "支持该卡,示quick login，code：" + code + ",msg:" + msg);
        if (LoginConfig.isQuickLoginEnabled()) {
            LoginController.getInstance().setLoginType(0);
        }
    }

    @Override
    public void onUnsupported(long code, String msg) {
        QuickLoginSdk.supported = false;
        Logger.error("SsjjQuickLogin", "不支持该卡");
        // An unsupported card still gets login type 0 when the protocol was shown before, and type
        // 4 otherwise.
        if (this.sdk.isProtocolShown()) {
            Logger.error("SsjjQuickLogin", "不支持该卡，但以前已经显示过,code:" + code + ",msg:" + msg);
            LoginController.getInstance().setLoginType(0);
        } else {
            Logger.error("SsjjQuickLogin", "不支持该卡,不显示quick login :" + msg + ",code : " + code);
            LoginController.getInstance().setLoginType(4);
        }
    }
}
