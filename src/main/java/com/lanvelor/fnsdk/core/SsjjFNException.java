package com.lanvelor.fnsdk.core;

/**
 * Carries only a message. It is used to pass order failures to SsjjFNOrderListener.onException.
 */
public class SsjjFNException extends Exception {

    private static final long serialVersionUID = 1L;

    public SsjjFNException(String msg) {
        super(msg);
    }
}
