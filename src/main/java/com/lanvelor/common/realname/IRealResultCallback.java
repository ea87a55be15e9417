package com.lanvelor.common.realname;

/**
 * 实名制数据接口的回调，data 为服务器返回的json字符串
 */
public interface IRealResultCallback {
    /**
     * Answers one getData call; failures go to onFail with a code and a message.
     */
    void onSuccess(int code, String msg, String tag, Object data);

    void onFail(int code, String msg);
}
