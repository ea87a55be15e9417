/*
 * Receives the library's initialization result. Code 0 sets the shared initialized flag that
 * login() checks and immediately starts the card-support check. Any other code clears the flag and
 * logs.
 */
package com.welvaren.sdk.base.login.quick;

import cn.m4399.login.union.api.OnResultListener;

import com.welvaren.sdk.base.util.Logger;

class InitResultListener implements OnResultListener
{
    final NewQuickLoginSdk sdk;

    InitResultListener(NewQuickLoginSdk sdk)
    {
        this.sdk = sdk;
    }

    public void onResult(long code, String msg)
    {
        if (code == 0L) {
            sdk.initialized = true;
            Logger.info("SsjjQuickLogin", "初始化成功code:" + code + ",msg:" + msg);
            this.sdk.checkCardSupport();
        }
        else {
            Logger.error("SsjjQuickLogin", "初始化失败，code:" + code + ",msg:" + msg);
            this.sdk.initialized = false;
        }
    }
}
