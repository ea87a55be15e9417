package com.welvaren.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.util.CodecUtils;
import com.welvaren.sdk.base.util.ErrorCodes;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 请求参数的拼接、签名和编码
 */
public class QueryStringBuilder {

    /**
     * 手机网络运营商名称
     */
    public static String getOperatorName(Context context) {
        // Never returns null: a missing telephony service or any exception gives "".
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
    public static String build(com.welvaren.xutils.http.RequestParams params) {
        StringBuilder query = new StringBuilder();
        // Pairs keep the order of params. No params gives "".
        for (NameValuePair pair : params.getQueryStringParams()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(ErrorCodes.encode(pair.getName())).append("=").append(ErrorCodes.encode(pair.getValue()));
        }
        return query.toString();
    }

    /**
     * 同步请求(不要在主线程调用)，返回响应内容
     *
     * @param method "GET" 或 "POST"
     * @param file   不用：此SDK的请求不上传文件，传 null
     */
    public static String request(Context context, String url, String method, RequestParams params, String file)
            throws WelvarenException {
        // Params keep insertion order. For example, a=1 then b=2 gives "a=1&b=2", sent as the POST
        // body or appended as url?a=1&b=2 for GET.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getAll().entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(ErrorCodes.encode(entry.getKey())).append("=").append(ErrorCodes.encode(entry.getValue()));
        }
        // Any method other than POST (case-insensitive) is sent as GET.
        boolean post = "POST".equalsIgnoreCase(method);
        HttpURLConnection conn = null;
        try {
            // For GET with no params the url is used unchanged, without a trailing "?".
            conn = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            // 5 s to connect and 10 s per read. A timeout surfaces as an IOException.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 throws, with the code in the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new WelvarenException("服务器错误：" + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (java.io.IOException e) {
            // Every I/O failure, timeouts included, becomes a WelvarenException, so callers handle
            // one type.
            throw new WelvarenException("网络错误：" + e.getMessage());
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
