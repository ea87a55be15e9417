package cn.m4399.login.union.ct;

import android.app.Activity;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Result;
import cn.m4399.login.union.main.Provider;

/**
 * China Telecom's one-click sign-in through its SDK (CtAuth): the pre-login, then the SDK's sign-in page laid
 * out from the app's LoginUiModel, whose login answers the token.
 */
public class CtProvider implements Provider {
    private final CtAuthManager manager = new CtAuthManager();

    @Override
    public void preLogin(OnResultListener callback) {
        manager.preLogin(callback);
    }

    @Override
    public PreLoginStatus getPreLoginStatus() {
        return manager.getPreLoginStatus();
    }

    @Override
    public void login(final Activity activity, final LoginUiModel model, final Callback<String> callback) {
        // Reuses a valid pre-login or requests one. On failure the result goes straight to the
        // callback and no page opens.
        manager.obtainPreLogin(new Callback<CtPreLoginStatus>() {
            @Override
            public void onResult(Result<CtPreLoginStatus> result) {
                if (!result.isSuccess()) {
                    callback.onResult(new Result<String>(result));
                    return;
                }
                // A new builder for each login, so otherLoginShown and the cached MNC start fresh.
                AuthConfigBuilder builder = new AuthConfigBuilder(activity.getLayoutInflater());
                CtAuth.getInstance().openAuthActivity(activity, builder.buildPageConfig(model), builder.buildViewConfig(model),
                        new ResultListener() {
                            @Override
                            public void onResult(String json) {
                                CtLoginResult login = CtLoginResult.parse(json);
                                // On success the pre-login is discarded and a new one requested
                                // before the callback gets the access token. On failure the code
                                // and message pass on with no data.
                                if (login.isSuccess()) {
                                    // The pre-login is used up by the login.
                                    manager.resetPreLogin();
                                    callback.onResult(new Result<>(login.getCode(), true, login.getMessage(), login.accessToken));
                                } else {
                                    callback.onResult(new Result<String>(login.getCode(), false, login.getMessage()));
                                }
                            }
                        });
            }
        });
    }
}
