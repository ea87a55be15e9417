/*
 * Receives the library's one-click login result for NewQuickLoginSdk.doLogin. On code 0 with a
 * user, the uid, access token and refresh token go to loginToServer, whose server reply later
 * reaches the callback. In every other case the callback gets an error.
 */
package com.welvaren.sdk.base.login.quick;

import android.content.Context;

import cn.m4399.login.union.api.OnLoginFinishedListener;
import cn.m4399.login.union.api.User;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.Logger;

class LoginResultListener implements OnLoginFinishedListener {
    final NewQuickLoginSdk sdk;
    final Context context;
    final QuickLoginListener callback;

    LoginResultListener(NewQuickLoginSdk sdk, Context context, QuickLoginListener callback) {
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    public void onLoginFinished(long code, String msg, User user) {
        if (code == 0L) {
            if (user != null) {
                String uid = user.uid();
                String token = user.accessToken();
                String refreshToken = user.refreshToken();
                Logger.info("SsjjQuickLogin", "一键登录成功:uid:" + uid);
                this.sdk.loginToServer(context, uid, token, refreshToken, callback);
            } else if (callback != null) {
                // A success code without a user object is reported as -2.
                callback.onError(-2, "回调对象为空");
            }
        } else {
            Logger.error(" 一键登录失败... code:" + code + "msg:" + msg);
            if (callback != null) {
                // The library's long code is narrowed to int for the callback.
                callback.onError((int) code, msg);
            }
        }
    }
}
