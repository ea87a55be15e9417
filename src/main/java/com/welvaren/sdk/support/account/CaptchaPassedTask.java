/*
 * Runs after a captcha passes. If the active page's current view is a PhoneInputPage, it calls
 * onVerifySuccess on it; any other view is left alone.
 */
package com.welvaren.sdk.support.account;

class CaptchaPassedTask implements Runnable {

    final VerifyCodePage page;

    CaptchaPassedTask(VerifyCodePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (PageManager.getInstance()
                .getActivePage().getCurrentView() instanceof PhoneInputPage)
            ((PhoneInputPage) PageManager.getInstance()
                    .getActivePage().getCurrentView()).onVerifySuccess();
    }
}
