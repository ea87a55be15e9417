package com.welvaren.sdk.base.action;

import android.view.View;
import android.widget.Toast;

/**
 * 短信已发出、等待充值结果时的充值按钮
 */
class SmsSendingClickListener implements View.OnClickListener {
    final OrderResultHandler handler;

    SmsSendingClickListener(OrderResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Only shows a toast, so clicks while waiting for the result cannot start a second order.
        Toast.makeText(handler.outer.payDialog.context, "正在充值，请稍候...", Toast.LENGTH_SHORT).show();
    }
}
