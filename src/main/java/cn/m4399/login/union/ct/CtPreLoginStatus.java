package cn.m4399.login.union.ct;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.m4399.login.union.R;
import cn.m4399.login.union.core.AppEnv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model of CT SDK's response data of pre-login.
 */
class CtPreLoginStatus {
    private String message;

    // Data fields of response.
    private String accessCode;
    /**
     * Compared with System.currentTimeMillis(), so it must be epoch milliseconds. A missing value
     * reads as 0, and the status is then never valid.
     */
    private long expiredTime;
    String operatorType;

    // Result code, not pre-logged-in by default.
    long code = 80104L;

    /**
     * Parse the response data, and wrap the data set to the model.
     * <p>
     * Response the simple pre-login result if no-pre-login.
     *
     * @param data
     *         The data result of pre-login.
     */
    static CtPreLoginStatus parse(String data) {
        CtPreLoginStatus out = new CtPreLoginStatus();
        if (TextUtils.isEmpty(data)) {
            return out;
        }
        try {
            JSONObject json = new JSONObject(data);
            // Resolve general fields.
            out.code = json.optLong("result", 80104L);
            out.message = json.optString("msg", "");

            // Replace the message when over limit.
            if (out.code == -10008L) {
                // Needs AppEnv.init to have run, since the app context is used without a null
                // check.
                out.message = AppEnv.getAppContext().getString(R.string.m4399_login_error_over_limit);
            }

            // BODY data.
            JSONObject body = json.optJSONObject("data");
            if (null != body) {
                out.accessCode = body.optString("accessCode");
                out.expiredTime = body.optLong("expiredTime");
                out.operatorType = body.optString("operatorType");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * The error message of failure.
     *
     * @return The message.
     */
    String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // With no message from the server, code 80104 gives the not-pre-logged-in text, which also
        // needs the app context. Any other code gives "Unknown error".
        return (code == 80104L)
                ? AppEnv.getAppContext().getString(R.string.ct_account_error_not_pre_login)
                : "Unknown error";
    }

    @NonNull
    @Override
    public String toString() {
        return "CtPreLoginStatus{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", accessCode='" + accessCode + '\'' +
                ", expiredTime=" + expiredTime +
                '}';
    }

    boolean isValid() {
        // An empty or unparsable response keeps code 80104 and so is never valid.
        return code == 0L && System.currentTimeMillis() < expiredTime;
    }
}
