package com.welvaren.sdk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 参数编码、网络类型和错误码提示
 */
public class ErrorCodes {

    /**
     * UTF-8 URL编码，null 为 ""
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 当前网络：wifi、移动网络的类型名(如 LTE)，没有网络时为 none
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String subtype = info.getSubtypeName();
            // Mobile subtype such as LTE. A blank subtype falls back to the type name, e.g.
            // MOBILE.
            return StringUtils.isBlank(subtype) ? info.getTypeName() : subtype;
        } catch (Exception e) {
            // Any failure, e.g. a missing network-state permission, gives "unknown".
            return "unknown";
        }
    }

    /**
     * 请求失败信息中的错误码(整个信息是数字时)，否则 0
     */
    public static int parseCode(String msg) {
        // Trimmed first: " 502 " gives 502, "timeout" gives 0.
        return msg == null ? 0 : StringUtils.toIntOrDefault(msg.trim(), 0);
    }

    /**
     * 错误码的提示语
     */
    public static String getMessage(Context context, int code) {
        // 404 is checked first, then 500 and above. Everything else, including 0 and other 4xx
        // codes, gets the network message.
        if (code == 404) {
            return "请求的地址不存在(" + code + ")";
        }
        if (code >= 500) {
            return "服务器繁忙，请稍后再试(" + code + ")";
        }
        return "网络异常，请检查网络后重试(" + code + ")";
    }
}
