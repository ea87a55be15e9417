// Stand-in for the game's servers (FN log, order, update and init info; the 4399 areas add theirs):
// one HTTP server on 127.0.0.1, at the port of the manifest meta-data com.welvaren.server.
// It answers from the request and keeps what it was told, for the Unity host and the tests to read.
// Orders stay unpaid: only a test's own call of markPaid pays one.
// The 4399 SDK's backup (BGP) host is this server under /bgp/, and its encrypted API under /eddt/:
// the request's fields come in "dt" and the answer goes back as {"data", "sgn"}; the stand-in signs
// with a key of its own, not 4399's, so the SDK finds the signature wrong.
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import javax.crypto.Cipher;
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
    /** Paths (with their /bgp/ prefix when on the backup host) that get no answer: the connection is closed. */
    public final Set<String> unanswered = Collections.synchronizedSet(new HashSet<String>());
    /** The 4399 SDK's error reports, each with "host" = "main" or "bgp". */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The 4399 SDK's analytics events (category, action, label). */
    public final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Accounts bound to each phone, for one-click login: phone -> (uid -> user name). A phone with none gets one at its first login. */
    public final Map<String, Map<String, String>> phoneAccounts = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    private int mUidSeq = 10000;

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String REQUEST_ALPHABET = "swjx6NcgiPKzBhTempuk8lI92UyYdrfbD4VRqGnvXOS07aA5JHZE1MQoCLtW3F+/";
    private static final String ANSWER_ALPHABET = "hRmpAQd4iKHoYJ5rsIq0BlMLc2zOxwEbUatDGPWTSnv916CeNVZ7gj8yX3kFfu+/";
    private static final String REQUEST_SALT = "A0wiUSpd5q0X2Tpg";
    private final KeyPair mSignKey;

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

    private GameServer(int port) throws Exception {
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        mSignKey = keys.generateKeyPair();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (unanswered.contains(path)) {
                    exchange.close();
                    return;
                }
                String answer;
                try {
                    String host = path.startsWith("/bgp/") ? "bgp" : "main";
                    path = host.equals("bgp") ? path.substring(4) : path;
                    Map<String, String> f = fields(exchange);
                    if (path.startsWith("/eddt/")) {
                        String plain = decrypted(f);
                        answer = encrypted(answer(path.substring(5), host, f), plain);
                    } else {
                        answer = answer(path, host, f);
                    }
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

    private String answer(String path, String host, Map<String, String> f) throws Exception {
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
        } else if (path.equals("/service/error/report")) {
            f.put("host", host);
            reports.add(f);
            json.put("code", 1);
        } else if (path.equals("/stat/event")) {
            stats.add(f);
            json.put("code", 1);
        } else if (path.equals("/oauth2/swift_phone_login")) {
            phoneLogin(f, json);
        } else {
            return null;
        }
        return json.toString();
    }

    /**
     * One-click login: the carrier's token (checked with the carrier) gives the phone; the phone's one account,
     * or the one picked by uid, is logged in; several and none picked give the multi-account answer (100001).
     */
    private void phoneLogin(Map<String, String> f, JSONObject json) throws Exception {
        String token = f.get("token");
        String phone = cn.com.chinatelecom.account.sdk.CtAuth.phoneOf(token);
        phone = phone != null ? phone : com.unicom.xiaowo.account.shield.net.AuthClient.phoneOf(token);
        String uid = f.get("uid");
        if (empty(token)) {
            json.put("code", 1001).put("msg", "缺少参数");
            return;
        } else if (phone == null) {
            json.put("code", 1003).put("msg", "一键登录凭证无效");
            return;
        }
        JSONObject data = new JSONObject().put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
        synchronized (phoneAccounts) {
            Map<String, String> accounts = phoneAccounts.get(phone);
            if (accounts == null || accounts.isEmpty()) {
                accounts = new LinkedHashMap<String, String>();
                uid = String.valueOf(++mUidSeq);
                accounts.put(uid, "4399_" + uid);
                phoneAccounts.put(phone, accounts);
                data.put("register", true);
            } else if (empty(uid) && accounts.size() == 1) {
                uid = accounts.keySet().iterator().next();
            } else if (empty(uid)) {
                for (Map.Entry<String, String> account : accounts.entrySet()) {
                    data.append("accounts", new JSONObject().put("uid", account.getKey()).put("username", account.getValue()));
                }
                json.put("code", 100001).put("msg", "该手机号绑定了多个帐号").put("data", data);
                return;
            }
            if (!accounts.containsKey(uid)) {
                json.put("code", 1004).put("msg", "该帐号未绑定此手机号");
                return;
            }
            data.put("uid", uid).put("username", accounts.get(uid));
        }
        json.put("code", 200).put("msg", "success").put("data", data);
    }

    /** Replaces the fields by those encrypted in "dt" (signed with "sgn"); returns their plain string. */
    private static String decrypted(Map<String, String> f) throws Exception {
        String plain = new String(Base64.getDecoder().decode(swap(f.get("dt"), REQUEST_ALPHABET, ALPHABET)), "UTF-8");
        if (!md5(plain + REQUEST_SALT).equals(f.get("sgn"))) {
            throw new IllegalArgumentException("bad request signature");
        }
        f.clear();
        parse(plain, f);
        return plain;
    }

    /** The answer as the encrypted API gives it: the body in "data", and in "sgn" the halves of the request's and body's md5. */
    private String encrypted(String answer, String plain) throws Exception {
        if (answer == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mSignKey.getPrivate());
        String signature = md5(plain).substring(8, 24) + md5(answer).substring(8, 24);
        JSONObject json = new JSONObject();
        json.put("data", swap(Base64.getEncoder().encodeToString(answer.getBytes("UTF-8")), ALPHABET, ANSWER_ALPHABET));
        json.put("sgn", Base64.getEncoder().encodeToString(cipher.doFinal(signature.getBytes("UTF-8"))));
        return json.toString();
    }

    private static String swap(String text, String from, String to) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            int i = from.indexOf(c);
            out.append(i < 0 ? c : to.charAt(i));
        }
        return out.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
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
