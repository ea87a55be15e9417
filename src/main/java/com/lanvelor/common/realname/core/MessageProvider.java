package com.lanvelor.common.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.model.ServerResponse;
import com.lanvelor.common.realname.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制数据：经 IRealNameDataProvider 请求服务器，解析后保存配置与帐号实名信息
 */
public class MessageProvider {

    /**
     * Fallback texts, indexed like the server's tip0, tip1 and so on.
     */
    private static final String[] DEFAULT_TIPS = {
            "稍后认证",
            "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。",
            "您当前为游客身份，根据国家相关规定，游客体验时长有限，请尽快完成实名认证。",
            "根据国家相关政策规定，未成年人每日<font color='#ff0000'>22:00-8:00</font>无法登录游戏。",
            "距离禁止游戏时段还有10分钟，请合理安排游戏时间。",
            "您今日的游戏时长已用完，根据国家相关政策规定，未成年人游戏时长受到限制。",
            "您今日的游戏时长还剩10分钟，请合理安排游戏时间。",
            "根据国家相关政策规定，充值前需要完善身份信息。",
            "游客帐号无法充值，请先完善身份信息。",
            "根据国家相关政策规定，未满8周岁的用户不能充值。",
            "根据国家相关政策规定，您本次充值超过单次限额，单次最多可充值{charge_money}元。",
            "根据国家相关政策规定，您本月充值超过限额，本月还可充值{charge_money}元。",
            "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏"};

    private static MessageProvider instance;

    private RealNameConfig config = new RealNameConfig();
    private IRealNameDataProvider dataProvider;
    private String channelTag = "";
    private boolean authPending = false;

    /**
     * Created lazily. Synchronized so concurrent first calls share one instance.
     */
    public static synchronized MessageProvider getInstance() {
        if (instance == null) {
            instance = new MessageProvider();
        }
        return instance;
    }

    // 每个帐号重新开始：清掉上个帐号的配置和实名信息
    public void init(Context context, int type, String channelTag) {
        // A fresh config also resets parsed, so the next checkPay goes to the server.
        this.config = new RealNameConfig();
        this.channelTag = channelTag == null ? "" : channelTag;
        this.authPending = false;
    }

    public void setDataProvider(IRealNameDataProvider provider) {
        this.dataProvider = provider;
    }

    public RealNameConfig getConfig() {
        return config;
    }

    public RealNameConfig.AuthInfo getAuthInfo() {
        return config.authInfo;
    }

    /**
     * A non-empty server tip wins. With 3 server tips, index 5 falls back to DEFAULT_TIPS[5].
     */
    public String getMessage(int index) {
        if (index < config.tips.size() && !TextUtils.isEmpty(config.tips.get(index))) {
            return config.tips.get(index);
        }
        return DEFAULT_TIPS[index];
    }

    public void setAuthPending(boolean authPending) {
        this.authPending = authPending;
    }

    public void checkLogin(Context context, RealNameCallback callback) {
        request(context, "login_init", null, callback);
    }

    public void queryAuthInfo(Context context, RealNameCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());
        request(context, "authentication_examine", params, callback);
    }

    public void submitRealName(Context context, String name, String idNumber, RealNameCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realname", name);
        params.put("idcard", idNumber);
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());
        request(context, "authentication", params, callback);
    }

    public void queryCharge(Context context, int money, RealNameCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("money", "" + money);
        request(context, "check_charge", params, callback);
    }

    // 充值实名模式：已有配置时直接返回，否则先请求登录初始化接口
    public void checkPay(Context context, RealNameCallback callback) {
        // Reuses payMode from an earlier login_init parse. onStart still runs first, as on the
        // request path.
        if (config.parsed) {
            callback.onStart();
            callback.onSuccess(config.payMode);
        } else {
            request(context, "check_pay", null, callback);
        }
    }

    /**
     * onStart always runs, even when onFailure follows at once for a missing provider. check_pay
     * uses the login_init endpoint but keeps its own tag for parsing.
     */
    private void request(Context context, String tag, Map<String, String> params, RealNameCallback callback) {
        callback.onStart();
        if (dataProvider == null) {
            callback.onFailure("没有设置实名制数据接口");
            return;
        }
        String dataTag = tag.equals("check_pay") ? "login_init" : tag;
        dataProvider.getData(dataTag, params, new DataCallback(context, tag, callback));
    }

    // 按请求解析服务器数据，登录与实名信息写入缓存
    final Object parse(Context context, String tag, String data) throws Exception {
        // Returning null makes DataCallback report a parse failure. Any unmatched tag,
        // check_charge included, is parsed as ChargeInfo.
        if (tag.equals("login_init") || tag.equals("check_pay")) {
            if (!config.parseLogin(data)) {
                return null;
            }
            // login_init yields the whole config; check_pay yields only payMode.
            return tag.equals("check_pay") ? (Object) config.payMode : config;
        } else if (tag.equals("authentication_examine")) {
            if (!config.parseRealNameInfo(data)) {
                return null;
            }
            // The cache is refreshed and saved only after a successful parse.
            RealNameManager.getInstance().refreshCache(context, config.authInfo);
            RealNameManager.saveRealNameInfo(context, data);
            return config.authInfo;
        } else if (tag.equals("authentication")) {
            ServerResponse result = new ServerResponse().parse(data);
            // Code 2 marks a submission still being verified. It is both persisted and kept in
            // memory.
            RealNameManager.savePreAuthing(context, result.code == 2);
            setAuthPending(result.code == 2);
            return result;
        }
        return new RealNameConfig.ChargeInfo().parse(data);
    }

    public boolean isRealNameEnabled() {
        return config.loginMode == 1 || config.loginMode == 2;
    }

    public boolean isAntiAddictionEnabled() {
        return config.antiAddiction == 1;
    }

    public boolean isVisitorEnabled() {
        return config.visitorOpen == 1;
    }

    public boolean isEffectOpen() {
        return config.effectOpen == 1;
    }

    public boolean isRegionOpen() {
        return config.regionOpen == 1;
    }

    public boolean isRegardVisitor() {
        return config.regardVisitor == 1;
    }

    public boolean isPayAllowed() {
        return config.payMode == 0;
    }

    /**
     * Both checks need status 5. An unknown age (-1) counts as neither adult nor minor.
     */
    public boolean isAdult() {
        return config.authInfo.status == 5 && config.authInfo.age >= 18;
    }

    public boolean isMinor() {
        return config.authInfo.status == 5 && config.authInfo.age >= 0 && config.authInfo.age < 18;
    }

    // 渠道游客：接入方初始化时传入渠道标识
    public boolean isChannelGuestEnabled() {
        // Any non-empty tag enables channel guests, and init maps null to empty.
        return !TextUtils.isEmpty(channelTag);
    }

    private class DataCallback implements IRealResultCallback {
        final Context context;
        final String tag;
        final RealNameCallback callback;

        DataCallback(Context context, String tag, RealNameCallback callback) {
            this.context = context;
            this.tag = tag;
            this.callback = callback;
        }

        /**
         * The tag passed in here is ignored; the request's own tag decides parsing. Parse
         * exceptions end as the same failure as a null result.
         */
        @Override
        public void onSuccess(int code, String msg, String tag, Object data) {
            Object result = null;
            try {
                result = parse(context, this.tag, (String) data);
            } catch (Exception e) {
                Logger.error(this.tag + "解析失败:" + e.getMessage());
            }
            if (result == null) {
                callback.onFailure("获取数据解析失败");
            } else {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            callback.onFailure("网络访问失败 msg ： " + msg);
        }
    }
}
