// Stand-in for xUtils 2's HttpUtils (shipped renamed as com.welvaren.xutils.b_2; no registry serves it).
// a(method, url, params, callback) sends the request over HttpURLConnection on a worker thread and
// calls the callback on the main thread, as xUtils does: start, then success (2xx) or failure
// (the HTTP status, or 0 with the cause when no answer came). Query parameters go into the URL, body
// parameters into a POST's form body.
// a(int) / b(int): connect / read timeouts; a(long): how long a GET answer is kept and reused;
// a(RetryHandler): whether to send again after no answer.
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.f;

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

public class b_2 {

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
    private static final Map<com.welvaren.xutils.d.c, Boolean> CANCEL_NOTICED = new WeakHashMap<com.welvaren.xutils.d.c, Boolean>();

    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private long cacheExpiry = 60000;
    private com.welvaren.xutils.d.b.d retryHandler = new com.welvaren.xutils.d.b.d(3);

    public void a(long expiry) {
        cacheExpiry = expiry;
    }

    public void a(int timeout) {
        connectTimeout = timeout;
    }

    public void b(int timeout) {
        readTimeout = timeout;
    }

    public void a(com.welvaren.xutils.d.b.d handler) {
        retryHandler = handler;
    }

    public com.welvaren.xutils.d.c a(final c_2.a method, String url, com.welvaren.xutils.d.e params,
                                     final com.welvaren.xutils.d.a.d callback) {
        final com.welvaren.xutils.d.c handler = new com.welvaren.xutils.d.c();
        final String fullUrl = withQuery(url, params == null ? null : params.d());
        final String form = params == null ? "" : form(params.getBodyParams());
        final int connect = connectTimeout;
        final int read = readTimeout;
        final long expiry = cacheExpiry;
        final com.welvaren.xutils.d.b.d retry = retryHandler;
        if (callback != null) {
            callback.a(fullUrl);
        }
        deliver(handler, callback, new Runnable() {
            @Override
            public void run() {
                callback.a();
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

    private static void send(final com.welvaren.xutils.d.c handler, c_2.a method, String url, String form, int connect, int read,
                             long expiry, com.welvaren.xutils.d.b.d retry, final com.welvaren.xutils.d.a.d callback) {
        if (method == c_2.a.GET && expiry > 0) {
            synchronized (CACHE) {
                Object[] kept = CACHE.get(url);
                if (kept != null && (Long) kept[1] > System.currentTimeMillis()) {
                    succeed(handler, callback, new f(kept[0], 200));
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
                conn.setRequestMethod(method == c_2.a.POST ? "POST" : "GET");
                conn.setConnectTimeout(connect);
                conn.setReadTimeout(read);
                conn.setRequestProperty("Connection", "close");
                if (method == c_2.a.POST) {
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
                            callback.a(new com.welvaren.xutils.c.b(status, reason), reason);
                        }
                    });
                    return;
                }
                String body = read(conn.getInputStream());
                if (method == c_2.a.GET && expiry > 0) {
                    synchronized (CACHE) {
                        CACHE.put(url, new Object[]{body, System.currentTimeMillis() + expiry});
                    }
                }
                succeed(handler, callback, new f(body, status));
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
                            callback.a(new com.welvaren.xutils.c.b(e), e.getMessage());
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

    private static void succeed(com.welvaren.xutils.d.c handler, final com.welvaren.xutils.d.a.d callback, final f info) {
        deliver(handler, callback, new Runnable() {
            @Override
            public void run() {
                callback.a(info);
            }
        });
    }

    /** Runs the call on the main thread, or the cancel notice (once) if the request was cancelled by then. */
    private static void deliver(final com.welvaren.xutils.d.c handler, final com.welvaren.xutils.d.a.d callback,
                                final Runnable call) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    if (CANCEL_NOTICED.put(handler, Boolean.TRUE) == null) {
                        callback.e();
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
