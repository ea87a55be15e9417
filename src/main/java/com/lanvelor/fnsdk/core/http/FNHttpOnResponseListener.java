package com.lanvelor.fnsdk.core.http;

/**
 * 请求结果回调，在主线程调用
 */
public interface FNHttpOnResponseListener {
    /**
     * Runs on the main thread. data is null when the request failed.
     */
    void onResponse(FNHttpResponse response);
}
