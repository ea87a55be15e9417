/*
 * Connects the model's SMS-code countdown to the page's phone form. Each tick shows the whole
 * seconds left, and the finish restores the send-code button.
 */
package com.welvaren.sdk.support.account;

//等待验证码的计时器listener
class CodeTimerListener implements AccountModel.Countdown.CountDownListener {

    final PhoneInputPage page;

    CodeTimerListener(PhoneInputPage page) {
        this.page = page;
    }

    @Override
    public void onFinish() {
        // 倒计时完毕，重置获取验证码按钮
        page.phoneInput.resetSendCodeButton();
    }

    /**
     * Milliseconds are truncated to whole seconds, so 59999 shows 59.
     */
    @Override
    public void onTick(long t) {
        // 倒计时更新，显示剩余秒数
        page.phoneInput.startCountdown((int) (t / 1000));
    }
}
