package com.welvaren.sdk.pay;

/**
 * 各支付SDK的类名，类存在时才提供该支付方式
 */
public class PayClassNames {

    /** 银联 */
    public static String getSdkPayClassName() {
        // Must be the exact fully qualified name, since the pay method is offered only when this
        // class is found.
        return "com.unionpay.UPPayAssistEx";
    }

    /** 微信 */
    public static String getWxPayClassName() {
        return "com.tencent.mm.opensdk.openapi.WXAPIFactory";
    }

    /** 支付宝 */
    public static String getThirdPartyPayClassName() {
        return "com.alipay.sdk.app.PayTask";
    }
}
