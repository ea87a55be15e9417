package com.welvaren.sdk.base.data;

/**
 * 登录过的帐号
 */
public class AccountItem {
    /**
     * Account name. It is "" rather than null until set.
     */
    public String account = "";
}
