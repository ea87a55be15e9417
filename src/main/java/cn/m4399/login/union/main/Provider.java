package cn.m4399.login.union.main;

import android.app.Activity;

import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.core.Callback;

/**
 * A carrier's one-click sign-in, as the engine drives it.
 */
public interface Provider {
    /** Pre-logs-in: code 0 when the SIM is this carrier's. */
    void preLogin(OnResultListener callback);

    /**
     * The outcome and masked number of this provider's last pre-login.
     */
    PreLoginStatus getPreLoginStatus();

    /** Shows the sign-in page; on login the callback gets the carrier's token as its data. */
    void login(Activity activity, LoginUiModel model, Callback<String> callback);
}
