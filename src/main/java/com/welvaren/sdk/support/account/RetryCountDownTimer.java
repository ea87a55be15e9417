/*
 * Countdown used when login is busy. Each tick writes the seconds left into the page's countdown
 * view. At the end it removes the view, clears the page's timer field and logs in with the stored
 * account.
 */
package com.welvaren.sdk.support.account;

import android.os.CountDownTimer;

//登录繁忙时的重新登录计时器
class RetryCountDownTimer extends CountDownTimer {

    final AccountListPage page;
    final String account;

    RetryCountDownTimer(AccountListPage page, long millisInFuture, long countDownInterval, String account) {
        super(millisInFuture, countDownInterval);

        this.page = page;
        this.account = account;
    }

    @Override
    public void onFinish() {
        // 关闭倒计时
        page.cancelCountDown();
        // 释放计时器引用
        page.retryTimer = null;
        // 重新登录
        ((AccountManagerController) page.getController()).loginWithAccount(page.context, account);
    }

    @Override
    public void onTick(long t) {
        // Integer division truncates, so 4999 ms left shows 4.
        String msg = "登录繁忙，"+ t / 1000 +"秒后为您重新登录";
        page.countDownView.setMessage(msg);
    }
}
