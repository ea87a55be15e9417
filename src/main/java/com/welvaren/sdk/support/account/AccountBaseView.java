/*
 * Callbacks for account pages that send SMS codes or check phone binding; controllers and their
 * callbacks call them after model results.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

public interface AccountBaseView extends PageCallback {
    void showError(String message);
    void onCaptchaRequired(String captchaUrl);
    void showWarning(String message);
    void onPhoneBound();
    void onPhoneNotBound();
    void showLoading();
    void onCodeSent();
    void onBindStateCheckStart();
}
