/*
 * Support-check result used by checkSupportAndLogin to decide how login goes on. A supported card
 * either shows the protocol dialog first, where ProtocolAgreedListener resumes login, or logs in
 * straight away. An unsupported card goes to the callback as an error.
 */
package com.welvaren.sdk.base.login.quick;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.Logger;

class ProtocolCheckListener implements QuickLoginSdk.CardSupportListener
{
    final QuickLoginSdk sdk;
    final Context context;
    final QuickLoginListener callback;

    ProtocolCheckListener(QuickLoginSdk sdk, Context context, QuickLoginListener callback) {
         this.sdk = sdk;
         this.context = context;
         this.callback = callback;
    }

    @Override
    public void onSupported(long code, String msg) {
        // With a null context nothing happens and the callback is never called.
        if (this.context != null) {
            // The dialog shows only when LoginConfig asks for it and the shared protocolShown flag
            // is still false.
            if (LoginConfig.shouldShowProtocol(this.context) && !this.sdk.protocolShown) {
                Logger.info("SsjjQuickLogin", "显示同意用户注册协议");
                LoginController.getInstance().showProtocolDialog(new ProtocolAgreedListener(this));
            } else {
                Logger.info("SsjjQuickLogin", "不显示同意用户注册协议");
                this.sdk.doLogin(this.context, this.callback);
            }
        }
    }

    @Override
    public void onUnsupported(long code, String msg)
    {
        Logger.info("SsjjQuickLogin", "不支持一键登录SDK : " + code + "," + "msg: " + msg);
        if(this.callback != null) {
            this.callback.onError((int)code, msg);
        }
    }
}
