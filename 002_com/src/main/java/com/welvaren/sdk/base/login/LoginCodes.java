package com.welvaren.sdk.base.login;

import com.lanvelor.common.realname.RealNameManager;

/**
 * 帐号相关的结果码
 */
public class LoginCodes {

    /** 充值前的实名检查：允许充值（实名制的 STATE_ALLOW_PAY） */
    public static final int REALNAME_OK = RealNameManager.STATE_ALLOW_PAY;
    /** 不允许充值：年龄或金额受限（实名制的 STATE_AGE_NOT_ALLOW_PAY） */
    public static final int REALNAME_AGE_LIMITED = RealNameManager.STATE_AGE_NOT_ALLOW_PAY;
    /** 支付金额过大 */
    public static final int REALNAME_AMOUNT_LIMITED = 3;
    /** 取消填写实名信息，不允许充值 */
    public static final int REALNAME_CANCEL_BLOCKED = 4;
    /** 取消填写实名信息，允许充值 */
    public static final int REALNAME_CANCEL_ALLOWED = 5;
}
