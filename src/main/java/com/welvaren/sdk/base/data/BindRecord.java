package com.welvaren.sdk.base.data;

/**
 * 帐号绑定记录：type "0" 绑定了手机 phone，"1" 未绑定
 */
public class BindRecord {
    public String account = "";
    /**
     * type is a string, "0" or "1", not a number. phone only matters for "0".
     */
    public String type = "";
    public String phone = "";
}
