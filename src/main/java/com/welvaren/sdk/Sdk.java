package com.welvaren.sdk;

import com.welvaren.sdk.base.login.LoginController;

/**
 * SDK的开关和协议地址
 */
public class Sdk {

    private static Sdk instance;

    private boolean hideLogo = false;
    private boolean cacheDisabled = false;

    /**
     * One shared instance, created on first call. Both flags start false.
     */
    public static synchronized Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public boolean isHideLogo() {
        return hideLogo;
    }

    public void setHideLogo(boolean hide) {
        hideLogo = hide;
    }

    /**
     * 是否不使用本地缓存的充值列表
     */
    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public void setCacheDisabled(boolean disabled) {
        cacheDisabled = disabled;
    }

    /**
     * 隐私政策
     */
    public String getPrivacyUrl() {
        // Built from LoginController.baseUrl on each call, so it follows the current host.
        return LoginController.baseUrl + "protocol/privacy";
    }

    /**
     * 用户协议
     */
    public String getAgreementUrl() {
        return LoginController.baseUrl + "protocol/agreement";
    }
}
