package com.welvaren.sdk.base.login.quick;

import cn.m4399.login.union.api.OnResultListener;

class HelperCanSupportListener implements OnResultListener {
    final QuickLoginHelper helper;
    final QuickLoginSdk.CardSupportListener callback;

    HelperCanSupportListener(QuickLoginHelper quickLoginHelper, QuickLoginSdk.CardSupportListener cardSupportListener) {
        this.helper = quickLoginHelper;
        this.callback = cardSupportListener;
    }

    public void onResult(long code, String result) {
        if (this.callback != null) {
            // Only code 0 means supported; every other code goes to onUnsupported with the raw
            // code and text.
            if (code == 0) {
                this.callback.onSupported(code, result);
            } else {
                this.callback.onUnsupported(code, result);
            }
        }
    }
}
