package com.welvaren.sdk.base.pay2;

import android.widget.Toast;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.pay.QqPayH5;

class H5QQWalletCallback extends PayView.OrderCallback {
    final PayView payView;
    final PayView.PayOrder order;
    final String channelName;
    final long startTime;

    H5QQWalletCallback(PayView payView, PayView.PayOrder order, String channelName, long startTime) {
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
        Logger.info(PayView.TAG, "doPayH5QQWallet jsonStr is " + jsonStr);
        // The loading stays shown until the wallet's result leads to the order query.
        this.payView.showLoading("正在打开QQ钱包支付...");
        QQWalletPayListener sdkPayListener = new QQWalletPayListener(this, jsonStr);
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_1_t_" + this.channelName, "" + (System.currentTimeMillis() - this.startTime));
        Analytics.logEvent(this.payView.getHostContext(), "pay", "start_" + this.channelName, "");
        QqPayH5.pay(this.payView.getHostContext(), jsonStr, sdkPayListener);
    }
}
