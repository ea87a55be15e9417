/*
 * Callback for quick-login results: the server's success data, coded errors, or the accounts found
 * for one phone number.
 */
package com.welvaren.sdk.base.login.quicklogin;

import java.util.List;

import org.json.JSONObject;

public interface QuickLoginListener {
    //注册成功
    void onRegisterSuccess(int code, String msg, JSONObject data);

    //登录出错
    void onError(int code, String msg);

    //返回对应号码下得多个账号列表
    void onMultiAccount(String phone, List list);

}
