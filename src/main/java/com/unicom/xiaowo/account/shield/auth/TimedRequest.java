/*
 * Runs one token request against a total timeout and reports exactly one JSON result through a
 * ResultBuilder. request creates the builder, starts a one-shot timer and calls fetchToken. The
 * timer and the network response then race, and both paths lock this instance. Whichever runs
 * first sends its result and sets resultHelper to null, so the other path finds null and does
 * nothing. For example, with timeout 3000 and a response at 5000 ms, error 10000 is sent and the
 * response is dropped.
 */
package com.unicom.xiaowo.account.shield.auth;

import android.content.Context;

import com.unicom.xiaowo.account.shield.crypto.CryptoUtil;
import com.unicom.xiaowo.account.shield.net.AuthClient;
import com.unicom.xiaowo.account.shield.net.ResponseListener;
import com.unicom.xiaowo.account.shield.util.DebugLog;

import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 内部处理类
 */
public class TimedRequest {
    /**
     * Holds the timer for the current request only. It is shut down and cleared whenever a result
     * is sent.
     */
    private ScheduledExecutorService timeoutExecutor;
    /**
     * A fresh key for each fetch. Success data in the response is decrypted with it.
     */
    private String sessionKey;
    /**
     * Null once a result has been sent. The timer and response paths both check this to decide
     * which of them reports.
     */
    private ResultBuilder resultHelper;

    /**
     * 请求token
     * @param context Android Context
     * @param timeout 总超时，毫秒
     * @param queryFlag 查询标志
     * @param callback 回调listener
     */
    public void request(final Context context, final int timeout, final int queryFlag, final TimedRequest.ResultCallback callback) {
        // A second request on the same instance replaces the helper, so a response still pending
        // from the first is sent to the second callback.
        resultHelper = new ResultBuilder(callback);
        try {
            //取消之前的计时器
            cancelTimeout();
            // 启动总超时定时器
            timeoutExecutor = Executors.newScheduledThreadPool(1);
            timeoutExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    // Uses the same lock as the response handler, so a timeout and a response can
                    // never both deliver a result.
                    synchronized (TimedRequest.this) {
                        if (resultHelper != null) {
                            resultHelper.sendError(10000, "请求超时");
                            resultHelper = null;
                            cancelTimeout();
                        }
                    }
                }
            }, timeout, TimeUnit.MILLISECONDS);
            //请求token
            fetchToken(context, queryFlag);
        } catch (Exception e) {
            // Exceptions from setup are only logged, so if scheduling fails no result may ever be
            // delivered.
            DebugLog.log(e.getMessage());
        }
    }

    /**
     * 取消超时计时器
     */
    private void cancelTimeout() {
        try {
            if (timeoutExecutor != null) {
                // shutdownNow drops the scheduled timeout task, so it never fires after a response
                // has arrived.
                timeoutExecutor.shutdownNow();
                timeoutExecutor = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求token
     * @param context Android Context
     * @param queryFlag 查询标志
     */
    private void fetchToken(Context context, int queryFlag) {
        sessionKey = CryptoUtil.generateKey();
        AuthClient.getInstance().requestToken(context, queryFlag, sessionKey, new ResponseListener() {
            @Override
            public void onResponse(int code, String response) {
                synchronized (TimedRequest.this) {
                    if (resultHelper != null) {
                        cancelTimeout();
                        // code is the transport status, and 0 means a response body arrived. The
                        // body's own code field decides between success and error.
                        if (code == 0) {
                            try {
                                JSONObject json = new JSONObject(response);
                                int resultCode = json.optInt("code");
                                String resultMsg = json.optString("msg");
                                String resultData = json.optString("data");
                                if (resultCode == 0) {
                                    resultData = CryptoUtil.decrypt(resultData, sessionKey);
                                    // The data is decrypted, then URL-decoded as UTF-8.
                                    // sendSuccess then parses the result as a JSON object.
                                    resultData = URLDecoder.decode(resultData, "UTF-8");
                                    resultHelper.sendSuccess(resultMsg, resultData);
                                } else {
                                    // For a non-zero body code, the body's data field is sent as
                                    // the traceId.
                                    resultHelper.sendErrorWithTrace(resultCode, resultMsg, resultData);
                                }
                            } catch (Exception e) {
                                // Any parsing or decryption failure is reported as 10002, with the
                                // raw response text as the traceId.
                                resultHelper.sendErrorWithTrace(10002, "异常" + e.getMessage(), response);
                            }
                        } else {
                            // For a transport failure, the response text becomes resultMsg and the
                            // code is passed through unchanged.
                            resultHelper.sendError(code, response);
                        }
                        resultHelper = null;
                    }
                }
            }
        });
    }

    /**
     * 请求回调
     */
    public interface ResultCallback{
        /**
         * 请求回调
         */
        void onResult(String resultJson);
    }
}
