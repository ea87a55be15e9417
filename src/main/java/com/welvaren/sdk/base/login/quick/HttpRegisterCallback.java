/*
 * Handles the HTTP reply to the server call made by QuickLoginSdk.loginToServer and turns it into
 * onRegisterSuccess or onError on the QuickLoginListener. The body is parsed as JSON and
 * dispatched on its code field. Transport failures and parse errors also end in onError.
 */
package com.welvaren.sdk.base.login.quick;

import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.StringUtils;

import org.json.JSONObject;

class HttpRegisterCallback extends BaseHttpCallback {

    final QuickLoginSdk sdk;
    final QuickLoginListener callback;

    HttpRegisterCallback(QuickLoginSdk sdk, QuickLoginListener listener) {
        this.sdk = sdk;
        callback = listener;
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException exception, String msg)
    {
        super.onFailure(exception, msg);
        // Forwards the HttpException's own code together with the message given to this method.
        if (callback != null) {
            callback.onError(exception.getExceptionCode(), msg);
        }
    }

    /*
     code:
     200 返回data数据
     1001/1002 缺少参数
     其它 返回msg错误提示信息
     */
    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo res)
    {
        super.onSuccess(res);
        if (res != null) {
            String responseText = (String)res.result;
            if (!StringUtils.isBlank(responseText)) {
                try
                {
                    JSONObject jobj = new JSONObject(responseText);
                    // optInt yields 0 for a missing or non-numeric code, which falls to the
                    // default branch and reports the msg field, or an empty string when msg is
                    // absent.
                    int code = jobj.optInt("code");
                    switch (code)
                    {
                        case 200:
                            // When code is 200 but there is no data key, the callback is not
                            // called at all. When data is present, the callback gets 200 and the
                            // data object.
                            if (jobj.has("data")) {
                                // getJSONObject throws when data is not a JSON object, and the
                                // catch below reports that as -3.
                                JSONObject result = jobj.getJSONObject("data");
                                if ((result != null) && (callback != null))
                                    callback.onRegisterSuccess(200, "register suc", result);
                                else {
                                    if (callback != null)
                                        callback.onError(201, "");
                                }
                            }
                            break;
                        case 1001:
                        case 1002:
                            if (callback != null)
                                callback.onError(code, "缺少参数");
                            break;
                        default:
                            if (callback != null) {
                                String error = jobj.optString("msg");
                                callback.onError(code, error);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON error, such as a body that is not valid JSON, is reported as code
                    // -3.
                    if (callback != null)
                        callback.onError(-3, "参数解析失败");
                }
            }
        }
    }
}
