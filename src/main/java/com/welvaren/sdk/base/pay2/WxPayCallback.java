package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.pay.PayCallback;

/**
 * Requests a WeChat order. The event label is the milliseconds since startTime, e.g. "820".
 */
class WxPayCallback extends PayView.OrderCallback {
    final PayView payView;
    final String channelName;
    final long startTime;

    WxPayCallback(PayView payView, String channelName, long startTime) {
        payView.super();
        this.payView = payView;
        this.channelName = channelName;
        this.startTime = startTime;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_0_t_" + this.channelName, "" + (System.currentTimeMillis() - this.startTime));
        this.payView.hideLoading();
        // Duration 0 is Toast.LENGTH_SHORT. The server message is shown as is.
        Toast.makeText(this.payView.getHostContext(), msg, 0).show();
    }

    @Override
    void onSuccess(Object result) {
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_1_t_" + this.channelName, "" + (System.currentTimeMillis() - this.startTime));
        String jsonStr = (String) result;
        this.payView.showTimedLoading("正在打开微信...", 1500);
        Analytics.logEvent(this.payView.getHostContext(), "pay", "start_" + this.channelName, "");
        Logger.info(PayView.TAG, "" + jsonStr);
        // The listener is built before the check. The payment only starts if canStartWxPay accepts
        // the JSON.
        PayView.WxPayListener sdkPayListener = this.payView.new WxPayListener(jsonStr);
        if (this.payView.canStartWxPay(jsonStr)) {
            try {
                // PayWX is looked up by name, so this compiles without it. If it is absent or
                // throws, the error is only logged and no result is reported.
                Class.forName("com.welvaren.sdk.pay.PayWX").getMethod("pay", new Class[]{Context.class, String.class, PayCallback.class}).invoke(null, new Object[]{this.payView.getHostContext(), jsonStr, sdkPayListener});
            } catch (Exception e) {
                Log.i("sdk", "WXPay ERROR!!!");
                e.printStackTrace();
            }
        }
    }
}
