package com.welvaren.sdk.support.account;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.BindRecord;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

/**
 * 游客登录的结果：成功时记下这个未绑定手机的帐号并关闭页面
 */
class TempLoginCallback implements PageLifecycle.Callback<JSONObject> {
    final AccountManagerController controller;
    final WelvarenDialogListener listener;

    TempLoginCallback(AccountManagerController controller, WelvarenDialogListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (controller.getView() != null) {
            // 显示"登录中..."
            ((AccountListView) controller.getView()).showLoggingIn();
        }
    }

    @Override
    public void handleResult(JSONObject json) {
        JSONObject user = json.optJSONObject("result");
        // Success needs code 0 and handleLogin accepting the "result" object. A missing code reads
        // as -1, so it counts as failure.
        if (json.optInt("code", -1) == 0 && LoginManager.getInstance().handleLogin(LoginPage.MODE_ACCOUNT, user, true)) {
            BindRecord record = new BindRecord();
            // A guest account has no phone, so the record holds only the username, with type "1".
            record.account = user.optString("username");
            record.type = "1";
            // The SDK context is used because this callback holds no context of its own.
            AccountStore.save(WelvarenSDK.getInstance().getContext(), record);
            if (controller.getView() != null) {
                // 关闭页面
                ((AccountListView) controller.getView()).onLoginSuccess();
            }
        } else {
            // A default text is used when the server sends no message. The failure goes through
            // onError so the listener is notified as well.
            onError(json.optString("message", "登录失败，请尝试重新登录"));
        }
    }

    @Override
    public void onError(String message) {
        if (controller.getView() != null) {
            ((AccountListView) controller.getView()).showWarning(message);
        }
        // listener may be null; the view warning is still shown in that case.
        if (listener != null) {
            listener.onWelvarenException(new WelvarenException(message));
        }
    }
}
