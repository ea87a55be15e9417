// Stand-in for the game's servers (FN log, order, update and init info; the 4399 areas add theirs):
// one HTTP server on 127.0.0.1, at the port of the manifest meta-data com.welvaren.server.
// It answers from the request and keeps what it was told, for the Unity host and the tests to read.
// Orders stay unpaid: only a test's own call of markPaid pays one.
package com.welvaren.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GameServer {

    private static GameServer sServer;

    /** What the FN log routes were told, in order: each entry holds the route and its fields. */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Orders by id: their fields, and "paid" = "0" or "1". */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** Functions the FN init info disables: number -> message. */
    public final Map<String, String> disabled = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** The newest version code, and the lowest one that may still be played without updating. */
    public volatile int latestVersion = 1;
    public volatile int minVersion = 1;

    private final HttpServer mHttp;
    private int mOrderSeq = 0;

    /** Starts the one server at the address the app's manifest names (once per process). */
    public static synchronized GameServer start(Context context) throws Exception {
        if (sServer == null) {
            String address = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.welvaren.server");
            sServer = new GameServer(Uri.parse(address).getPort());
        }
        return sServer;
    }

    private GameServer(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), fields(exchange));
                } catch (Exception e) {
                    answer = null;
                }
                byte[] body = answer == null ? "{\"code\":0,\"msg\":\"not found\"}".getBytes("UTF-8") : answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mHttp.start();
    }

    private String answer(String path, Map<String, String> f) throws Exception {
        JSONObject json = new JSONObject();
        if (path.equals("/fn/init")) {
            json.put("serverTime", System.currentTimeMillis() / 1000);
            json.put("disabled", new JSONObject(new LinkedHashMap<String, String>(disabled)));
        } else if (path.equals("/fn/log") || path.equals("/fn/log2")) {
            f.put("route", path);
            logs.add(f);
            System.out.println("server " + path + " " + f);
            json.put("code", 1);
        } else if (path.equals("/fn/order")) {
            if (empty(f.get("uid")) || empty(f.get("price"))) {
                json.put("code", 0);
                json.put("msg", "uid and price are needed");
            } else {
                String orderId;
                synchronized (this) {
                    orderId = String.valueOf(System.currentTimeMillis() / 1000) + (++mOrderSeq);
                }
                f.put("paid", "0");
                orders.put(orderId, f);
                json.put("code", 1);
                json.put("orderId", orderId);
            }
        } else if (path.equals("/fn/update")) {
            int version = Integer.parseInt(f.get("version"));
            json.put("update", version < minVersion ? 2 : version < latestVersion ? 1 : 0);
        } else {
            return null;
        }
        return json.toString();
    }

    /** Marks an order paid: only a test does this. */
    public void markPaid(String orderId) {
        orders.get(orderId).put("paid", "1");
    }

    /** The logs of one route whose "event" field is the given one. */
    public List<Map<String, String>> events(String route, String event) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (logs) {
            for (Map<String, String> log : logs) {
                if (route.equals(log.get("route")) && event.equals(log.get("event"))) {
                    found.add(log);
                }
            }
        }
        return found;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> f = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), f);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), f);
        return f;
    }

    private static void parse(String query, Map<String, String> f) throws IOException {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
