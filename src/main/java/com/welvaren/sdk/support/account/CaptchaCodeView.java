/*
 * View callbacks for the captcha page: one for each result code handled in CaptchaCodeCallback,
 * plus loading and error.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

public interface CaptchaCodeView extends PageCallback{
    void showError(String message);
    void showVerifyHint(String message);
    void showCaptchaWrong(String message);
    void showRetryHint(String message);
    void showLoading();
    void onSuccess();
}
