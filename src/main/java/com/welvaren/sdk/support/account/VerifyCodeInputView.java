/*
 * Captcha view whose submit action calls VerifyCodePage.submitCode, which checks that the entered
 * code is non-blank before calling the controller.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

class VerifyCodeInputView extends CaptchaView {

    final VerifyCodePage page;

    VerifyCodeInputView(VerifyCodePage page, Context context) {
        super(context);

        this.page = page;
    }

    @Override
    public void onSubmit() {
        page.submitCode();
    }
}
