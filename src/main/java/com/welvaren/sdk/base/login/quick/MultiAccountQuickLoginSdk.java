/*
 * Variant of NewQuickLoginSdk for library builds that include AccountNegotiation. Its login
 * registers both a MultiAccountLoginListener and an AccountNegotiationListener, so a phone with
 * several accounts can be reported through onMultiAccount.
 */
package com.welvaren.sdk.base.login.quick;

import android.app.Activity;
import android.content.Context;

import cn.m4399.login.union.api.LoginNonPassword;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;

public class MultiAccountQuickLoginSdk extends NewQuickLoginSdk
{
    @Override
    void doLogin(Context context, QuickLoginListener callback)
    {
        this.callback = callback;
        // Without a uiModel from an earlier init, nothing happens and the callback is never
        // called.
        if (uiModel != null) {
             try {
                LoginNonPassword.login((Activity)context,
                        new MultiAccountLoginListener(this, context, callback),
                        new AccountNegotiationListener(this, callback),
                        uiModel);
            }
            catch (Exception e) {
                 e.printStackTrace();
                 if (callback != null)
                    callback.onError(-20002, e.getMessage());
            }
        }
    }
}
