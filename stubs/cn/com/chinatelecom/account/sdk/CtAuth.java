// Stand-in for China Telecom's account SDK (天翼账号 one-click sign-in), a sign-in service that can't be had here.
// The SIM's phone number is the system property sim.phone (unset or empty: no SIM). For a China Telecom number the
// pre-login answers its masked form, and the sign-in page (CtAuthActivity, laid out from the app's AuthPageConfig
// and AuthViewConfig) answers a token for it; phoneOf turns a token back into the number, as the carrier does for
// the game's server. Any other number, or no SIM, gets the not-supported code. Answers come on the main thread.
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.com.chinatelecom.account.api.CtSetting;

public class CtAuth {
    public static final int NOT_SUPPORTED = 80103;
    public static final int NOT_PRE_LOGIN = 80104;
    public static final int CANCELLED = 80200;
    public static final int OTHER_WAY = 80201;

    private static final String[] SEGMENTS = {"133", "149", "153", "173", "177", "180", "181", "189", "191", "199"};
    private static final long VALIDITY = 10 * 60 * 1000L;
    private static final CtAuth INSTANCE = new CtAuth();
    private static final Map<String, String> ISSUED = Collections.synchronizedMap(new HashMap<String, String>());

    private String preLoginPhone;
    private long preLoginExpiry;
    AuthPageConfig page;
    AuthViewConfig view;
    private ResultListener loginListener;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /** The number a sign-in token was issued for, or null. */
    public static String phoneOf(String token) {
        return token == null ? null : ISSUED.get(token);
    }

    static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The SIM's number when it is China Telecom's, else null. */
    private static String simPhone() {
        String phone = System.getProperty("sim.phone", "").trim();
        if (phone.length() == 11) {
            for (String segment : SEGMENTS) {
                if (phone.startsWith(segment)) {
                    return phone;
                }
            }
        }
        return null;
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        final String answer;
        String phone = simPhone();
        if (phone == null) {
            answer = answer(NOT_SUPPORTED, "未检测到中国电信SIM卡", null);
        } else {
            synchronized (this) {
                preLoginPhone = phone;
                preLoginExpiry = System.currentTimeMillis() + VALIDITY;
            }
            answer = answer(0, "success", data(UUID.randomUUID().toString(), preLoginExpiry, mask(phone)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(answer);
            }
        });
    }

    /** Opens the sign-in page for the pre-logged-in number; the listener gets the login's answer. */
    public void openAuthActivity(Context context, AuthPageConfig page, AuthViewConfig view, ResultListener listener) {
        synchronized (this) {
            if (preLoginPhone == null || System.currentTimeMillis() >= preLoginExpiry) {
                listener.onResult(answer(NOT_PRE_LOGIN, "未预登录", null));
                return;
            }
        }
        this.page = page;
        this.view = view;
        this.loginListener = listener;
        Intent intent = new Intent(context, CtAuthActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(page.startEnterAnim, page.startExitAnim);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    synchronized String maskedPhone() {
        return preLoginPhone == null ? "" : mask(preLoginPhone);
    }

    /** The page's login button: a token for the SIM's number, which ends this pre-login. */
    String login() {
        String phone = simPhone();
        synchronized (this) {
            preLoginPhone = null;
        }
        if (phone == null) {
            return answer(NOT_SUPPORTED, "未检测到中国电信SIM卡", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ISSUED.put(token, phone);
        return answer(0, "success", data(token, System.currentTimeMillis() + VALIDITY, null));
    }

    void answer(String json) {
        ResultListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onResult(json);
        }
    }

    static String answer(int result, String msg, JSONObject data) {
        try {
            JSONObject json = new JSONObject().put("result", result).put("msg", msg);
            return (data == null ? json : json.put("data", data)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject data(String accessCode, long expiredTime, String number) {
        try {
            return new JSONObject().put("accessCode", accessCode).put("expiredTime", expiredTime)
                    .put("operatorType", "CT").put("number", number);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
