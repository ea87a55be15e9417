package com.welvaren.sdk.base.stat;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;

/**
 * 统计事件：分类、动作、标签，发到服务器 stat/event
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Always logged locally. The GET to apiBaseUrl + "stat/event" is skipped when context is null
     * or apiBaseUrl is blank.
     */
    public static void logEvent(Context context, String category, String action, String label) {
        Logger.log(TAG, category + " " + action + " " + label);
        if (context == null || StringUtils.isBlank(LoginController.apiBaseUrl)) {
            return;
        }
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        params.addQueryStringParameter("category", category);
        params.addQueryStringParameter("action", action);
        params.addQueryStringParameter("label", label);
        DeviceInfo.getInstance(context).addClientParams(params);
        HttpUtils httpClient = new HttpUtils();
        // Cache expiry 0 and no retries, so each event is sent once and never served from cache.
        httpClient.configCurrentHttpCacheExpiry(0L);
        httpClient.configRequestRetryHandler(new com.welvaren.xutils.http.client.RetryHandler(0));
        httpClient.send(HttpRequest.HttpMethod.GET, LoginController.apiBaseUrl + "stat/event", params, new BaseHttpCallback());
    }
}
