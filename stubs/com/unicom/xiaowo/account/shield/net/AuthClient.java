// Stand-in for China Unicom's account SDK (小沃 one-click sign-in), a sign-in service that can't be had here.
// The SIM's phone number is the system property sim.phone (unset or empty: no SIM). For a China Unicom number the
// service answers, on its own thread, {code 0, msg, data}: data is {accessCode, mobile (masked), expires},
// URL-encoded and encrypted with the request's session key. The access code is the sign-in token; phoneOf turns it
// back into the number, as the carrier does for the game's server. Any other number, or no SIM, gets the
// not-supported code, and an app whose sign-in core was not initialised gets 10021. The query flag changes nothing.
package com.unicom.xiaowo.account.shield.net;

import android.content.Context;

import com.unicom.xiaowo.account.shield.crypto.CryptoUtil;
import com.unicom.xiaowo.logincore.UniAuthHelper;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthClient {
    public static final int NOT_SUPPORTED = 10010;

    private static final String[] SEGMENTS = {"130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"};
    private static final AuthClient INSTANCE = new AuthClient();
    private static final Map<String, String> ISSUED = Collections.synchronizedMap(new HashMap<String, String>());

    public static AuthClient getInstance() {
        return INSTANCE;
    }

    /** The number a sign-in token was issued for, or null. */
    public static String phoneOf(String token) {
        return token == null ? null : ISSUED.get(token);
    }

    public void requestToken(Context context, int queryFlag, final String sessionKey, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponse(0, answer(sessionKey));
                } catch (Exception e) {
                    listener.onResponse(10002, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static String answer(String sessionKey) throws Exception {
        JSONObject answer = new JSONObject();
        String phone = System.getProperty("sim.phone", "").trim();
        boolean unicom = false;
        for (String segment : SEGMENTS) {
            unicom |= phone.length() == 11 && phone.startsWith(segment);
        }
        if (UniAuthHelper.getInstance().appId() == null) {
            return answer.put("code", 10021).put("msg", "未初始化").put("data", "").toString();
        }
        if (!unicom) {
            return answer.put("code", NOT_SUPPORTED).put("msg", "未检测到中国联通SIM卡").put("data", "").toString();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ISSUED.put(token, phone);
        JSONObject data = new JSONObject().put("accessCode", token)
                .put("mobile", phone.substring(0, 3) + "****" + phone.substring(7)).put("expires", 600);
        String encrypted = CryptoUtil.encrypt(URLEncoder.encode(data.toString(), "UTF-8"), sessionKey);
        return answer.put("code", 0).put("msg", "success").put("data", encrypted).toString();
    }
}
