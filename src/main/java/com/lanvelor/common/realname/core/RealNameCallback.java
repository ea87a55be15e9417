package com.lanvelor.common.realname.core;

/**
 * 实名制流程的回调
 */
public interface RealNameCallback {
    /**
     * Called before the request, even when failure follows immediately.
     */
    void onStart();

    /**
     * The result's type depends on the request made.
     */
    void onSuccess(Object result);

    void onFailure(String msg);
}
