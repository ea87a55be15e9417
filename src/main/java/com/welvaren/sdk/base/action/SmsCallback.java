package com.welvaren.sdk.base.action;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.PhoneUtils;

/**
 * The SMS send result for one order. On failure, both tasks started by OrderResultHandler are
 * stopped.
 */
class SmsCallback extends PhoneUtils.SendListener {
    final OrderResultHandler parent;

    SmsCallback(OrderResultHandler handler) {
        super();
        parent = handler;
    }

    @Override
    public void onSuccess() {
        Logger.log("sdk", "send sms ok");
        parent.callback.showMessage("短信发送成功...");
        Analytics.logEvent(parent.outer.payDialog.context, "pay", "pay_" + parent.outer.channel + "_send_sms_1", "");
    }

    @Override
    public void onFailure() {
        Logger.log("sdk", "send sms fail");
        Analytics.logEvent(parent.outer.payDialog.context, "pay", "pay_" + parent.outer.channel + "_send_sms_0", "");
        parent.callback.stopWaiting();
        try {
            // Each cancel has its own try, so an exception from checkTask still lets orderTask be
            // cancelled.
            if (parent.checkTask != null && parent.checkTask.isCancelled() == false) {
                parent.checkTask.cancel(true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (parent.orderTask != null && parent.orderTask.isCancelled() == false) {
                parent.orderTask.cancel(true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Replaces the sending-state listener set by OrderResultHandler, so the button leads back
        // to payment.
        parent.callback.actionButton.setOnClickListener(new BackToPayClickListener(this));
        parent.callback.showError("充值失败。短信无法\n发送或发送被取消！");
        parent.callback.actionText.setText("返回充值");
    }
}
