package com.welvaren.sdk.base.login.quick;

import android.content.Context;

import cn.m4399.login.union.api.OnLoginFinishedListener;
import cn.m4399.login.union.api.User;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.Logger;

class HelperLoginResultListener implements OnLoginFinishedListener {
    final QuickLoginHelper helper;
    final Context context;
    final QuickLoginListener listener;

    HelperLoginResultListener(QuickLoginHelper quickLoginHelper, Context context, QuickLoginListener quickLoginListener) {
        this.helper = quickLoginHelper;
        this.context = context;
        this.listener = quickLoginListener;
    }

    public void onLoginFinished(long code, String result, User user) {
        // Code 0 with a user hands its uid and tokens on for server login; code 0 without a user
        // is reported as -2.
        if (code == 0) {
            if (user != null) {
                String uid = user.uid();
                String token = user.accessToken();
                String refreshToken = user.refreshToken();
                Logger.info("SsjjQuickLogin", "一键登录成功:uid:" + uid);
                this.helper.loginToServer(this.context, uid, token, refreshToken, this.listener);
            } else if (this.listener != null) {
                this.listener.onError(-2, "回调对象为空");
            }
        } else {
            Logger.error(" 一键登录失败... code:" + code + "msg:" + result);
            if (this.listener != null) {
                // The long code is narrowed to int for the listener.
                this.listener.onError((int) code, result);
            }
        }
    }
}
