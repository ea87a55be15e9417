/*
 * Forwards the login library's multi-account notice, a phone number with its account list, to the
 * app's QuickLoginListener. MultiAccountQuickLoginSdk hands it to the library next to its login
 * listener.
 */
package com.welvaren.sdk.base.login.quick;

import cn.m4399.login.union.api.AccountNegotiation;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;

import java.util.List;

class AccountNegotiationListener implements AccountNegotiation
{
     final QuickLoginListener callback;
     final MultiAccountQuickLoginSdk sdk;

     AccountNegotiationListener(MultiAccountQuickLoginSdk sdk, QuickLoginListener callback)
     {
        this.sdk = sdk;
        this.callback = callback;
     }

     public void onMultiAccount(String phone, List list) {
         if (this.callback != null)
             this.callback.onMultiAccount(phone, list);
     }
}
