package com.lanvelor.fnsdk.core.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 简单的 HTTP 请求：
 * FNHttp.create().url(..).method("GET"/"POST").param(k, v).onResponse(listener).exec(context)
 * 在后台线程请求，在主线程回调。
 * 相对地址（不以 http:// 或 https:// 开头）按服务器地址解析，服务器地址来自 manifest 的
 * meta-data "com.welvaren.server"（以 / 结尾）。
 */
public class FNHttp {

    /**
     * Read once from the manifest and cached in sServer with a trailing slash.
     */
    private static final String META_SERVER = "com.welvaren.server";

    /**
     * Both timeouts are in milliseconds and apply to every request.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * volatile so a value cached by one thread is seen by the others. Null means not read yet or
     * not configured, and the lookup is then tried again.
     */
    private static volatile String sServer;

    /**
     * Daemon threads, so pending requests never keep the process alive. The pool adds a thread per
     * concurrent request and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fnsdk-http");
            t.setDaemon(true);
            return t;
        }
    });

    private String mUrl;
    /**
     * Stored upper-case because request compares the method with "POST".
     */
    private String mMethod = "GET";
    /**
     * Insertion order is kept in the encoded query. A repeated key replaces the earlier value but
     * keeps its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private FNHttpOnResponseListener mListener;

    public static FNHttp create() {
        return new FNHttp();
    }

    public FNHttp url(String url) {
        mUrl = url;
        return this;
    }

    public FNHttp method(String method) {
        if (method != null) {
            mMethod = method.toUpperCase();
        }
        return this;
    }

    public FNHttp param(String key, String value) {
        if (key != null) {
            // Null keys are dropped and null values become "", so encode never sees null.
            mParams.put(key, value == null ? "" : value);
        }
        return this;
    }

    public FNHttp onResponse(FNHttpOnResponseListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 发出请求。context 用于第一次读取服务器地址，之后可以为 null。
     */
    public void exec(Context context) {
        // Resolved on the caller thread because it may need the context. Method and query are
        // captured now, so later builder calls don't change this request.
        final String fullUrl = resolve(context, mUrl);
        if (fullUrl == null) {
            FNHttpResponse response = new FNHttpResponse();
            response.code = FNHttpResponse.CODE_NOT_SENT;
            response.error = "no server address for " + mUrl + " (meta-data " + META_SERVER + ")";
            LogUtil.e("FNHttp: " + response.error);
            // A request that was never sent is still reported through the listener on the main
            // thread.
            deliver(response);
            return;
        }
        final String method = mMethod;
        final String query = encode(mParams);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(request(method, fullUrl, query));
            }
        });
    }

    private void deliver(final FNHttpResponse response) {
        // The listener is read at delivery time. Without one, the result is dropped.
        final FNHttpOnResponseListener listener = mListener;
        if (listener == null) {
            return;
        }
        // Always posted, even from the main thread, so the callback never runs inside exec.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(response);
            }
        });
    }

    private static FNHttpResponse request(String method, String url, String query) {
        FNHttpResponse response = new FNHttpResponse();
        HttpURLConnection conn = null;
        try {
            boolean isPost = "POST".equals(method);
            String target = url;
            // GET carries the query in the URL, joined with "&" when the URL already has one:
            // "a?x=1" plus "y=2" gives "a?x=1&y=2".
            if (!isPost && query.length() > 0) {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            LogUtil.i("FNHttp " + method + " " + target + (isPost ? " " + query : ""));
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            if (isPost) {
                byte[] body = query.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Sets Content-Length and sends the body without buffering it in the connection.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            response.code = conn.getResponseCode();
            // Only a 2xx status fills data. Any other status leaves data null and puts the error
            // body in error.
            if (response.code >= 200 && response.code < 300) {
                response.data = readAll(conn.getInputStream());
            } else {
                InputStream err = conn.getErrorStream();
                String body = err == null ? "" : readAll(err);
                response.error = "HTTP " + response.code + " " + body;
            }
        } catch (IOException e) {
            // Timeouts and connection failures end up here.
            response.code = FNHttpResponse.CODE_NETWORK_ERROR;
            response.error = e.toString();
        } catch (RuntimeException e) {
            // Runtime exceptions are reported as not sent instead of escaping on the worker
            // thread.
            response.code = FNHttpResponse.CODE_NOT_SENT;
            response.error = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // data is null on every failure path, so each failed request is logged once.
        if (response.data == null) {
            LogUtil.e("FNHttp fail: " + url + " " + response.error);
        }
        return response;
    }

    /**
     * Closes the stream even when reading fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Keys and values are form-encoded: {a="x y", b="1"} gives "a=x+y&b=1". An empty map gives "".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * A null or empty url gives null, which exec reports as CODE_NOT_SENT. One leading slash is
     * dropped, so "a/b" and "/a/b" both give server + "a/b".
     */
    private static String resolve(Context context, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String server = getServer(context);
        if (server == null) {
            return null;
        }
        return server + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 服务器地址（以 / 结尾），从 manifest meta-data 读取一次；没有配置时返回 null
     */
    private static String getServer(Context context) {
        String server = sServer;
        // A cached value wins. With no cache and no context, returns null without a lookup.
        if (server != null || context == null) {
            return server;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_SERVER);
            if (value != null && value.toString().trim().length() > 0) {
                server = value.toString().trim();
                if (!server.endsWith("/")) {
                    server = server + "/";
                }
                // Only a non-blank value is cached, so a missing entry is looked up again on the
                // next call that has a context.
                sServer = server;
                LogUtil.i("FN server: " + server);
            } else {
                LogUtil.e("meta-data " + META_SERVER + " is not set");
            }
        } catch (Exception e) {
            LogUtil.e("read meta-data " + META_SERVER + " fail: " + e);
        }
        return server;
    }
}
