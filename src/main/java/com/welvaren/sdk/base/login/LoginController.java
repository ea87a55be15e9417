package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.data.AccountItem;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginManager;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.PageDialog;
import com.welvaren.sdk.support.TitleBar;
import com.welvaren.sdk.support.account.AccountLoginDialog;
import com.welvaren.sdk.support.account.DialogListeners;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 登录会话：显示登录界面，登录后把帐号交给游戏；登录状态及服务器地址
 * 地址都来自 manifest meta-data com.welvaren.server（以 / 结尾），备用(bgp)线路为其下的 bgp/
 */
public class LoginController {

    private static final String META_SERVER = "com.welvaren.server";

    /** 接口主机，后接 "/service/..." */
    public static String apiHost = "";
    public static String apiBaseUrl = "";
    public static String baseUrl = "";
    public static String bgpApiHost = "";
    public static String bgpBaseUrl = "";
    public static String queryOrderUrl = "";

    private static LoginController instance;

    private UserInfo userInfo = new UserInfo();
    private Context context;
    /** 等待登录结果的游戏回调 */
    private WelvarenDialogListener pendingListener;
    private WelvarenDialogListener registerListener;
    /** 0 显示一键登录，4 不显示 */
    private int loginType;
    private Dialog loadingDialog;

    /**
     * Lazily created and synchronized so that all callers share one session.
     */
    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * 按 meta-data com.welvaren.server 设置各服务器地址
     */
    public static void initHosts(Context context) {
        // If the meta-data is missing or blank, every address keeps its previous value, "" at
        // start, and only an error is logged.
        String server = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(META_SERVER) != null) {
                server = info.metaData.getString(META_SERVER).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(server)) {
            Logger.error("LoginController", "meta-data " + META_SERVER + " is not set");
            return;
        }
        // Example: server "S" becomes "S/", giving baseUrl "S/", apiHost "S", bgpBaseUrl "S/bgp/",
        // bgpApiHost "S/bgp" and queryOrderUrl "S/service/pay/query_order".
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        baseUrl = server;
        apiBaseUrl = server;
        // Drops the trailing slash so "/service/..." can be appended without doubling it.
        apiHost = server.substring(0, server.length() - 1);
        bgpBaseUrl = server + "bgp/";
        bgpApiHost = server + "bgp";
        queryOrderUrl = apiBaseUrl + "service/pay/query_order";
    }

    /**
     * 当前用户，未登录时各字段为空
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 退出登录：清掉当前用户
     */
    public void logout() {
        // Replaces the object rather than clearing its fields; anyone holding the old UserInfo
        // keeps its values.
        userInfo = new UserInfo();
    }

    public boolean isLoggedIn() {
        // Login state depends only on the token, not on uid or account.
        return !StringUtils.isBlank(userInfo.oauthToken);
    }

    /**
     * 显示登录界面；登录后 listener 收到 onComplete，关闭界面未登录时收到 onCancel
     */
    public void authorize(Context context, WelvarenDialogListener listener) {
        // The stored context is reused later by onLogin, setLoginType, showLoading and
        // showProtocolDialog, so authorize must come first.
        this.context = context;
        this.pendingListener = listener;
        DialogListeners.getInstance().setLoginListener(listener);
        ArrayList<AccountItem> accounts = LoginManager.getInstance().getAccountList();
        // The phone number is prefilled from the first saved account, which is the most recently
        // logged in.
        String phone = accounts.isEmpty() ? "" : AccountStore.getPhone(context, accounts.get(0).account);
        new AccountLoginDialog(context, new PageDialog(context, "帐号登录", false, false), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is taken and cleared before the call, so a dismiss that follows a
                // successful login, which already cleared it, sends no onCancel.
                WelvarenDialogListener listener = pendingListener;
                pendingListener = null;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, phone);
        // 一键登录：本机的卡支持时 setLoginType(0) 接着打开一键登录
        QuickLoginManager.getInstance().init(context);
    }

    /**
     * 登录成功（LoginManager.handleLogin）：记下用户，通知游戏，开始实名检查
     */
    void onLogin(JSONObject data, boolean register) {
        // Missing fields become "" through optString; handleLogin has already rejected a blank
        // uid, username or token.
        UserInfo user = new UserInfo();
        user.uid = data.optString("uid");
        user.account = data.optString("username");
        user.userName = data.optString("username");
        user.oauthToken = data.optString("access_token");
        // The user is set before the listener runs, so game code inside onComplete sees isLoggedIn
        // as true.
        userInfo = user;
        dismissLoading();
        Bundle values = new Bundle();
        values.putString("username", user.account);
        values.putString("suid", user.uid);
        values.putString("timestamp", data.optString("timestamp"));
        values.putString("signStr", data.optString("sign"));
        values.putString("targetServerId", data.optString("target_server_id"));
        values.putString("verifyToken", data.optString("verify_token"));
        values.putString("access_token", user.oauthToken);
        // Cleared before the call, so the game gets one onComplete and the later dismiss of the
        // login dialog does not add an onCancel.
        WelvarenDialogListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onComplete(values);
        }
        // A new account gets the same bundle a second time, on the register listener, after the
        // login listener.
        if (register && registerListener != null) {
            registerListener.onComplete(values);
        }
        // 游客帐号以访客身份检查实名
        RealNameSdk.init(context, !"1".equals(data.optString("is_temp")));
        // 载入助手插件
        Welvaren.getInstance().loadPlugin(context);
    }

    /**
     * 新注册帐号时的回调
     */
    public void setRegisterListener(WelvarenDialogListener listener) {
        this.registerListener = listener;
    }

    /**
     * 登录界面的方式：0 显示一键登录，4 不显示
     */
    public void setLoginType(int type) {
        this.loginType = type;
        // Quick login starts only while a login is pending and the card is supported; type 4, or
        // any other type, only records the value.
        if (type == 0 && pendingListener != null && QuickLoginManager.getInstance().isSupported()) {
            QuickLoginManager.getInstance().checkAndLogin(context, new QuickLoginResult(context));
        }
    }

    /**
     * 显示用户协议和隐私政策，同意后回调 listener
     */
    public void showProtocolDialog(ProtocolDialog.Listener listener) {
        new ProtocolDialog(context, listener).show();
    }

    /**
     * 等待登录结果时的加载提示，登录成功后关闭
     */
    public void showLoading(String message) {
        // Any earlier loading dialog is closed first, so at most one is tracked.
        dismissLoading();
        LoadingIndicator indicator = new LoadingIndicator(context);
        indicator.init();
        indicator.show(message);
        loadingDialog = DialogHost.create(context, null);
        loadingDialog.setContentView(indicator.getView());
        // The user cannot cancel it; only dismissLoading closes it, either on login or on a
        // quick-login error.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 在面板中打开网页（用户协议、隐私政策等）
     */
    public void openWebPage(Context context, String title, String url, boolean fullScreen, boolean showBottomBar) {
        PageDialog panel = new PageDialog(context, title, fullScreen, showBottomBar);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        ((FrameLayout) panel.getContentView().getView()).addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // One closer handles both the title-bar back button and the system back key.
        WebPageCloser closer = new WebPageCloser(panel);
        panel.setBackListener(closer);
        panel.setCallback(closer);
        panel.setBackButtonVisible(true);
        panel.show();
    }

    /**
     * 网页面板的返回按钮和返回键：关闭面板
     */
    private static class WebPageCloser implements TitleBar.BackListener, DialogHost.DialogCallback {
        private final PageDialog panel;

        WebPageCloser(PageDialog panel) {
            this.panel = panel;
        }

        @Override
        public void onBack() {
            panel.dismiss();
        }

        @Override
        public void onBackPressed() {
            panel.dismiss();
        }
    }
}
