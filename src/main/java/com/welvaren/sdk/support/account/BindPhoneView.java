/*
 * Adds bind-progress callbacks to the base account view, used by BindPhoneCallback and
 * BindPhoneController.
 */
package com.welvaren.sdk.support.account;

public interface BindPhoneView extends AccountBaseView {
    void onBindFailure(String message);
    void onBindStart();
    void onBindSuccess();
}
