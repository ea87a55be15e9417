package com.welvaren.sdk.support.account;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

/**
 * 当前帐号的手机绑定信息，以及从帐号设置进行的实名认证
 */
public class RealNameModel implements PageLifecycle {

    /**
     * Holds the last phone number returned with code 0. A failed load leaves it unchanged.
     */
    private String phone = "";

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * 查询绑定信息：结果 0 已绑定（手机号为 getPhone()），1 未绑定
     */
    public void load(Context context, final PageLifecycle.Callback<Integer> callback) {
        new ServerAnswer<Integer>(callback) {
            @Override
            void onAnswer(JSONObject json) {
                // A response with no code is read as -1 and treated as an error.
                if (json.optInt("code", -1) == 0) {
                    phone = json.optString("phone");
                    // status is passed on as given. It is read as 0 for bound and 1 for unbound,
                    // and is 0 when missing.
                    callback.handleResult(json.optInt("status"));
                } else {
                    callback.onError(json.optString("message"));
                }
            }
        }.send(context, "service/user/bind_info", "oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    }

    /**
     * 绑定的手机号，未绑定时为 ""
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 显示实名认证表单，认证通过时回调结果
     */
    public void verify(Context context, final PageLifecycle.Callback<Void> callback) {
        // onStart is called here before the SDK starts, so the SDK's own onStart is left empty to
        // avoid a second call.
        callback.onStart();
        RealNameSdk.realNameFromAccountSet(context, new RealNameCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                // The SDK's result object is dropped. Callers only learn that verification
                // succeeded.
                callback.handleResult(null);
            }

            @Override
            public void onFailure(String msg) {
                callback.onError(msg);
            }
        });
    }
}
