// Stand-in for the game's servers (FN log, order, update and init info; the 4399 areas add theirs):
// one HTTP server on 127.0.0.1, at the port of the manifest meta-data com.welvaren.server.
// It answers from the request and keeps what it was told, for the Unity host and the tests to read.
// Orders stay unpaid: only a test's own call of markPaid pays one.
// The 4399 SDK's backup (BGP) host is this server under /bgp/, and its encrypted API under /eddt/:
// the request's fields come in "dt" and the answer goes back as {"data", "sgn"}; the stand-in signs
// with a key of its own, not 4399's, so the SDK finds the signature wrong.
// Sign-in is the server's: an SMS code is printed ("server SMS code <code> to <phone>") and kept, and only
// that code logs in the phone's account; an image captcha, when asked for, is printed the same way.
// Pay: the pay methods, coin balances and page texts are settings; an order answers what its method needs
// (an SMS number and text, a WeChat prepay, a page address, a UnionPay tn or an Alipay order string)
// and stays unpaid until a test calls markPaid.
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
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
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
    /** Real-name settings that login_init answers (initialization = login mode 0/1/2, pay_mode, charge_limit,
     *  anti_addiction_status, visitor_open, effect_open, region_open, ban_time "22:00|8:00", game_time minutes,
     *  record_gap_time, tip_message {tip0..tip12}, ...). */
    public final Map<String, Object> realNameSettings = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** Each account's real-name state by oauth_token: "status" 4 unverified / 2 pending / 5 verified, "age", "name", "idcard". */
    public final Map<String, Map<String, String>> realNames = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** When true, a valid ID submitted for real-name stays pending (status 2). */
    public volatile boolean realNamePending = false;
    /** Minutes each account (by oauth_token) has played today, as the online time route keeps them. */
    public final Map<String, Integer> onlineMinutes = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    /** Accounts by name: "uid", "phone" ("" when none), "temp" ("1" for a guest), "token" (its access token),
     *  "state" (what a device keeps to log it in again) and "unbound" (the phone unbound with its code, kept until a
     *  new one is bound). It starts with 4399demo, bound to 13800138000. */
    public final Map<String, Map<String, String>> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** SMS codes sent and not yet used, by phone. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Image captchas not yet answered: ticket -> answer. */
    public final Map<String, String> captchas = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** When true, an SMS code is sent only after an image captcha is answered. */
    public volatile boolean captchaOnSms = false;
    private final java.util.Random mRandom = new java.util.Random();
    {
        addAccount("4399demo", "13800138000");
    }
    /** The 4399 SDK's error reports, each with "host" = "main" or "bgp". */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The 4399 SDK's analytics events (category, action, label). */
    public final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Pictures uploaded, by the URL the upload answered. */
    public final Map<String, byte[]> pictures = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** Feedback sent from the assistant: "account", "content" and "picurl" (the picture URLs, each followed by ';'). */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Pay methods the pay type route lists, in order: "type", "tag" (how the SDK pays) and "name". */
    public final List<Map<String, String>> payMethods = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** What the pay page shows beside the methods: "notice" (title, message, url), "rewards" (min_money, name), "service_phone". */
    public final Map<String, Object> payPageSettings = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** Balances by oauth_token and pay type ("token/type"), in coins. */
    public final Map<String, Integer> balances = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    /** Login QR codes by ticket: "new", then the account name that scanned it, then "confirmed:" and that name. */
    public final Map<String, String> qrCodes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Gift codes uploaded: "account", "code", "role_name", "server_id". */
    public final List<Map<String, String>> giftcodes = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The number SMS orders are paid by. */
    public volatile String smsPayNumber = "1069004399";
    {
        addPayMethod(1, "coin", "游币");
        addPayMethod(2, "box", "游戏盒游币");
        addPayMethod(520, "zfb", "支付宝");
        addPayMethod(87, "wx", "微信支付");
        addPayMethod(70, "wxh5", "微信H5支付");
        addPayMethod(101, "qq", "QQ钱包");
        addPayMethod(81, "union", "银联支付");
        addPayMethod(50, "sms", "短信支付");
        try {
            payPageSettings.put("notice", new org.json.JSONArray("[{\"title\":\"充值说明\",\"message\":\"充值成功后元宝即时到帐\"}]"));
            payPageSettings.put("rewards", new org.json.JSONArray("[{\"min_money\":\"6\",\"name\":\"首充礼包\"},{\"min_money\":\"100\",\"name\":\"豪华礼包\"}]"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        payPageSettings.put("service_phone", "4008-4399-00");
    }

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
        realNameSettings.put("initialization", 1);
        realNameSettings.put("pay_mode", 1);
        realNameSettings.put("charge_limit", 1);
        realNameSettings.put("anti_addiction_status", 1);
        realNameSettings.put("visitor_open", 1);
        realNameSettings.put("effect_open", 1);
        realNameSettings.put("region_open", 1);
        realNameSettings.put("ban_time", "22:00|8:00");
        realNameSettings.put("game_time", 90);
        realNameSettings.put("record_gap_time", 5);
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.createContext("/service/captcha/image", new CaptchaImage());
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
        } else if (path.equals("/fn/update") || path.equals("/service/update/check")) {
            int version = Integer.parseInt(f.get("version"));
            json.put("update", version < minVersion ? 2 : version < latestVersion ? 1 : 0);
        } else if (path.equals("/service/error/report")) {
            f.put("host", host);
            reports.add(f);
            json.put("code", 1);
        } else if (path.equals("/stat/event")) {
            stats.add(f);
            json.put("code", 1);
        } else if (path.equals("/plugin/service/login_init")) {
            json = new JSONObject(new LinkedHashMap<String, Object>(realNameSettings));
            json.put("code", 1);
            json.put("server_time", System.currentTimeMillis() / 1000);
        } else if (path.equals("/service/user/authentication_examine")) {
            Map<String, String> account = realName(f.get("oauth_token"));
            int age = Integer.parseInt(account.get("age"));
            json.put("code", 1);
            json.put("status", Integer.parseInt(account.get("status")));
            json.put("age", age);
            json.put("anti_addiction", account.get("status").equals("5") && age >= 18 ? 0 : 1);
        } else if (path.equals("/service/user/authentication")) {
            String name = f.get("realname");
            String idcard = f.get("idcard");
            int age = age(idcard);
            if (empty(name) || !name.matches("[\\u4e00-\\u9fa5·]{2,20}") || age < 0) {
                json.put("code", 0);
                json.put("msg", "姓名或身份证号码有误");
            } else {
                Map<String, String> account = realName(f.get("oauth_token"));
                account.put("status", realNamePending ? "2" : "5");
                account.put("age", String.valueOf(age));
                account.put("name", name);
                account.put("idcard", idcard);
                json.put("code", realNamePending ? 2 : 1);
            }
        } else if (path.equals("/service/user/check_charge")) {
            // refuse_type 3: under 8; 1: over the single limit (50 under 16, 100 under 18); -2: not verified
            Map<String, String> account = realName(f.get("oauth_token"));
            int age = Integer.parseInt(account.get("age"));
            int money = Integer.parseInt(f.get("money"));
            int limit = age < 16 ? 50 : 100;
            int refuse = !account.get("status").equals("5") ? -2 : age >= 18 ? 0 : age < 8 ? 3 : money > limit ? 1 : 0;
            json.put("code", refuse == 0 ? 1 : 0);
            json.put("refuse_type", refuse);
            json.put("charge_money", refuse == 1 ? limit : 0);
        } else if (path.equals("/service/user/online_time_record")) {
            // is_record 0 asks, 1 adds the report interval, 2 sets a visitor's minutes
            String token = f.get("oauth_token");
            Integer minutes = onlineMinutes.get(token);
            minutes = minutes == null ? 0 : minutes;
            if ("1".equals(f.get("is_record"))) {
                Object gap = realNameSettings.get("record_gap_time");
                minutes += gap == null ? 5 : Integer.parseInt(gap.toString());
            } else if ("2".equals(f.get("is_record"))) {
                minutes = Integer.parseInt(f.get("visitor_online_mins"));
            }
            onlineMinutes.put(token, minutes);
            json.put("code", 1);
            json.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("online_time", String.valueOf(minutes));
        } else if (path.equals("/service/user/bind_state")) {
            json.put("code", 0);
            json.put("status", accountOfPhone(f.get("phone")) == null ? 0 : 1);
        } else if (path.equals("/service/user/sendmsg")) {
            String phone = f.get("phone");
            String ticket = f.get("ticket");
            if (phone == null || !phone.matches("1\\d{10}")) {
                json.put("code", -1);
                json.put("message", "手机号格式不对");
            } else if (captchaOnSms && empty(ticket)) {
                newCaptcha(json, 1);
            } else if (captchaOnSms && !captchas.containsKey(ticket)) {
                newCaptcha(json, 3);
            } else if (captchaOnSms && !captchas.remove(ticket).equalsIgnoreCase(String.valueOf(f.get("captcha")))) {
                newCaptcha(json, 2);
            } else {
                String code = String.valueOf(100000 + mRandom.nextInt(900000));
                smsCodes.put(phone, code);
                System.out.println("server SMS code " + code + " to " + phone + " (" + f.get("action") + ")");
                json.put("code", 0);
                json.put("message", "验证码已发送");
            }
        } else if (path.equals("/service/user/phone_login")) {
            String phone = f.get("phone");
            Map<String, String> account = accountOfPhone(phone);
            if (empty(f.get("code")) || !f.get("code").equals(smsCodes.get(phone))) {
                json.put("code", 1);
                json.put("message", "短信验证码错误，请重新输入");
            } else if (account == null) {
                json.put("code", 1);
                json.put("message", "该手机号还没绑定帐号");
            } else {
                smsCodes.remove(phone);
                loginAnswer(json, account);
            }
        } else if (path.equals("/service/user/temp_login")) {
            String name;
            synchronized (accounts) {
                do {
                    name = "yk" + (10000000 + mRandom.nextInt(90000000));
                } while (accounts.containsKey(name));
                addAccount(name, "").put("temp", "1");
            }
            loginAnswer(json, accounts.get(name));
        } else if (path.equals("/service/user/account_login")) {
            Map<String, String> account = accounts.get(f.get("account"));
            if (account == null || empty(f.get("state")) || !f.get("state").equals(account.get("state"))) {
                json.put("code", 1);
                json.put("message", "登录已失效，请重新登录");
            } else {
                loginAnswer(json, account);
            }
        } else if (path.equals("/plugin/service/assistant_config")) {
            // the assistant's menu: notice, user centre, gift (web pages) and customer service (the SDK's own form)
            JSONObject config = new JSONObject();
            config.put("isShow", 1);
            config.put("canHide", 1);
            config.put("property", new JSONObject().put("defaultX", "0.02").put("defaultY", "0.3")
                    .put("floatIconHeight", "50dp").put("hidenType", 1));
            config.put("metaData", new JSONObject());
            org.json.JSONArray menu = new org.json.JSONArray();
            for (int id : new int[]{2001, 2002, 3006, 2003}) {
                String url = pageUrl(id);
                menu.put(new JSONObject().put("iconId", id).put("eventType", url == null ? "SHOW_OCS" : "SHOW_WEB")
                        .put("eventData", url == null ? new JSONObject() : new JSONObject().put("url", url)));
            }
            config.put("config", menu);
            json.put("code", 10000);
            json.put("result", config);
        } else if (path.equals("/plugin/service/assistant_urls")) {
            JSONObject urls = new JSONObject();
            for (int id : new int[]{2001, 2002, 3006}) {
                urls.put(String.valueOf(id), pageUrl(id));
            }
            json.put("code", 10000);
            json.put("result", urls);
        } else if (path.equals("/service/picture/upload")) {
            if (empty(f.get("data"))) {
                json.put("code", -1);
                json.put("msg", "图片为空");
            } else {
                String url = "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/upload/" + (pictures.size() + 1) + "_" + f.get("name");
                pictures.put(url, Base64.getDecoder().decode(f.get("data")));
                json.put("code", 10000);
                json.put("url", url);
            }
        } else if (path.equals("/kefu/faq/uploadFeedback")) {
            // the SDK encodes the token and the text once more before the request's own encoding
            String token = URLDecoder.decode(String.valueOf(f.get("oauth_token")), "UTF-8");
            String content = URLDecoder.decode(String.valueOf(f.get("content")), "UTF-8");
            Map<String, String> account = null;
            synchronized (accounts) {
                for (Map<String, String> a : accounts.values()) {
                    account = token.equals(a.get("token")) ? a : account;
                }
            }
            if (account == null) {
                json.put("code", -2);
                json.put("msg", "登录已失效");
            } else if (content.trim().length() == 0) {
                json.put("code", -1);
                json.put("msg", "反馈内容为空");
            } else {
                Map<String, String> feedback = new LinkedHashMap<String, String>();
                feedback.put("account", account.get("name"));
                feedback.put("content", content);
                feedback.put("picurl", f.containsKey("picurl") ? f.get("picurl") : "");
                feedbacks.add(feedback);
                json.put("code", 10000);
                json.put("msg", "反馈成功");
            }
        } else if (path.equals("/service/user/bind_info")) {
            Map<String, String> account = accountWith("token", f.get("oauth_token"));
            if (account == null) {
                json.put("code", 1);
                json.put("message", "请先登录");
            } else {
                json.put("code", 0);
                json.put("status", empty(account.get("phone")) ? 1 : 0);
                json.put("phone", account.get("phone"));
            }
        } else if (path.equals("/service/user/bind_phone") || path.equals("/service/user/unbind_phone")
                || path.equals("/service/user/rebind_phone")) {
            Map<String, String> account = accountWith("token", f.get("oauth_token"));
            String phone = f.get("phone");
            boolean unbind = path.endsWith("/unbind_phone");
            json.put("code", 1);
            if (account == null) {
                json.put("message", "请先登录");
            } else if (empty(f.get("code")) || !f.get("code").equals(smsCodes.get(phone))) {
                json.put("message", "短信验证码错误，请重新输入");
            } else if (unbind && !phone.equals(account.get("phone"))) {
                json.put("message", "该手机号不是帐号绑定的手机号");
            } else if (!unbind && accountOfPhone(phone) != null) {
                json.put("message", "该手机号已经被绑定");
            } else if (path.endsWith("/bind_phone") && !empty(account.get("phone"))) {
                json.put("message", "帐号已经绑定了手机号");
            } else if (path.endsWith("/rebind_phone") && !String.valueOf(f.get("old_phone")).equals(account.get("unbound"))) {
                json.put("message", "请先解绑您的手机号");
            } else {
                // unbinding proves the old phone; the account keeps it until a new one is bound
                smsCodes.remove(phone);
                account.put(unbind ? "unbound" : "phone", phone);
                if (!unbind) {
                    account.remove("unbound");
                    account.put("temp", "0");
                }
                json.put("code", 0);
            }
        } else if (path.equals("/service/pay/type")) {
            json = new JSONObject(new LinkedHashMap<String, Object>(payPageSettings));
            json.put("code", 1);
            org.json.JSONArray list = new org.json.JSONArray();
            synchronized (payMethods) {
                for (Map<String, String> method : payMethods) {
                    list.put(new JSONObject(method));
                }
            }
            json.put("list", list);
        } else if (path.equals("/service/user/money")) {
            Integer balance = balances.get(f.get("oauth_token") + "/" + f.get("pay_type"));
            return String.valueOf(balance == null ? 0 : balance);
        } else if (path.equals("/service/pay/order")) {
            Map<String, String> method = null;
            synchronized (payMethods) {
                for (Map<String, String> m : payMethods) {
                    method = m.get("type").equals(f.get("pay_type")) ? m : method;
                }
            }
            int money = f.get("pay_money") == null || !f.get("pay_money").matches("\\d{1,6}") ? 0 : Integer.parseInt(f.get("pay_money"));
            if (accountWith("token", f.get("oauth_token")) == null) {
                json.put("code", 0);
                json.put("msg", "请先登录");
            } else if (method == null || money <= 0) {
                json.put("code", 0);
                json.put("msg", method == null ? "不支持的充值方式" : "充值金额有误");
            } else {
                String orderId;
                synchronized (this) {
                    orderId = String.valueOf(System.currentTimeMillis() / 1000) + (++mOrderSeq);
                }
                String tag = method.get("tag");
                json.put("code", 1);
                json.put("order_id", orderId);
                if (tag.equals("sms")) {
                    f.put("phone_num", smsPayNumber);
                    f.put("phone_msg", "CZ" + orderId + "#" + money);
                    json.put("phone_num", f.get("phone_num"));
                    json.put("phone_msg", f.get("phone_msg"));
                } else if (tag.equals("wx")) {
                    // This prepay is made up here. A real server's prepay is issued by WeChat Pay,
                    // and its sign is the MD5 over the sorted fields and the merchant key, which
                    // this sign is not.
                    String nonce = Long.toHexString(mRandom.nextLong());
                    json.put("appid", "wx" + f.get("client_id"));
                    json.put("partnerid", "1900000109");
                    json.put("prepayid", "wx" + orderId);
                    json.put("package", "Sign=WXPay");
                    json.put("noncestr", nonce);
                    json.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    json.put("sign", md5(orderId + nonce + REQUEST_SALT).toUpperCase());
                } else if (tag.equals("wxh5") || tag.equals("qq") || tag.equals("zfbh5")) {
                    json.put("url", "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/service/pay/page?order_id=" + orderId);
                } else if (tag.equals("union")) {
                    // A real tn is issued by UnionPay; here it is just the order id.
                    json.put("tn", orderId);
                } else {
                    // For zfb, a real server gives a signed Alipay order string; this one carries
                    // no signature.
                    json.put("order_info", "out_trade_no=" + orderId + "&total_amount=" + money + "&subject=" + method.get("name"));
                }
                f.put("paid", "0");
                orders.put(orderId, f);
            }
        } else if (path.equals("/service/pay/check_order") || path.equals("/service/pay/query_order")) {
            // check_order: error_code 200 when paid; the order query: code 10000 when paid
            Map<String, String> order = orders.get(path.endsWith("check_order") ? f.get("order_id") : f.get("orderId"));
            boolean paid = order != null && "1".equals(order.get("paid"));
            json.put(path.endsWith("check_order") ? "error_code" : "code", paid ? (path.endsWith("check_order") ? 200 : 10000) : 201);
            json.put("msg", order == null ? "订单不存在" : paid ? "已支付" : "订单未支付");
        } else if (path.equals("/oauth2/swift_phone_login")) {
            phoneLogin(f, json);
        } else if (path.equals("/service/qrcode/scan") || path.equals("/service/qrcode/confirm")) {
            // a PC's login QR code: the player's account scans it, then confirms the login
            Map<String, String> account = accountWith("token", f.get("oauth_token"));
            String state = qrCodes.get(f.get("ticket"));
            boolean scan = path.endsWith("/scan");
            if (account == null) {
                json.put("code", 0).put("msg", "请先登录");
            } else if (state == null || !state.equals(scan ? "new" : account.get("name"))) {
                json.put("code", 0).put("msg", "二维码已失效");
            } else {
                qrCodes.put(f.get("ticket"), scan ? account.get("name") : "confirmed:" + account.get("name"));
                json.put("code", 1);
            }
        } else if (path.equals("/service/giftcode/upload")) {
            Map<String, String> account = accountWith("token", f.get("oauth_token"));
            if (account == null) {
                json.put("code", 0).put("msg", "请先登录");
            } else {
                f.put("account", account.get("name"));
                f.remove("oauth_token");
                giftcodes.add(f);
                json.put("code", 1);
            }
        } else {
            return null;
        }
        return json.toString();
    }

    /** Adds a pay method the pay type route lists. */
    public void addPayMethod(int type, String tag, String name) {
        Map<String, String> method = new LinkedHashMap<String, String>();
        method.put("type", String.valueOf(type));
        method.put("tag", tag);
        method.put("name", name);
        payMethods.add(method);
    }

    /**
     * One-click login: the carrier's token (checked with the carrier) gives the phone. The phone's one account (a new
     * one for a phone without any), or the one picked by uid, is logged in; several with none picked give the
     * multi-account answer (100001) with the list of them.
     */
    private void phoneLogin(Map<String, String> f, JSONObject json) throws Exception {
        String token = f.get("token");
        String phone = cn.com.chinatelecom.account.sdk.CtAuth.phoneOf(token);
        phone = phone != null ? phone : com.unicom.xiaowo.account.shield.net.AuthClient.phoneOf(token);
        if (empty(token)) {
            json.put("code", 1001).put("msg", "缺少参数");
            return;
        } else if (phone == null) {
            json.put("code", 1003).put("msg", "一键登录凭证无效");
            return;
        }
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        String uid = f.get("uid");
        Map<String, String> account = null;
        boolean register = false;
        synchronized (accounts) {
            List<Map<String, String>> bound = new ArrayList<Map<String, String>>();
            for (Map<String, String> a : accounts.values()) {
                if (phone.equals(a.get("phone"))) {
                    bound.add(a);
                    account = uid == null || uid.equals(a.get("uid")) ? a : account;
                }
            }
            if (bound.isEmpty()) {
                account = addAccount("sj" + phone, phone);
                register = true;
            } else if (empty(uid) && bound.size() > 1) {
                JSONObject data = new JSONObject().put("phone", masked);
                for (Map<String, String> a : bound) {
                    data.append("accounts", new JSONObject().put("uid", a.get("uid")).put("username", a.get("name")));
                }
                json.put("code", 100001).put("msg", "该手机号绑定了多个帐号").put("data", data);
                return;
            }
        }
        if (account == null) {
            json.put("code", 1004).put("msg", "该帐号未绑定此手机号");
            return;
        }
        loginAnswer(json, account);
        JSONObject data = (JSONObject) json.remove("result");
        json.put("code", 200).put("msg", "success").put("data", data.put("register", register).put("phone", masked));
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

    /** A new login QR code, as the PC shows it. */
    public String newQrCode() {
        String ticket = Long.toHexString(mRandom.nextLong());
        qrCodes.put(ticket, "new");
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/qrlogin?ticket=" + ticket;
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

    /** The real-name state of an account, unverified until it submits a valid ID. */
    private Map<String, String> realName(String token) {
        synchronized (realNames) {
            Map<String, String> account = realNames.get(token);
            if (account == null) {
                account = new LinkedHashMap<String, String>();
                account.put("status", "4");
                account.put("age", "-1");
                realNames.put(token, account);
            }
            return account;
        }
    }

    /** Age in years from an 18-digit ID number with a right check code and a real birth date, or -1. */
    static int age(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The web page of an assistant menu item on this server, or null for customer service (2003). */
    private String pageUrl(int id) {
        String base = "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
        return id == 2001 ? base + "notice/home" : id == 2002 ? base + "mycenter/main" : id == 3006 ? base + "gift/home" : null;
    }

    /** Adds an account (phone "" for none) with its uid, access token and sign-in state; returns it. */
    public Map<String, String> addAccount(String name, String phone) {
        Map<String, String> account = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        account.put("name", name);
        account.put("uid", String.valueOf(100000000 + accounts.size()));
        account.put("phone", phone);
        account.put("temp", "0");
        account.put("token", Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong()));
        account.put("state", Long.toHexString(mRandom.nextLong()));
        accounts.put(name, account);
        return account;
    }

    private Map<String, String> accountOfPhone(String phone) {
        return accountWith("phone", phone);
    }

    /** The account whose field has this value (not empty), or null. */
    private Map<String, String> accountWith(String field, String value) {
        synchronized (accounts) {
            for (Map<String, String> account : accounts.values()) {
                if (!empty(value) && value.equals(account.get(field))) {
                    return account;
                }
            }
        }
        return null;
    }

    /** A login's answer: the account, its token, and a signature over uid, name and time for the game server. */
    private void loginAnswer(JSONObject json, Map<String, String> account) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject user = new JSONObject();
        user.put("uid", account.get("uid"));
        user.put("username", account.get("name"));
        user.put("access_token", account.get("token"));
        user.put("state", account.get("state"));
        user.put("is_temp", account.get("temp"));
        user.put("timestamp", timestamp);
        user.put("sign", md5(account.get("uid") + account.get("name") + timestamp + REQUEST_SALT));
        user.put("verify_token", md5(account.get("token") + timestamp));
        json.put("code", 0);
        json.put("result", user);
    }

    /** Asks for an image captcha: a new ticket, its four digits printed, the image's address as the message. */
    private void newCaptcha(JSONObject json, int code) throws Exception {
        String ticket = Long.toHexString(mRandom.nextLong());
        String answer = String.valueOf(1000 + mRandom.nextInt(9000));
        captchas.put(ticket, answer);
        System.out.println("server captcha " + answer + " (ticket " + ticket + ")");
        json.put("code", code);
        json.put("ticket", ticket);
        json.put("message", "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/service/captcha/image?ticket=" + ticket);
    }

    /** The captcha's digits drawn as a PNG, 5 pixels a dot of a 3x5 font. */
    private class CaptchaImage implements HttpHandler {
        private final String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
                "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
                "111101111001111"};

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> f = fields(exchange);
            String answer = captchas.get(f.get("ticket"));
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 40; y++) {
                    int d = (x - 6) / 22;
                    int col = (x - 6) % 22 / 5;
                    int row = (y - 8) / 5;
                    boolean dot = x >= 6 && d < 4 && col < 3 && y >= 8 && row < 5
                            && font[answer.charAt(d) - '0'].charAt(row * 3 + col) == '1';
                    image.setRGB(x, y, dot ? 0x333333 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            OutputStream out = exchange.getResponseBody();
            out.write(png.toByteArray());
            out.close();
        }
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
