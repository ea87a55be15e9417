package com.welvaren.sdk.base.pay2;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.PhoneUtils;

/**
 * Result of sending the payment SMS. Event names end in _1 on success and _0 on failure.
 */
class SmsSendCallback extends PhoneUtils.SendListener {
    final SmsOrderCallback orderCallback;
    final Context context;
    final String orderId;

    SmsSendCallback(SmsOrderCallback smsOrderCallback, Context context, String orderId) {
        this.orderCallback = smsOrderCallback;
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        Logger.info("sdk", "send sms ok");
        this.orderCallback.payView.showLoading("短信发送成功...");
        Analytics.logEvent(this.context, "pay", this.orderCallback.channelName + "_send_sms_1", "");
    }

    @Override
    public void onFailure() {
        Logger.info("sdk", "send sms fail");
        Analytics.logEvent(this.context, "pay", this.orderCallback.channelName + "_send_sms_0", "");
        // Cancels and clears the pending SMS check so no further check runs for this order. The
        // order is then reported with status 3.
        if (this.orderCallback.payView.smsCheckTask != null && !this.orderCallback.payView.smsCheckTask.isCancelled()) {
            this.orderCallback.payView.smsCheckTask.cancel(true);
        }
        this.orderCallback.payView.smsCheckTask = null;
        this.orderCallback.payView.reportPayResult(this.orderCallback.order, this.orderId, 3);
    }
}
