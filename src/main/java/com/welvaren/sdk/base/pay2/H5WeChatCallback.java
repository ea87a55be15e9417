package com.welvaren.sdk.base.pay2;

import android.widget.Toast;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.pay.PayH5;

class H5WeChatCallback extends PayView.OrderCallback {
    final PayView payView;
    final PayView.PayOrder order;
    final String channelName;
    final long startTime;

    H5WeChatCallback(PayView payView, PayView.PayOrder order, String channelName, long startTime) {
        payView.super();
        this.payView = payView;
        this.order = order;
        this.channelName = channelName;
        this.startTime = startTime;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        this.payView.hideLoading();
        // Elapsed milliseconds since doPay started, which includes the order request.
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_0_t_" + this.channelName, "" + (System.currentTimeMillis() - this.startTime));
        Toast.makeText(this.payView.getHostContext(), msg, 0).show();
    }

    @Override
    void onSuccess(Object result) {
        String jsonStr = (String) result;
        Logger.info(PayView.TAG, "doPayH5WeChat jsonStr is " + jsonStr);
        this.payView.showLoading("正在打开微信H5支付...");
        H5WeChatPayListener sdkPayListener = new H5WeChatPayListener(this, jsonStr);
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_1_t_" + this.channelName, "" + (System.currentTimeMillis() - this.startTime));
        Analytics.logEvent(this.payView.getHostContext(), "pay", "start_" + this.channelName, "");
        // Opened with the dialog root view's context, unlike the host activity used elsewhere
        // here.
        PayH5.pay(this.payView.rootView.getContext(), jsonStr, sdkPayListener);
    }
}
