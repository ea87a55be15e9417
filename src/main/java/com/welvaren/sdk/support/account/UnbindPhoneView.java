/*
 * Unbind callbacks added to the base account view, implemented by UnbindPhonePage.
 */
package com.welvaren.sdk.support.account;

public interface UnbindPhoneView extends AccountBaseView {
    void onUnbindFailure(String message);
    void onUnbindStart();
    void onSuccess();
}
