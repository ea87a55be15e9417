package com.welvaren.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.welvaren.sdk.base.util.CodecUtils;
import com.welvaren.sdk.base.util.ErrorCodes;

import org.apache.http.NameValuePair;

/**
 * 请求参数的拼接、签名和编码
 */
public class QueryStringBuilder {

    /**
     * 手机网络运营商名称
     */
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 系统是否用测试签名编译(test-keys)：是为 "1"，否为 "0"
     */
    public static String getBuildKey() {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys")) ? "1" : "0";
    }

    /**
     * Base64编码(不换行)
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * 签名：md5
     */
    public static String sign(String data) {
        return CodecUtils.md5(data);
    }

    /**
     * 拼成 name=value&... 的查询串(UTF-8 URL编码)
     */
    public static String build(com.welvaren.xutils.d.e params) {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params.d()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(ErrorCodes.encode(pair.getName())).append("=").append(ErrorCodes.encode(pair.getValue()));
        }
        return query.toString();
    }
}
