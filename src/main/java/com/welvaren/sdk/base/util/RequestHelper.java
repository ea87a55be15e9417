/*
 * Sends HTTP requests to a main base URL and, when that fails without an HTTP status, to a
 * fallback bgp base URL. request validates its input, builds both URLs from the api path, adds
 * shared device parameters to params and calls requestWithBgp. requestWithBgp sends the main
 * attempt with a MainRequestCallback, which calls requestBgp on a connection failure;
 * BgpRequestCallback then reports that result. apiUrl is the only shared state and is overwritten
 * by each request call.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;

import java.io.IOException;

import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

public class RequestHelper {
    private static final String TAG = RequestHelper.class.getSimpleName();
    /**
     * Both callbacks read this field as their analytics label. It is set before the callback and
     * params checks, so even a rejected call changes it, and callbacks from an earlier request log
     * under the latest api.
     */
    String apiUrl = "";

    @Deprecated
    final void requestBgp(final Context context,
                          final String bgpUrl,
                          final HttpRequest.HttpMethod method,
                          final com.welvaren.xutils.http.RequestParams params,
                          final BaseHttpCallback callback) {
        // Each fallback uses a new client with connect and socket timeouts both 10 * 1000 and a
        // retry count of 0.
        HttpUtils bgpHttpClient = new HttpUtils();
        bgpHttpClient.configCurrentHttpCacheExpiry(100L);
        bgpHttpClient.configSoTimeout(10 * 1000);
        bgpHttpClient.configTimeout(10 * 1000);
        bgpHttpClient.configRequestRetryHandler(new RetryHandler(0));
        bgpHttpClient.send(method, bgpUrl, params, new BgpRequestCallback(this, callback, context));
    }

    /**
     * 调起入口
     */
    public void request(final Context context,
                        final String api,
                        final HttpRequest.HttpMethod method,
                        final com.welvaren.xutils.http.RequestParams params,
                        final BaseHttpCallback callback) {
        //checking param api
        if (StringUtils.isBlank(api)) {
            // Invalid arguments are only logged and the callback is never invoked, so the caller
            // gets no failure notice.
            Logger.log(TAG, "Please check your api, is it valid?");
            return;
        }
        this.apiUrl = api;

        //checking param callback and params
        if (callback == null || params == null) {
            Logger.log(TAG, "Please check your callback or params, are they null?");
            return;
        }
        // Both URLs are plain concatenations: for api "/user/info", the main URL is baseUrl
        // followed by /user/info and the fallback is bgpBaseUrl followed by the same.
        final String url = LoginController.baseUrl + api;
        final String bgpUrl = LoginController.bgpBaseUrl + api;

        //创建公共参数
        DeviceInfo.getInstance(context).addBasicParams(params);

        // params now also carries the device parameters added in place just above, and any
        // fallback request reuses the same object.
        requestWithBgp(context, url, bgpUrl, method, params, callback);
    }

    /**
     * 兼容BGP接口
     *
     * @param context  context
     * @param url      当前最新要请求的网络链接
     * @param bgpUrl   需要兼容的bgp 最新的链接
     * @param method   请求类型
     */
    public void requestWithBgp(final Context context,
                               final String url,
                               final String bgpUrl,
                               final HttpRequest.HttpMethod method,
                               final com.welvaren.xutils.http.RequestParams params,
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
        // Each call builds its own client, with a connect timeout of 5000, a socket timeout of 10
        // * 1000 and one retry allowed before MainRequestCallback sees the failure.
        final HttpUtils httpClient = new HttpUtils();
        httpClient.configCurrentHttpCacheExpiry(100L);
        httpClient.configSoTimeout(10 * 1000);
        httpClient.configTimeout(5000);
        httpClient.configRequestRetryHandler(new RetryHandler(1));
        httpClient.send(method, url, params, new MainRequestCallback(this, callback, context, bgpUrl, method, params));
    }

    /**
     * 是否需要重试
     */
    private static class RetryHandler extends com.welvaren.xutils.http.client.RetryHandler {

        /**
         * The count goes to the library's retry handler; requestWithBgp passes 1 and requestBgp
         * passes 0.
         */
        RetryHandler(int retryCount) {// 若bgp 不需要重试
            super(retryCount);
        }

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            try {
                // A DefaultedHttpContext stops retries regardless of the count; other contexts
                // fall through to the base class's rule.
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
