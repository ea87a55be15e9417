package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.d.b.c_2;

/**
 * 主url的回调 可做help的重复请求
 * 仅在断网或超时的情况下进行兼容
 */
class MainRequestCallback extends com.welvaren.xutils.d.a.d {

    final RequestHelper owner;
    final BaseHttpCallback callback;
    final Context context;
    final String bgpUrl;
    final c_2.a listener;
    final com.welvaren.xutils.d.e params;

    MainRequestCallback(RequestHelper owner, BaseHttpCallback callback, Context context, String bgpUrl,
                        c_2.a listener, com.welvaren.xutils.d.e params) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.bgpUrl = bgpUrl;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void a() {
        super.a();
        if (callback != null) {
            callback.a(h());
            callback.a();
        }
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
        if (callback != null) {
            callback.a(total, current, isUploading);
        }
    }

    @Override
    public void a(com.welvaren.xutils.c.b error, String msg) {
        if (error != null) {
            if (error.a() > 0) {// 网络请求结果非2xx，一般为4xx或5xx貌似不需要重试
                if (error.getCause() != null) {
                    Analytics.logEvent(context, owner.apiUrl, "sy_f_ec", error.getCause().getClass().getSimpleName());
                }
                if (callback != null) {
                    callback.a(error, msg);
                }
            } else {//网络请求失败，是否需要重试？
                if (error.getCause() != null) {
                    Analytics.logEvent(context, owner.apiUrl, "sy_f_ur", error.getCause().getClass().getSimpleName());
                }
                if (!BgpChecker.isDisabled()) {//检查通过
                    owner.requestBgp(context, bgpUrl, listener, params, callback);
                } else {
                    callback.a(error, msg);
                }
            }
        }
    }

    @Override
    public void a(com.welvaren.xutils.d.f httpResponse) {
        if (callback != null) {
            callback.a(httpResponse);
        }
    }

    @Override
    public void e() {
        super.e();
        if (callback != null) {
            callback.e();
        }
    }
}
