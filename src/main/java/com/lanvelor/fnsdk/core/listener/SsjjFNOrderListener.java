package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/**
 * 下单回调，onCompleted 的 Bundle 带 "orderId"
 */
public interface SsjjFNOrderListener {
    void onCompleted(Bundle bundle);

    /**
     * Failures arrive as an SsjjFNException, not as a message string.
     */
    void onException(SsjjFNException e);
}
