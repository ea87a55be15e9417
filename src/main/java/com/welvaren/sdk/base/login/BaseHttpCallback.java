package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.util.Logger;

/**
 * 网络请求回调，默认只记录日志
 */
public class BaseHttpCallback extends com.welvaren.xutils.http.callback.RequestCallBack {
    private static final String TAG = "BaseHttpCallback";

    /**
     * Subclasses call super first, so every reply and failure is logged with its request URL
     * before they act on it.
     */
    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo httpResponse) {
        Logger.log(TAG, "onSuccess: " + getRequestUrl() + "\n" + httpResponse.result);
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
        Logger.log(TAG, "onFailure: " + getRequestUrl() + "\n" + msg);
    }
}
