/*
 * Receives the outcome of the fallback request that RequestHelper.requestBgp sends to the bgp URL
 * after the main URL failed. It logs a success or failure analytics event under the owner's
 * current apiUrl, then passes start, failure and success on to the same BaseHttpCallback the main
 * request used.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.login.BaseHttpCallback;

/**
 * 备用(bgp)线路请求的回调
 */
class BgpRequestCallback extends com.welvaren.xutils.http.callback.RequestCallBack {

    final RequestHelper owner;
    final BaseHttpCallback callback;
    final Context context;

    BgpRequestCallback(RequestHelper owner, BaseHttpCallback callback, final Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            // Set before onStart so the callback sees the bgp URL this retry actually targets.
            callback.setRequestUrl(getRequestUrl());
            callback.onStart();
        }
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
        // A failure event is logged only when there is a cause, labelled with the cause's simple
        // class name.
        if (error != null && error.getCause() != null) {
            Analytics.logEvent(context, owner.apiUrl, "bgp_f", error.getCause().getClass().getSimpleName());
        }
        if (callback != null) {
            callback.onFailure(error, msg);
        }
    }

    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo httpResponse) {
        Analytics.logEvent(context, owner.apiUrl, "bgp_s", "");
        if (callback != null) {
            callback.onSuccess(httpResponse);
        }
    }
}
