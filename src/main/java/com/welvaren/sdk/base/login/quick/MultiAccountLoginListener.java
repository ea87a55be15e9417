/*
 * Login result handler used by MultiAccountQuickLoginSdk. It behaves like LoginResultListener,
 * except that code 100001 is only logged. On code 0 with a user, the tokens go to loginToServer;
 * other codes reach onError.
 */
package com.welvaren.sdk.base.login.quick;

import android.content.Context;

import cn.m4399.login.union.api.OnLoginFinishedListener;
import cn.m4399.login.union.api.User;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.Logger;

class MultiAccountLoginListener implements OnLoginFinishedListener
{
    final MultiAccountQuickLoginSdk sdk;
    final Context context;
    final QuickLoginListener callback;

    MultiAccountLoginListener(MultiAccountQuickLoginSdk sdk, Context context, QuickLoginListener callback)
    {
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    public void onLoginFinished(long code, String msg, User user)
    {
        if (code == 0L) {
            if (user != null) {
                String uid = user.uid();
                String token = user.accessToken();
                String refreshToken = user.refreshToken();
                Logger.info("SsjjQuickLogin", "一键登录成功:uid:" + uid);
                this.sdk.loginToServer(context, uid, token, refreshToken, callback);
            }
            else if (callback != null) {
                // A success code with a null user is reported as -2.
                callback.onError(-2, "回调对象为空");
            }
        }
        else if (code == 100001L) {
            // This branch only logs: it neither calls the callback nor reaches loginToServer.
            Logger.info("当前手机下已经绑定多个帐号，显示帐号选择列表");
        }
        else {
            Logger.error(" 一键登录失败... code:" + code + "msg:" + msg);
            // Codes other than 0 and 100001 reach onError, with the code cast to int.
            if (callback != null)
                callback.onError((int)code, msg);
        }
    }
}
