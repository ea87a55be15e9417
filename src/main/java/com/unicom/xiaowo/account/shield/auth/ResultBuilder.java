/*
 * Turns an outcome into one JSON string with resultCode, resultMsg, resultData and operatorType
 * fields, and hands it to a TimedRequest callback. Each instance delivers at most one result,
 * because the callback is cleared after it is used.
 */
package com.unicom.xiaowo.account.shield.auth;

import android.text.TextUtils;

import org.json.JSONObject;

class ResultBuilder {
    /**
     * Set to null after the first delivery, so later send calls on this instance do nothing.
     */
    private TimedRequest.ResultCallback callback = null;

    /**
     * 构造方法
     * @param callback 返回Listener
     */
    public ResultBuilder(TimedRequest.ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 处理成功消息
     * @param msg 消息
     * @param data 返回数据
     */
    public void sendSuccess(String msg, String data) {
        try {
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("resultCode", 0);
                result.put("resultMsg", msg);
                if (!TextUtils.isEmpty(data)) {
                    // data must be JSON object text. If parsing fails, the exception is only
                    // printed and the callback stays set, so a later send call can still deliver.
                    result.put("resultData", new JSONObject(data));
                } else {
                    result.put("resultData", "");
                }
                result.put("operatorType", "CU");
                callback.onResult(result.toString());
                callback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理错误消息
     * @param code 错误码
     * @param msg 错误消息
     * @param traceId 跟踪消息
     */
    public void sendErrorWithTrace(int code, String msg, String traceId) {
        try {
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("resultCode", code);
                result.put("resultMsg", msg);
                result.put("resultData", "");

                result.put("traceId", traceId);
                result.put("operatorType", "CU");
                callback.onResult(result.toString());
                callback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理错误消息
     * @param code 错误码
     * @param msg 错误消息
     */
    public void sendError(int code, String msg) {
        // Delegates with an empty traceId, so the error JSON has the same shape either way.
        sendErrorWithTrace(code, msg, "");
    }
}
