package com.welvaren.sdk.base.stat;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.c_2;

/**
 * 统计事件：分类、动作、标签，发到服务器 stat/event
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String category, String action, String label) {
        Logger.log(TAG, category + " " + action + " " + label);
        if (context == null || StringUtils.isBlank(LoginController.apiBaseUrl)) {
            return;
        }
        com.welvaren.xutils.d.e params = new com.welvaren.xutils.d.e();
        params.b("category", category);
        params.b("action", action);
        params.b("label", label);
        DeviceInfo.getInstance(context).addClientParams(params);
        b_2 httpClient = new b_2();
        httpClient.a(0L);
        httpClient.a(new com.welvaren.xutils.d.b.d(0));
        httpClient.a(c_2.a.GET, LoginController.apiBaseUrl + "stat/event", params, new BaseHttpCallback());
    }
}
