package com.welvaren.sdk.base.pay2;

/**
 * 游戏要支付的商品：金额(元)、名称、游戏的回调信息
 */
public class PayInfo {
    /**
     * Whole yuan. 0 means no amount, and paying is refused.
     */
    public final int price;
    public final String product;
    public final String extra;

    public PayInfo(int price, String product, String extra) {
        this.price = price;
        this.product = product;
        this.extra = extra;
    }
}
