package com.welvaren.sdk.base.pay2;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.UserInfo;

/**
 * 充值请求的公共参数：设备参数、签名、当前帐号
 */
public class CommonParams {

    public static void append(Context context, com.welvaren.xutils.d.e params) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        deviceInfo.addBasicParams(params);
        deviceInfo.addSignParams(params);
        UserInfo user = LoginController.getInstance().getUserInfo();
        params.b("uid", user.uid);
        params.b("oauth_token", user.oauthToken);
    }
}
