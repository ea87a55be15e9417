package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    /**
     * Success and failure are separate methods. Failure carries only a message.
     */
    void onSucceed();

    void onFailed(String msg);
}
