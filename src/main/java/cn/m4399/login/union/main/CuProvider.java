package cn.m4399.login.union.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.auth.SdkLoader;

import org.json.JSONException;
import org.json.JSONObject;

import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Result;

/**
 * China Unicom's one-click sign-in through its SDK (SdkLoader). A token request answers the masked number and a
 * token; the SDK has no sign-in page, so the engine shows its own (CuAuthActivity) and asks for a fresh token
 * when the player logs in.
 */
class CuProvider implements Provider {
    private static final int TIMEOUT = 10000;

    private final Context app;
    /**
     * Reads as not supported until a token request answers. parse() replaces it on every answer,
     * failed ones included.
     */
    private PreLoginStatus status = new PreLoginStatus(BaseCode.NOT_SUPPORTED, "CU", "");
    // The login whose page is shown.
    static CuProvider pending;
    LoginUiModel model;
    private Callback<String> callback;

    CuProvider(Context app, String clientId) {
        this.app = app;
        // The client id stands for the app at the carrier.
        SdkLoader.getInstance().init(app, clientId, clientId);
    }

    @Override
    public void preLogin(final OnResultListener callback) {
        // Pre-login is a token request whose token is dropped; only its code and message are
        // passed on.
        requestToken(new Callback<String>() {
            @Override
            public void onResult(Result<String> result) {
                callback.onResult(result.getCode(), result.getMessage());
            }
        });
    }

    /** Asks the carrier for a token; the callback gets it on the main thread. */
    void requestToken(final Callback<String> callback) {
        SdkLoader.getInstance().requestToken(app, TIMEOUT, 0, new ResultListener() {
            @Override
            public void onResult(final String resultJson) {
                // Posted to the main thread so that callers can touch views, whatever thread the
                // SDK answers on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(parse(resultJson));
                    }
                });
            }
        });
    }

    private Result<String> parse(String resultJson) {
        try {
            JSONObject answer = new JSONObject(resultJson);
            // A missing resultCode reads as not supported. An answer without resultData gets an
            // empty masked number.
            long code = answer.optLong("resultCode", BaseCode.NOT_SUPPORTED);
            JSONObject data = answer.optJSONObject("resultData");
            status = new PreLoginStatus(code, "CU", data == null ? "" : data.optString("mobile"));
            // The token is resultData's accessCode.
            if (code == BaseCode.SUCCESS && data != null) {
                return new Result<>(code, true, answer.optString("resultMsg"), data.optString("accessCode"));
            }
            return new Result<>(code, false, answer.optString("resultMsg"));
        } catch (JSONException e) {
            // An answer that cannot be parsed counts as not supported and carries the parser's
            // message.
            return new Result<>(BaseCode.NOT_SUPPORTED, false, e.getMessage());
        }
    }

    /** The page's answer: the token, or why there is none. */
    void answer(Result<String> result) {
        // Taken and cleared before the call, so each login is answered at most once.
        Callback<String> c = callback;
        callback = null;
        if (c != null) {
            c.onResult(result);
        }
    }

    @Override
    public PreLoginStatus getPreLoginStatus() {
        return status;
    }

    @Override
    public void login(Activity activity, LoginUiModel model, Callback<String> callback) {
        // The page reads the provider, model and callback from here. A new login replaces the
        // callback of one that is still unanswered.
        pending = this;
        this.model = model;
        this.callback = callback;
        activity.startActivity(new Intent(activity, CuAuthActivity.class));
        activity.overridePendingTransition(model.startEnterAnimation(), model.startExitAnimation());
    }
}
