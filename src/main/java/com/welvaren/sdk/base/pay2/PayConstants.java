package com.welvaren.sdk.base.pay2;

/**
 * 充值界面的常量
 */
public class PayConstants {
    /** 余额查询失败时显示的文字 */
    static final String BALANCE_FAILED = "获取失败";

    /** 旧充值界面的两种方式：短信、银联 */
    public static final int PAY_TYPE_SMS = 50;
    /**
     * Codes used by the old pay screen, not read in this view.
     */
    public static final int PAY_TYPE_UNION = 81;

    /** 充值结果(给游戏的 code)：成功、失败、短信未发出 */
    public static final int RESULT_OK = 1;
    /**
     * These values go into the "code" entry of the result Bundle.
     */
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_SMS_FAIL = 3;
}
