package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.DialogUtil;
import com.welvaren.sdk.support.account.LoginPage;
import com.welvaren.sdk.support.account.PageManager;

import cn.m4399.login.union.api.AccountCandidate;

import org.json.JSONObject;

import java.util.List;

/**
 * 一键登录的结果：登录成功时登录会话并关闭登录界面；出错时提示（换成短信登录时不提示），手机号登录界面仍在；
 * 手机号绑定了多个帐号时让玩家选一个
 */
class QuickLoginResult implements QuickLoginListener {
    /**
     * The code used when the user switches to SMS login; it closes the loading dialog without a
     * toast.
     */
    private static final int SWITCH_TO_SMS = 88888;
    private final Context context;

    QuickLoginResult(Context context) {
        this.context = context;
    }

    @Override
    public void onRegisterSuccess(int code, String msg, JSONObject data) {
        // The active page is closed only when handleLogin succeeds; otherwise the phone login page
        // stays.
        if (LoginManager.getInstance().handleLogin(LoginPage.MODE_PHONE, data, data.optBoolean("register"))) {
            if (PageManager.getInstance().getActivePage() != null) {
                PageManager.getInstance().getActivePage().closePage();
            }
        } else {
            onError(code, "登录失败，请尝试重新登录");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The loading dialog is closed on every error, whether or not a toast is shown.
        LoginController.getInstance().dismissLoading();
        if (code != SWITCH_TO_SMS) {
            DialogUtil.showToast(context, msg);
        }
    }

    @Override
    public void onMultiAccount(String phone, final List list) {
        // Every entry is cast to AccountCandidate; tapping a name calls onSelected on that
        // candidate.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((AccountCandidate) list.get(i)).username();
        }
        DialogUtil.createBuilder(context).setTitle(phone + " 绑定了多个帐号，请选择要登录的帐号")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AccountCandidate) list.get(which)).onSelected();
                    }
                }).show();
    }
}
