package com.welvaren.sdk.support;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.ErrorCodes;

/**
 * 用户中心：带上当前帐号的 oauth_token 打开用户中心的网页
 */
public class AccountPage extends WebPage {

    public AccountPage(Context context, PanelContract host, DialogInterface.OnDismissListener listener, String url) {
        // Uses & when url already has a query, else ?: "a?x=1" becomes "a?x=1&oauth_token=…". The
        // token is read once here, and getUserInfo must not be null.
        super(context, host, listener, url + (url.contains("?") ? "&" : "?") + "oauth_token="
                + ErrorCodes.encode(LoginController.getInstance().getUserInfo().oauthToken));
    }
}
