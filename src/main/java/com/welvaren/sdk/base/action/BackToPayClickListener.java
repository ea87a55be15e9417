package com.welvaren.sdk.base.action;

import android.view.View;

/**
 * 短信未发出后的"返回充值"：恢复短信充值按钮
 */
class BackToPayClickListener implements View.OnClickListener {
    final SmsCallback smsCallback;

    BackToPayClickListener(SmsCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    /**
     * Clears the paying flag and message and restores the button label and listener, so the next
     * click places a new SMS order.
     */
    @Override
    public void onClick(View v) {
        PayDialog.SmsPayPanel panel = smsCallback.parent.callback;
        panel.paying = false;
        panel.showMessage("");
        panel.actionText.setText("发送短信充值");
        panel.actionButton.setOnClickListener(smsCallback.parent.outer);
    }
}
