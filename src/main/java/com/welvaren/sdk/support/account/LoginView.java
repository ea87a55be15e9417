/*
 * Login callbacks added to the base account view, used by LoginCallback and LoginController.
 */
package com.welvaren.sdk.support.account;

public interface LoginView extends AccountBaseView {
    void onLoginFailure(String message);
    void showProgress();
    void onSuccess();
}
