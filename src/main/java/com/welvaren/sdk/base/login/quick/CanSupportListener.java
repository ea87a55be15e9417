/*
 * Adapts the library's support-check result to a CardSupportListener: code 0 goes to onSupported
 * and any other code to onUnsupported. A null callback drops the result.
 */
package com.welvaren.sdk.base.login.quick;

import cn.m4399.login.union.api.OnResultListener;

class CanSupportListener implements OnResultListener
{
    final NewQuickLoginSdk sdk;
    final QuickLoginSdk.CardSupportListener callback;

    CanSupportListener(NewQuickLoginSdk sdk, QuickLoginSdk.CardSupportListener callback)
    {
       this.sdk = sdk;
       this.callback = callback;
    }

    public void onResult(long code, String msg)
    {
        if (this.callback != null)
            if (code == 0L)
                this.callback.onSupported(code, msg);
            else
                this.callback.onUnsupported(code, msg);
    }
}
