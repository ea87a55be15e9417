package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    /**
     * A single callback with no arguments and no failure path.
     */
    void onCompleted();
}
