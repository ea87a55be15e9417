package com.welvaren.sdk.pay;

/**
 * 充值奖励：充值满 minMoney 元可得 name
 */
public class RewardItem {
    /**
     * Amount in yuan kept as a string; "0" lets any recharge qualify.
     */
    public String minMoney = "0";
    public String name = "";
}
