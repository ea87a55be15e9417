// Stand-in for xUtils 2's HttpUtils (shipped renamed under com.welvaren.xutils; no registry serves it).
// send(method, url, params, callback) sends the request over HttpURLConnection on a worker thread and
// calls the callback on the main thread, as xUtils does: start, then success (2xx) or failure
// (the HTTP status, or 0 with the cause when no answer came). Query parameters go into the URL, body
// parameters into a POST's form body.
// configTimeout / configSoTimeout: connect / read timeouts; configCurrentHttpCacheExpiry: how long a GET
// answer is kept and reused; configRequestRetryHandler: whether to send again after no answer.
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;
import com.welvaren.xutils.http.client.RetryHandler;

import org.apache.http.NameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** GET answers by URL: { body, time kept until } */
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
    /** requests whose callback was told they were cancelled (touched on the main thread only) */
    private static final Map<HttpHandler, Boolean> CANCEL_NOTICED = new WeakHashMap<HttpHandler, Boolean>();

    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private long cacheExpiry = 60000;
    private RetryHandler retryHandler = new RetryHandler(3);

    public void configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public void configTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void configSoTimeout(int timeout) {
        readTimeout = timeout;
    }

    public void configRequestRetryHandler(RetryHandler handler) {
        retryHandler = handler;
    }

    public HttpHandler send(final HttpRequest.HttpMethod method, String url, RequestParams params,
                                     final RequestCallBack callback) {
        final HttpHandler handler = new HttpHandler();
        final String fullUrl = withQuery(url, params == null ? null : params.getQueryStringParams());
        final String form = params == null ? "" : form(params.getBodyParams());
        final int connect = connectTimeout;
        final int read = readTimeout;
        final long expiry = cacheExpiry;
        final RetryHandler retry = retryHandler;
        if (callback != null) {
            callback.setRequestUrl(fullUrl);
        }
        deliver(handler, callback, new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                send(handler, method, fullUrl, form, connect, read, expiry, retry, callback);
            }
        });
        return handler;
    }

    private static void send(final HttpHandler handler, HttpRequest.HttpMethod method, String url, String form, int connect, int read,
                             long expiry, RetryHandler retry, final RequestCallBack callback) {
        if (method == HttpRequest.HttpMethod.GET && expiry > 0) {
            synchronized (CACHE) {
                Object[] kept = CACHE.get(url);
                if (kept != null && (Long) kept[1] > System.currentTimeMillis()) {
                    succeed(handler, callback, new ResponseInfo(kept[0], 200));
                    return;
                }
            }
        }
        HttpContext context = new BasicHttpContext();
        int executionCount = 0;
        while (true) {
            executionCount++;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                handler.setConnection(conn);
                conn.setRequestMethod(method == HttpRequest.HttpMethod.POST ? "POST" : "GET");
                conn.setConnectTimeout(connect);
                conn.setReadTimeout(read);
                conn.setRequestProperty("Connection", "close");
                if (method == HttpRequest.HttpMethod.POST) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                }
                final int status = conn.getResponseCode();
                if (status >= 300) {
                    final String reason = conn.getResponseMessage();
                    deliver(handler, callback, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpException(status, reason), reason);
                        }
                    });
                    return;
                }
                String body = read(conn.getInputStream());
                if (method == HttpRequest.HttpMethod.GET && expiry > 0) {
                    synchronized (CACHE) {
                        CACHE.put(url, new Object[]{body, System.currentTimeMillis() + expiry});
                    }
                }
                succeed(handler, callback, new ResponseInfo(body, status));
                return;
            } catch (final IOException e) {
                if (handler.isCancelled()) {
                    deliver(handler, callback, null);
                    return;
                }
                if (retry == null || !retry.retryRequest(e, executionCount, context)) {
                    deliver(handler, callback, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                    return;
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static void succeed(HttpHandler handler, final RequestCallBack callback, final ResponseInfo info) {
        deliver(handler, callback, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    /** Runs the call on the main thread, or the cancel notice (once) if the request was cancelled by then. */
    private static void deliver(final HttpHandler handler, final RequestCallBack callback,
                                final Runnable call) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    if (CANCEL_NOTICED.put(handler, Boolean.TRUE) == null) {
                        callback.onCancelled();
                    }
                } else if (call != null) {
                    call.run();
                }
            }
        });
    }

    private static String withQuery(String url, List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + form(params);
    }

    private static String form(List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
