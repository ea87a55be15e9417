package cn.m4399.login.union.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.login.union.api.AccountCandidate;
import cn.m4399.login.union.api.AccountNegotiation;
import cn.m4399.login.union.api.Client;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.OnLoginFinishedListener;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.Options;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.api.User;
import cn.m4399.login.union.core.AppEnv;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Logger;
import cn.m4399.login.union.core.Result;
import cn.m4399.login.union.core.net.ApiRequest;
import cn.m4399.login.union.ct.CtProvider;

/**
 * The one-click login engine. It finds the carrier whose SDK supports the SIM (China Telecom, then China Unicom)
 * by pre-logging-in, shows that carrier's sign-in page, and exchanges the carrier's token at the server
 * (manifest meta-data com.welvaren.server, oauth2/swift_phone_login) for the account of that phone. When several
 * accounts share the phone, the app picks one through AccountNegotiation and selectAccount.
 */
public class LoginController {
    private static final LoginController INSTANCE = new LoginController();
    private static final String VERSION = "2.0.0";

    private boolean inited;
    private String clientId;
    private String server;
    private Provider[] providers;
    private Provider current;

    // The login in progress: its listeners and the carrier's token.
    private OnLoginFinishedListener loginListener;
    private AccountNegotiation negotiation;
    private String token;

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public void init(Options options, Client client, OnResultListener callback) {
        Context app = options.appContext();
        // Returns before any field is set, so an earlier successful init stays in force.
        if (app == null || client == null || TextUtils.isEmpty(client.id())) {
            callback.onResult(BaseCode.NOT_INITED, "appContext and client id are needed");
            return;
        }
        // AppEnv is rebuilt only when its application context differs. A later init with the same
        // app keeps the first id and debug flag.
        if (AppEnv.getAppContext() != app.getApplicationContext()) {
            AppEnv.init(new AppEnv.Options.OptionsBuilder(app).setAppId(client.id()).setSdkName("m4399_login_union")
                    .setDebuggable(options.debuggable()).build());
        }
        clientId = client.id();
        server = serverAddress(app);
        // This order is the pre-login order: the first provider that answers code 0 becomes
        // current.
        providers = new Provider[]{new CtProvider(), new CuProvider(app, clientId)};
        // The providers are new, so canSupport must succeed again before login works.
        current = null;
        inited = true;
        Logger.info("init %s, server %s", clientId, server);
        callback.onResult(BaseCode.SUCCESS, "success");
    }

    private static String serverAddress(Context app) {
        String server = "";
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            server = meta == null ? "" : meta.getString("com.welvaren.server", "");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("no meta-data com.welvaren.server: %s", e.getMessage());
        }
        // Always ends in "/" so the API path can be appended, e.g. "api" becomes "api/".
        return server.endsWith("/") ? server : server + "/";
    }

    public boolean isInited() {
        return inited;
    }

    public void canSupport(OnResultListener callback) {
        if (!inited) {
            callback.onResult(BaseCode.NOT_INITED, "SDK未初始化");
            return;
        }
        preLogin(0, callback);
    }

    private void preLogin(final int i, final OnResultListener callback) {
        // Every provider failed. Clearing current makes login report not supported.
        if (i == providers.length) {
            current = null;
            callback.onResult(BaseCode.NOT_SUPPORTED, "当前SIM卡不支持一键登录");
            return;
        }
        // Providers are tried one at a time; the next one starts only after the previous one
        // answers.
        providers[i].preLogin(new OnResultListener() {
            @Override
            public void onResult(long code, String message) {
                Logger.info("pre-login %d: %d %s", i, code, message);
                if (code == BaseCode.SUCCESS) {
                    current = providers[i];
                    callback.onResult(code, message);
                } else {
                    preLogin(i + 1, callback);
                }
            }
        });
    }

    public PreLoginStatus getPreLoginStatus() {
        // Before a successful support check, this reports not supported with no carrier.
        return current != null ? current.getPreLoginStatus() : new PreLoginStatus(BaseCode.NOT_SUPPORTED, "", "");
    }

    public void login(Activity activity, OnLoginFinishedListener callback, LoginUiModel model) {
        login(activity, callback, null, model);
    }

    public void login(Activity activity, OnLoginFinishedListener callback, AccountNegotiation negotiation, LoginUiModel model) {
        // The listeners are stored before the checks, so even an early failure reaches this
        // login's listener.
        loginListener = callback;
        this.negotiation = negotiation;
        // Drops the previous login's token, so selectAccount does nothing until a carrier gives a
        // new one.
        token = null;
        if (!inited || current == null) {
            finished(inited ? BaseCode.NOT_SUPPORTED : BaseCode.NOT_INITED, "一键登录不可用", null);
            return;
        }
        current.login(activity, model, new Callback<String>() {
            @Override
            public void onResult(Result<String> result) {
                if (result.isSuccess()) {
                    token = result.getData();
                    exchange(null);
                } else {
                    finished(result.getCode(), result.getMessage(), null);
                }
            }
        });
    }

    public void selectAccount(AccountCandidate candidate) {
        // Works only after a carrier token. The same token is sent again with the picked uid.
        if (token != null) {
            exchange(candidate.uid());
        }
    }

    /** Exchanges the carrier's token (and the account picked, if any) for the account of the phone. */
    private void exchange(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("token", token);
        if (uid != null) {
            params.put("uid", uid);
        }
        new ApiRequest<>(server + "oauth2/swift_phone_login", params, PhoneAccounts.class, new Callback<PhoneAccounts>() {
            @Override
            public void onResult(Result<PhoneAccounts> result) {
                PhoneAccounts answer = result.getData();
                // On a request failure or a missing body, the request's own code and message go to
                // the listener.
                if (!result.isSuccess() || answer == null) {
                    finished(result.getCode(), result.getMessage(), null);
                } else if (result.getCode() == 200) {
                    answer.user.accessToken = token;
                    answer.user.refreshToken = "";
                    finished(BaseCode.SUCCESS, answer.msg, User.fromUserInfo(answer.user));
                } else {
                    // The listener hears the code (e.g. 100001) before negotiation gets the
                    // candidates. The token is kept for selectAccount.
                    finished(result.getCode(), answer.msg, null);
                    if (result.getCode() == BaseCode.MULTI_ACCOUNT && negotiation != null) {
                        negotiation.onMultiAccount(answer.phone, answer.candidates);
                    }
                }
            }
        }).send();
    }

    private void finished(long code, String msg, User user) {
        Logger.info("login finished: %d %s", code, msg);
        // A login started without a listener ends silently.
        if (loginListener != null) {
            loginListener.onLoginFinished(code, msg, user);
        }
    }
}
