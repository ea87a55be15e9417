package com.welvaren.sdk.base.login;

import android.content.Context;

/**
 * 清除本机的游客帐号标记：帐号已绑定手机，或本机已没有可用的游客帐号
 */
public class SessionCleaner {
    private final Context context;
    private final String account;

    /**
     * @param account 要清除的帐号，null 为全部
     */
    public SessionCleaner(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    /**
     * Only the guest flags change; saved accounts and their login states remain.
     */
    public void clear() {
        LoginManager.getInstance().clearTemp(context, account);
    }
}
