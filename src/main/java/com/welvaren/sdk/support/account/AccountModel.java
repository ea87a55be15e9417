package com.welvaren.sdk.support.account;

import android.content.Context;
import android.os.CountDownTimer;

import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 手机号帐号的数据：绑定状态、短信验证码（含图形验证码）、手机号登录，当前帐号绑定、解绑和换绑手机号；
 * 按业务类型(action)记下最近一次发送验证码的结果，发送成功后 60 秒倒计时
 */
public class AccountModel implements PageLifecycle {

    /**
     * Keyed by action; a newer send for the same action replaces the earlier result.
     */
    private final HashMap<String, Result> results = new HashMap<String, Result>();
    /**
     * At most one countdown per action.
     */
    private final HashMap<String, Countdown> countdowns = new HashMap<String, Countdown>();

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Every running countdown is cancelled so none keeps firing after the page stops.
        for (Countdown countdown : countdowns.values()) {
            countdown.cancel();
        }
        countdowns.clear();
    }

    /**
     * 设置 action 验证码倒计时的监听
     */
    public void setCountdownListener(String action, Countdown.CountDownListener listener) {
        Countdown countdown = countdowns.get(action);
        // If no code has been sent successfully for this action yet, the listener is dropped
        // rather than kept for later.
        if (countdown != null) {
            countdown.listener = listener;
        }
    }

    /**
     * action 最近一次发送验证码的结果，没有时为 null
     */
    public Result getResult(String action) {
        return results.get(action);
    }

    /**
     * 手机号是否已绑定帐号：1 已绑定，0 未绑定
     */
    public void checkBindState(Context context, String phone, final PageLifecycle.Callback<Integer> callback) {
        new ServerAnswer<Integer>(callback) {
            @Override
            void onAnswer(JSONObject json) {
                // Only code 0 carries a status; any other code, including a missing one, becomes
                // an error.
                if (json.optInt("code", -1) == 0) {
                    callback.handleResult(json.optInt("status"));
                } else {
                    callback.onError(json.optString("message"));
                }
            }
        }.send(context, "service/user/bind_state", "phone", phone);
    }

    /**
     * 发送短信验证码。结果 code 0 已发送；1、2 需要图形验证码，message 为验证码图片地址
     */
    public void requestCode(Context context, String phone, String action, PageLifecycle.Callback<Result> callback) {
        // Blank ticket and captcha mean no picture captcha is sent.
        sendCode(context, phone, action, "", "", callback);
    }

    /**
     * 带图形验证码发送短信验证码。结果 code 0 已发送；1、2、3 验证码不对或已失效，message 为新的验证码图片地址
     */
    public void requestCodeWithCaptcha(Context context, String phone, String action, String ticket, String captcha,
                                       PageLifecycle.Callback<Result> callback) {
        sendCode(context, phone, action, ticket, captcha, callback);
    }

    private void sendCode(Context context, final String phone, final String action, String ticket, String captcha,
                          final PageLifecycle.Callback<Result> callback) {
        new ServerAnswer<Result>(callback) {
            @Override
            void onAnswer(JSONObject json) {
                int code = json.optInt("code", -1);
                // Codes 0 to 3 are results the caller handles; anything else, including a missing
                // code (-1), is an error.
                if (code < 0 || code > 3) {
                    callback.onError(json.optString("message"));
                    return;
                }
                Result result = new Result();
                result.code = code;
                result.message = json.optString("message");
                result.ticket = json.optString("ticket");
                result.phone = phone;
                // boundPhone starts as the same number as phone.
                result.boundPhone = phone;
                // The result is stored before the callback runs, so the callback can already read
                // it through getResult.
                results.put(action, result);
                // Only an actual send (code 0) starts the 60-second wait; captcha answers do not.
                if (code == 0) {
                    startCountdown(action);
                }
                callback.handleResult(result);
            }
        }.send(context, "service/user/sendmsg", "phone", phone, "action", SmsActionMapper.mapActionName(action),
                "ticket", ticket, "captcha", captcha);
    }

    private void startCountdown(String action) {
        // Sending again for the same action cancels the old timer, so only one counts down.
        Countdown old = countdowns.remove(action);
        if (old != null) {
            old.cancel();
        }
        Countdown countdown = new Countdown();
        countdowns.put(action, countdown);
        countdown.start();
    }

    /**
     * 手机号和短信验证码登录，成功时结果为服务器返回的用户信息
     */
    public void login(Context context, String phone, String code, final PageLifecycle.Callback<JSONObject> callback) {
        new ServerAnswer<JSONObject>(callback) {
            @Override
            void onAnswer(JSONObject json) {
                // On code 0 the callback gets the "result" object, or null if the reply has none.
                if (json.optInt("code", -1) == 0) {
                    callback.handleResult(json.optJSONObject("result"));
                } else {
                    callback.onError(json.optString("message"));
                }
            }
        }.send(context, "service/user/phone_login", "phone", phone, "code", code);
    }

    /**
     * 当前帐号绑定手机号
     */
    public void bind(Context context, String phone, String code, PageLifecycle.Callback<Void> callback) {
        commit(context, "service/user/bind_phone", callback, "phone", phone, "code", code);
    }

    /**
     * 用发到原手机的验证码解绑当前帐号的手机号
     */
    public void unbind(Context context, String phone, String code, PageLifecycle.Callback<Void> callback) {
        commit(context, "service/user/unbind_phone", callback, "phone", phone, "code", code);
    }

    /**
     * 解绑原手机号之后，当前帐号换绑新手机号
     */
    public void rebind(Context context, String oldPhone, String newPhone, String code, PageLifecycle.Callback<Void> callback) {
        commit(context, "service/user/rebind_phone", callback, "old_phone", oldPhone, "phone", newPhone, "code", code);
    }

    private void commit(Context context, String api, final PageLifecycle.Callback<Void> callback, String... fields) {
        // The token pair is appended after the caller's fields, e.g. ("phone", p, "code", c) grows
        // from 4 to 6 entries, with "oauth_token" at index 4 and the token at 5.
        String[] all = Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "oauth_token";
        all[fields.length + 1] = LoginController.getInstance().getUserInfo().oauthToken;
        new ServerAnswer<Void>(callback) {
            @Override
            void onAnswer(JSONObject json) {
                if (json.optInt("code", -1) == 0) {
                    callback.handleResult(null);
                } else {
                    callback.onError(json.optString("message"));
                }
            }
        }.send(context, api, all);
    }

    /**
     * 发送验证码的结果
     */
    public static class Result {
        public int code;
        /**
         * Strings default to "" so readers never see null before the fields are filled.
         */
        public String message = "";
        public String phone = "";
        public String boundPhone = "";
        /**
         * 图形验证码的票据
         */
        public String ticket = "";
    }

    /**
     * 重新获取验证码前的 60 秒倒计时
     */
    public static class Countdown extends CountDownTimer {
        CountDownListener listener;

        Countdown() {
            // Runs 60 000 ms in total, with a tick about every 1 000 ms.
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With no listener set, ticks and finish are dropped silently.
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        public interface CountDownListener {
            void onFinish();

            void onTick(long millisUntilFinished);
        }
    }
}
