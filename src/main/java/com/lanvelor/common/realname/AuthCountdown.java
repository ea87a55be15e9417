/*
 * A countdown timer that shows the remaining seconds in an anti-addiction dialog's countdown text.
 * When time runs out, it closes that dialog and opens the real-name dialog with source login,
 * unless the manager's auth dialog is already showing.
 */
package com.lanvelor.common.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class AuthCountdown extends CountDownTimer{
	final RealNameManager manager;
	final AntiAddictionDialog dialog;
	final int mode;
	final RealNameCallback callback;
	
	AuthCountdown(RealNameManager manager, long millisInFuture, long countDownInterval, AntiAddictionDialog dialog, int mode, RealNameCallback callback){
		super(millisInFuture, countDownInterval);
		this.manager = manager;
		this.dialog = dialog;
		this.mode = mode;
		this.callback = callback;
	}
	
	@Override
	public void onFinish() {
		this.cancel();
		if (dialog != null) {
			dialog.dismiss();
		}
		// Checking the manager's authDialog keeps a second real-name dialog from opening on top of
		// one that is already visible.
		if (manager.authDialog == null || !manager.authDialog.isShowing()) {
			manager.showRealNameDialog(manager.context, mode, "login", 0, callback);
		}
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms remaining shows as 4 seconds.
		long time = millisUntilFinished/1000;
		if (dialog != null) {
			dialog.updateCountdownText(String.format("实名认证(%d秒)", time));
		}
	}
}
