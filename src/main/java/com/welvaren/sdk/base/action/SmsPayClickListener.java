package com.welvaren.sdk.base.action;

import android.view.View;

import com.welvaren.sdk.base.pay2.PayConstants;
import com.welvaren.sdk.base.pay2.PayInfo;

/**
 * 短信充值按钮：下单，订单的短信发出后查询订单
 */
class SmsPayClickListener implements View.OnClickListener {
    final PayDialog payDialog;
    final String channel;
    final PayInfo payInfo;

    SmsPayClickListener(PayDialog payDialog, String channel, PayInfo payInfo) {
        this.payDialog = payDialog;
        this.channel = channel;
        this.payInfo = payInfo;
    }

    @Override
    public void onClick(View v) {
        PayDialog.SmsPayPanel panel = payDialog.smsPanel;
        panel.showMessage("正在生成订单...");
        panel.startWaiting();
        // startWaiting must run first, so panel.waitTask is the new task handed over here. The pay
        // type code is sent as a string.
        new OrderResultHandler(this, panel, panel.waitTask, new OrderCheckTask(this, panel))
                .execute(new String[]{"" + PayConstants.PAY_TYPE_SMS});
    }
}
