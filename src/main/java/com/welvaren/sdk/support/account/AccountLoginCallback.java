package com.welvaren.sdk.support.account;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

/**
 * 选择本机帐号登录的结果：成功关闭页面；登录繁忙时倒计时后重试；凭证失效时改用手机号登录
 */
class AccountLoginCallback implements PageLifecycle.Callback<JSONObject> {
    /**
     * The account chosen from the list; on code 1 it is used to look up the phone number stored
     * for it on this device.
     */
    final AccountManagerController controller;
    final WelvarenDialogListener listener;
    final String account;

    AccountLoginCallback(AccountManagerController controller, WelvarenDialogListener listener, String account) {
        this.controller = controller;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void onStart() {
        // The view may already be detached when the request starts, so every view call here is
        // null-checked.
        if (controller.getView() != null) {
            // 显示"登录中..."
            ((AccountListView) controller.getView()).showLoggingIn();
        }
    }

    @Override
    public void handleResult(JSONObject json) {
        AccountListView view = (AccountListView) controller.getView();
        // A missing code reads as -1 and so falls through to the error branch.
        int code = json.optInt("code", -1);
        // Code 0 alone is not success: if handleLogin returns false, this falls to the final else
        // and is reported as an error.
        if (code == 0 && LoginManager.getInstance().handleLogin(LoginPage.MODE_ACCOUNT, json.optJSONObject("result"), false)) {
            if (view != null) {
                // 关闭页面
                view.onLoginSuccess();
            }
        } else if (code == 2) {
            // Code 2: the "wait" value (0 when absent) and the same account go to the view so it
            // can retry the login after the wait.
            if (view != null) {
                view.retryLoginAfter(json.optInt("wait"), account);
            }
        } else if (code == 1) {
            // Code 1: the page reopens as phone login, pre-filled with this account's stored
            // phone.
            if (view != null) {
                view.openLoginPage(AccountStore.getPhone(WelvarenSDK.getInstance().getContext(), account));
            }
        } else {
            // Any other code, including -1, becomes an error, with a default message if the server
            // sends none.
            onError(json.optString("message", "登录失败，请尝试重新登录"));
        }
    }

    @Override
    public void onError(String message) {
        // The view and the listener are told independently; either may be absent.
        if (controller.getView() != null) {
            ((AccountListView) controller.getView()).showWarning(message);
        }
        if (listener != null) {
            listener.onWelvarenException(new WelvarenException(message));
        }
    }
}
