package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

/**
 * 本机帐号的登录：用上次登录的凭证登录帐号，登录一个新的游客帐号
 */
public class AccountManagerModel implements PageLifecycle {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * 用本机保存的凭证登录帐号，回调收到服务器的应答
     */
    public void login(Context context, String account, AccountLoginCallback callback) {
        // The login state saved for this account is sent along with its name.
        new Answer(callback).send(context, "service/user/account_login", "account", account,
                "state", LoginManager.getInstance().getLoginState(account));
    }

    /**
     * 登录一个新的游客帐号，回调收到服务器的应答
     */
    public void loginTemp(Context context, TempLoginCallback callback) {
        // No account or other parameters are sent; the server creates the guest account.
        new Answer(callback).send(context, "service/user/temp_login");
    }

    private static class Answer extends ServerAnswer<JSONObject> {
        Answer(PageLifecycle.Callback<JSONObject> callback) {
            super(callback);
        }

        @Override
        void onAnswer(JSONObject json) {
            // The whole reply goes to the callback, whatever its code; the callback decides
            // success, retry or failure.
            callback.handleResult(json);
        }
    }
}
