package com.welvaren.sdk;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.xutils.http.client.HttpRequest;

/**
 * 上报SDK内部异常：记录日志，SDK初始化后发到服务器 service/error/report
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final int MAX_LENGTH = 1000;

    /**
     * Null is ignored. The trace is always logged locally, but it is sent only once the SDK has a
     * context.
     */
    public static void report(Throwable t) {
        if (t == null) {
            return;
        }
        String trace = Log.getStackTraceString(t);
        // Falls back to toString() when the trace text is empty.
        if (trace.length() == 0) {
            trace = t.toString();
        }
        Logger.error(TAG, trace);
        Context context = WelvarenSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        // Only the first 1000 chars are sent. A 2500-char trace is sent as chars 0 to 999.
        params.addQueryStringParameter("error", trace.length() > MAX_LENGTH ? trace.substring(0, MAX_LENGTH) : trace);
        DeviceInfo.getInstance(context).addSignParams(params);
        new RequestHelper().request(context, "service/error/report", HttpRequest.HttpMethod.POST, params, new BaseHttpCallback());
    }
}
