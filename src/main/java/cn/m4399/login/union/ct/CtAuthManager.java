/*
 * Wraps the CtAuth pre-login requests and keeps the latest parsed CtPreLoginStatus in
 * preLoginState, which every request callback replaces. preLogin reports the raw code and message.
 * obtainPreLogin reuses the cached state while it is valid, with code 0 and an expiry still in the
 * future, and otherwise requests again. resetPreLogin discards the state and refreshes it without
 * reporting. getPreLoginStatus snapshots whatever state is current.
 */
package cn.m4399.login.union.ct;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Logger;
import cn.m4399.login.union.core.Result;

/**
 * The manager to call CT SDK's API.
 */
class CtAuthManager {
    /**
     * The default object has code 80104 and expiry 0, so it reads as invalid until a successful
     * response is parsed.
     */
    private CtPreLoginStatus preLoginState = new CtPreLoginStatus();

    /**
     * Reset the pre-login state and request a new pre-login.
     */
    void resetPreLogin() {
        // Replaced before the request, so callers of obtainPreLogin see invalid state until the
        // response arrives and issue their own request.
        preLoginState = new CtPreLoginStatus();
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String data) {
                preLoginState = CtPreLoginStatus.parse(data);
                Logger.info("====== 3.4: reset Ct SDK pre-login status: %s", isPreLoginValid());
                Logger.infoIfEnabled("====== 3.4: reset Ct SDK pre-login status: %s", preLoginState);
            }
        });
    }

    private boolean isPreLoginValid() {
        return preLoginState.isValid();
    }

    void preLogin(final OnResultListener callback) {
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String data) {
                preLoginState = CtPreLoginStatus.parse(data);
                Logger.info("====== 1.2 Pre-Login Ct SDK: %s", isPreLoginValid());
                Logger.infoIfEnabled("****** 1.2 Pre-Login Ct SDK: %s", data);
                // Collect result.
                callback.onResult(preLoginState.code, preLoginState.getMessage());
            }
        });
    }

    void obtainPreLogin(final Callback<CtPreLoginStatus> callback) {
        if (isPreLoginValid()) {
            Logger.wtfIfLoggable("====== 2.1.0 Ct SDK use current preLogin state");
            // The cached path carries only SUCCESS, with no vendor code or message, unlike the
            // fresh path.
            callback.onResult(new Result<>(Result.SUCCESS));
            return;
        }
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String data) {
                preLoginState = CtPreLoginStatus.parse(data);
                Logger.info("====== 2.1.1 Ct SDK preLogin: %s", isPreLoginValid());
                Logger.infoIfEnabled("****** 2.1.1 Ct SDK preLogin: %s", data);
                // Success requires both code 0 and an unexpired token; any other code, or an
                // expiry already passed, reports failure with the parsed message.
                callback.onResult(new Result<>(preLoginState.code, isPreLoginValid(), preLoginState.getMessage()));
            }
        });
    }

    public PreLoginStatus getPreLoginStatus() {
        // The phone is always empty here, and a null operatorType from an unparsed state maps to
        // Other.
        return new PreLoginStatus(preLoginState.code, preLoginState.operatorType, "");
    }

    // CT SDK setting for pre-login.
    private final CtSetting ctSetting = new CtSetting(30000, 30000, 100000);
}
