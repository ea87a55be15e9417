/*
 * Trial countdown that drives the manager's addictionDialog. Each tick writes the remaining whole
 * seconds into the dialog's countdown text, and finishing notifies the dialog. Both steps do
 * nothing if the dialog is null at that moment.
 */
package com.lanvelor.common.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

/**
 * 试玩倒计时器
 */
class TrialCountdownTimer extends CountDownTimer {
    final RealNameManager manager;

    TrialCountdownTimer(RealNameManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        cancel();
        if (manager.addictionDialog != null) {
            manager.addictionDialog.onCountdownFinish();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms shows as 4 seconds.
        long seconds = millisUntilFinished / 1000;
        if (manager.addictionDialog != null) {
            manager.addictionDialog.updateCountdownText(String.format("进入游戏试玩(%d秒)", seconds));
        }
    }
}
