/*
 * Rebind callbacks added to the base account view, called by RebindPhoneCallback and
 * RebindPhoneController.
 */
package com.welvaren.sdk.support.account;

public interface RebindPhoneView extends AccountBaseView {
    void onRebindFailure(String message);
    void onRebindStart();
    void onSuccess();
}
