/*
 * Callback for the first attempt at a request's main URL: start, loading progress, success and
 * cancellation go straight to the caller's BaseHttpCallback, while failures are split by cause. A
 * failure with an HTTP status code is logged and reported. A failure without one is logged and,
 * unless BgpChecker reports the fallback as disabled, resent once to bgpUrl with the same method
 * and params through the owning RequestHelper, whose BgpRequestCallback then reports the final
 * result. Analytics events are labelled with owner.apiUrl as it stands when the event is logged.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.http.client.HttpRequest;

/**
 * 主url的回调，请求失败时改走bgp线路重新请求
 * 仅在断网或超时的情况下进行兼容
 */
class MainRequestCallback extends com.welvaren.xutils.http.callback.RequestCallBack {

    final RequestHelper owner;
    final BaseHttpCallback callback;
    final Context context;
    /**
     * Method and params are kept only so that a failed request can be resent unchanged to this
     * URL.
     */
    final String bgpUrl;
    final HttpRequest.HttpMethod method;
    final com.welvaren.xutils.http.RequestParams params;

    MainRequestCallback(RequestHelper owner, BaseHttpCallback callback, Context context, String bgpUrl,
                        HttpRequest.HttpMethod method, com.welvaren.xutils.http.RequestParams params) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.bgpUrl = bgpUrl;
        this.method = method;
        this.params = params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.setRequestUrl(getRequestUrl());
            callback.onStart();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        if (callback != null) {
            callback.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
        // If error is null, the callback hears nothing.
        if (error != null) {
            if (error.getExceptionCode() > 0) {// 网络请求结果非2xx，一般为4xx或5xx貌似不需要重试
                if (error.getCause() != null) {
                    Analytics.logEvent(context, owner.apiUrl, "sy_f_ec", error.getCause().getClass().getSimpleName());
                }
                if (callback != null) {
                    callback.onFailure(error, msg);
                }
            } else {//网络请求失败，是否需要重试？
                // A code of 0 or less means no status was received; this is the only case that can
                // go to the bgp URL.
                if (error.getCause() != null) {
                    Analytics.logEvent(context, owner.apiUrl, "sy_f_ur", error.getCause().getClass().getSimpleName());
                }
                // Once the retry is sent this callback reports nothing more; the outcome arrives
                // through BgpRequestCallback.
                if (!BgpChecker.isDisabled()) {//检查通过
                    owner.requestBgp(context, bgpUrl, method, params, callback);
                } else {
                    callback.onFailure(error, msg);
                }
            }
        }
    }

    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo httpResponse) {
        if (callback != null) {
            callback.onSuccess(httpResponse);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
