/*
 * Parses a China Telecom login response JSON into code, message, request id and the token fields
 * in its data object. The code defaults to 80101, so empty, unparseable or result-less input
 * counts as failure, and isSuccess holds only for code 0.
 */
package cn.m4399.login.union.ct;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login result model for China Telecom API.
 */
class CtLoginResult {
    /**
     * Kept when the input is empty or malformed, or when it has no "result" key.
     */
    private long code = 80101L;
    private String message;
    private String reqId;

    String accessToken;
    String authCode;
    private String expiredTime;
    private String operatorType;

    /**
     * Parse the ct-result to CtLoginResult.
     *
     * @param json
     *         The json string of result.
     */
    static CtLoginResult parse(String json) {
        CtLoginResult out = new CtLoginResult();
        // Null or empty input returns the defaults: code 80101 and every string null.
        if (TextUtils.isEmpty(json)) {
            return out;
        }

        try {
            JSONObject jresult = new JSONObject(json);

            // Result status code and message.
            out.code = jresult.optLong("result", 80101L);
            out.message = jresult.optString("msg", "");
            out.reqId = jresult.optString("reqId");

            // The global data.
            JSONObject data = jresult.optJSONObject("data");
            // Without a data object, accessToken and authCode stay null rather than empty.
            if (null != data) {
                out.accessToken = data.optString("accessCode", "");
                out.authCode = data.optString("authCode", "");
                out.expiredTime = data.optString("expiredTime", "");
                out.operatorType = data.optString("operatorType", "");
            }
        } catch (JSONException e) {
            // The opt* getters do not throw, so this catch only fires when the JSONObject
            // constructor rejects the text, and every default then remains.
            e.printStackTrace();
        }
        return out;
    }

    String getMessage() {
        return message;
    }

    boolean isSuccess() {
        return code == 0L;
    }

    @NonNull
    @Override
    public String toString() {
        return "CtLoginResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", authCode='" + authCode + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                ", operatorType='" + operatorType + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    long getCode() {
        return code;
    }
}
