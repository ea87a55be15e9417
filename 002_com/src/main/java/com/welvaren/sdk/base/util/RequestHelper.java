package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.c_2;

import java.io.IOException;

import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

public class RequestHelper {
    private static final String TAG = RequestHelper.class.getSimpleName();
    String apiUrl = "";

    @Deprecated
    final void requestBgp(final Context context,
                          final String bgpUrl,
                          final c_2.a listener,
                          final com.welvaren.xutils.d.e params,
                          final BaseHttpCallback callback) {
        b_2 bgpHttpClient = new b_2();
        bgpHttpClient.a(100L);
        bgpHttpClient.b(10 * 1000);
        bgpHttpClient.a(10 * 1000);
        bgpHttpClient.a(new RetryHandler(0));
        bgpHttpClient.a(listener, bgpUrl, params, new BgpRequestCallback(this, callback, context));
    }

    /**
     * 调起入口
     */
    public void request(final Context context,
                        final String api,
                        final c_2.a listener,
                        final com.welvaren.xutils.d.e params,
                        final BaseHttpCallback callback) {
        //checking param api
        if (StringUtils.isBlank(api)) {
            Logger.log(TAG, "Please check your api, is it valid?");
            return;
        }
        this.apiUrl = api;

        //checking param callback and params
        if (callback == null || params == null) {
            Logger.log(TAG, "Please check your callback or params, are they null?");
            return;
        }
        final String url = LoginController.baseUrl + api;
        final String bgpUrl = LoginController.bgpBaseUrl + api;

        //创建公共参数
        DeviceInfo.getInstance(context).addBasicParams(params);

        requestWithBgp(context, url, bgpUrl, listener, params, callback);
    }

    /**
     * 兼容GP接口
     *
     * @param context  context
     * @param url      当前最新要请求的网络链接
     * @param bgpUrl   需要兼容的bgp 最新的链接
     * @param listener 请求类型
     */
    public void requestWithBgp(final Context context,
                               final String url,
                               final String bgpUrl,
                               final c_2.a listener,
                               final com.welvaren.xutils.d.e params,
                               final BaseHttpCallback callback) {
        //checking param
        if (StringUtils.isBlank(url) || StringUtils.isBlank(bgpUrl)) {
            Logger.log(TAG, "Please check your url or bgpUrl, are they valid?");
            return;
        }
        if (callback == null || params == null) {
            Logger.log(TAG, "Please check your callback or params, are they null?");
            return;
        }
        final b_2 httpClient = new b_2();
        httpClient.a(100L);
        httpClient.b(10 * 1000);
        httpClient.a(5000);
        httpClient.a(new RetryHandler(1));
        httpClient.a(listener, url, params, new MainRequestCallback(this, callback, context, bgpUrl, listener, params));
    }

    /**
     * 是否需要重试
     */
    private static class RetryHandler extends com.welvaren.xutils.d.b.d {

        RetryHandler(int retryCount) {// 若bgp 不需要重试
            super(retryCount);
        }

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            try {
                if (context != null && context instanceof DefaultedHttpContext) {
                    Logger.log(TAG, "From inner, do not retry!!!");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.retryRequest(exception, executionCount, context);
        }
    }
}
