/*
 * A countdown timer that writes the remaining whole seconds into the dialog's enter-game text on
 * each tick and dismisses the dialog when it finishes. Unlike AuthCountdown, it opens nothing
 * afterwards.
 */
package com.lanvelor.common.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class EnterGameCountdown extends CountDownTimer{
	final RealNameManager manager;
	final AntiAddictionDialog dialog;
	EnterGameCountdown(RealNameManager manager, long millisInFuture, long countDownInterval, AntiAddictionDialog dialog){
		super(millisInFuture, countDownInterval);
		this.manager = manager;
		this.dialog = dialog;
	}
	
	@Override
	public void onFinish() {
		this.cancel();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onTick(long millisUntilFinished) {
		// Truncating division: 2500 ms left shows as 2 seconds.
		long time = millisUntilFinished/1000;
		if (dialog != null) {
			dialog.updateCountdownText(String.format("进入游戏(%d秒)", time));
		}
	}
}
