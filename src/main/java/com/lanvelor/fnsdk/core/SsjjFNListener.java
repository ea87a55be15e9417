package com.lanvelor.fnsdk.core;

/**
 * 通用回调
 */
public interface SsjjFNListener {
    /**
     * The meaning of code depends on the function. The cutout functions always send 0 and "", and
     * params may be empty but not null.
     */
    void onCallback(int code, String msg, SsjjFNParams params);
}
