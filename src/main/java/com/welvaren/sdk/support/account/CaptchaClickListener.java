/*
 * One listener shared by the captcha image and the submit button; it tells them apart by comparing
 * view identity.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

/**
 * 按钮点击listener
 */
class  CaptchaClickListener implements View.OnClickListener {
    CaptchaClickListener(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Tapping the image reloads the captcha from the last URL given to loadCaptcha.
        if (v == owner.captchaWidget.getImageView()) {
            owner.refreshCaptcha();
        } else if (v == owner.submitButton) {
            owner.onSubmit();
        }
    }

    final CaptchaView owner;
}
