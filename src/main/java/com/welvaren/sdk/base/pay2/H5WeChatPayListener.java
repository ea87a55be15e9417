package com.welvaren.sdk.base.pay2;

/**
 * 微信H5支付的结果：查询订单
 */
class H5WeChatPayListener extends PayView.WxPayListener {
    final H5WeChatCallback orderCallback;

    H5WeChatPayListener(H5WeChatCallback orderCallback, String jsonStr) {
        // WxPayListener is an inner class of PayView. The JSON gives the order_id that is queried
        // after any result.
        orderCallback.payView.super(jsonStr);
        this.orderCallback = orderCallback;
    }
}
