package com.welvaren.sdk.base.login.quick;

import cn.m4399.login.union.api.OnResultListener;

import com.welvaren.sdk.base.util.Logger;

class HelperInitResultListener implements OnResultListener {
    final QuickLoginHelper helper;

    HelperInitResultListener(QuickLoginHelper quickLoginHelper) {
        this.helper = quickLoginHelper;
    }

    public void onResult(long code, String result) {
        // Success marks the SDK initialized and goes straight on to the card-support check;
        // failure leaves it marked uninitialized.
        if (code == 0) {
            QuickLoginSdk.initialized = true;
            Logger.info("SsjjQuickLogin", "初始化成功code:" + code + ",msg:" + result);
            this.helper.checkCardSupport();
            return;
        }
        Logger.error("SsjjQuickLogin", "初始化失败，code:" + code + ",msg:" + result);
        QuickLoginSdk.initialized = false;
    }
}
