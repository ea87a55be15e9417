package com.welvaren.sdk.base.pay2;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.UserInfo;

/**
 * 充值请求的公共参数：设备参数、签名、当前帐号
 */
public class CommonParams {

    /**
     * Adds basic and sign params first, then the uid and oauth_token of the user from
     * LoginController.
     */
    public static void append(Context context, com.welvaren.xutils.http.RequestParams params) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        deviceInfo.addBasicParams(params);
        deviceInfo.addSignParams(params);
        UserInfo user = LoginController.getInstance().getUserInfo();
        params.addQueryStringParameter("uid", user.uid);
        params.addQueryStringParameter("oauth_token", user.oauthToken);
    }
}
