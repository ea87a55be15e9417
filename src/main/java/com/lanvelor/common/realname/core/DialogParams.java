package com.lanvelor.common.realname.core;

import java.util.Map;

/**
 * 自定义实名ui时保存的弹框参数：来源(login/pay/chenmi/assi)、实名模式、充值金额和回调
 */
public class DialogParams {
    public int mode;
    public String from;
    public RealNameCallback callBack;
    public int money;

    /**
     * A missing or non-Integer mode or money becomes 0. A null map leaves all fields unchanged. A
     * wrong type for from or callBack throws ClassCastException.
     */
    public DialogParams fromMap(Map params) {
        if (params != null) {
            Object value = params.get("mode");
            mode = value instanceof Integer ? (Integer) value : 0;
            value = params.get("money");
            money = value instanceof Integer ? (Integer) value : 0;
            from = (String) params.get("from");
            callBack = (RealNameCallback) params.get("callBack");
        }
        return this;
    }
}
