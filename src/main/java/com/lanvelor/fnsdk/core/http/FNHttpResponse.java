package com.lanvelor.fnsdk.core.http;

/**
 * 请求结果
 */
public class FNHttpResponse {

    // 请求没有发出（地址无效、没有配置服务器）
    public static final int CODE_NOT_SENT = -1;
    // 网络错误，没有收到应答
    public static final int CODE_NETWORK_ERROR = 0;

    // 应答内容；失败时为 null
    public String data;
    // HTTP 状态码，或 CODE_NOT_SENT / CODE_NETWORK_ERROR
    public int code = CODE_NETWORK_ERROR;
    // 失败原因
    public String error;

    @Override
    public String toString() {
        // Shows data when present, otherwise the error. The code is always included.
        return "code=" + code + (data != null ? ", data=" + data : ", error=" + error);
    }
}
