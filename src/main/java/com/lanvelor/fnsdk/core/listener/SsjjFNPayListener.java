package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    /**
     * Cancel is separate from failure, so callers can tell them apart.
     */
    void onSucceed();

    void onFailed(String msg);

    void onCancel();
}
