package com.welvaren.sdk.base.pay2;

/**
 * QQ钱包支付的结果：查询订单
 */
class QQWalletPayListener extends PayView.WxPayListener {
    final H5QQWalletCallback orderCallback;

    /**
     * Qualified super call ties this listener to the PayView held by orderCallback.
     */
    QQWalletPayListener(H5QQWalletCallback orderCallback, String jsonStr) {
        orderCallback.payView.super(jsonStr);
        this.orderCallback = orderCallback;
    }
}
