package com.welvaren.sdk.pay;

/**
 * 第三方支付的结果：200 成功，201 失败或未支付(msg 为原因)
 */
public interface PayCallback {
    /**
     * code 200 means paid and msg is "". 201 covers failure, cancel and unknown, with msg as the
     * reason.
     */
    void onPayResult(int code, String msg);
}
