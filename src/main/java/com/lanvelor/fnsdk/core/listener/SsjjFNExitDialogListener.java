package com.lanvelor.fnsdk.core.listener;

/**
 * Implement both methods: onExit and onCancel are separate outcomes.
 */
public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
