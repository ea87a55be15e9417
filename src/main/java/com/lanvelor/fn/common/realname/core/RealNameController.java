/*
 * Process-wide singleton that holds the active RealNameConfig and sends real-name requests
 * (login_init, authentication, authentication_examine, check_charge) through a pluggable
 * IRealNameDataProvider. Each request gets its own callback object, which turns the reply into a
 * RealNameCallback result. setDataProvider must be called before any request method, and
 * initConfig before anything that relies on config. The mode queries answer false while config is
 * null, and the pre-authing flag is shared state that AuthCallback writes.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.response.AuthResult;
import com.lanvelor.common.realname.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class RealNameController {

    private static RealNameController instance;

    RealNameConfig config;

    private boolean preAuthing = false;

    private IRealNameDataProvider dataProvider;

    /**
     * Creates the controller on the first call only; every later call returns the same object.
     */
    public static RealNameController getInstance() {
        if (instance == null) {
            synchronized (RealNameController.class) {
                if (instance == null) {
                    instance = new RealNameController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the server tip at index when the parsed list has a non-empty entry there, otherwise
     * MessageProvider's built-in message. For example, index 3 with all 13 tips parsed returns
     * tip3.
     */
    public String getTip(int index) {
        if (config != null && config.tips != null && config.tips.size() > index && !TextUtils.isEmpty(config.tips.get(index))) {
            return config.tips.get(index);

        } else {
            return MessageProvider.getInstance().getMessage(index);
        }


    }


    public void checkCharge(Context context, int money, RealNameCallback callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The amount is sent as a decimal string, so 50 becomes "50".
        params.put("money", "" + money);

        dataProvider.getData("check_charge", params, new ChargeCheckCallback(this, callback));
    }

    /**
     * The config type is chosen only on the first call: dimen 0 gives a ConfigParser, dimen 1 a
     * plain RealNameConfig. Later calls re-parse into the same object whatever dimen is, so the
     * first call must use 0 or 1.
     */
    public void initConfig(Context mContext, int dimen, String configJson) {
        if (config == null) {
            if (dimen == 0) {
                config = new ConfigParser();
            } else if (dimen == 1) {
                config = new RealNameConfig();
            }
        }

        config.parseLogin(configJson);
    }


    public void loadConfig(Context context, final RealNameCallback callback) {
        if (callback == null) {
            return;
        }
        // onStart fires before the request is sent, and a null callback makes the call do nothing
        // at all.
        callback.onStart();

        fetchLoginConfig(context, new LoadConfigCallback(this, callback));

    }

    public void authenticate(Context context, String realname, String idcard, RealNameCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realname", realname);
        params.put("idcard", idcard);
        // is_visitor carries RealNameManager's temporary tag, and the same tag goes with
        // examineAuthentication.
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());

        dataProvider.getData("authentication", params, new AuthCallback(this, context, callback));
    }



    public void setDataProvider(IRealNameDataProvider provider) {
        dataProvider = provider;
    }

    public void setPreAuthing(boolean preAuthing) {
        this.preAuthing = preAuthing;
    }

    public RealNameConfig getConfig() {
        return config;
    }

    public void queryChargeStatus(Context context, final RealNameCallback callback) {

        if (callback == null) {
            return;
        }
        callback.onStart();

        // Once a config has parsed successfully, payMode is answered locally with no request.
        // Otherwise login_init is fetched and ChargeStatusCallback reports the result.
        if (config != null && config.parsed) {

            Logger.info("已经有充值配置信息，不需要去请求服务器" + config.payMode);
            callback.onSuccess(config.payMode);

        } else {
            //直接联网查询返回
            this.fetchLoginConfig(context, new ChargeStatusCallback(this, callback));
        }
    }

    public RealNameConfig.AuthInfo getStatus() {
        if (config != null) {
            return config.authInfo;
        }
        return null;
    }

    public void fetchLoginConfig(Context context, final RealNameCallback callback) {
        // login_init is sent with no parameters, and the reply goes through LoginInitCallback,
        // which wraps the given callback.
        dataProvider.getData("login_init", null, new LoginInitCallback(this, callback));
    }



    public void examineAuthentication(Context context, final RealNameCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("is_visitor", RealNameManager.getInstance().getTempTag());
        dataProvider.getData("authentication_examine", params, new ExamineCallback(this, context, callback));
    }



    /**
     * 是否开启实名制，控制进入游戏的节点
     */
    public boolean isRealNameEnabled() {

        if (config == null)
            return false;

        // loginMode 0 means real name is off, and 1 and 2 both mean on.
        if (config.loginMode == 1 || config.loginMode == 2)
            return true;

        return false;
    }


    /**
     * 是否开启充值限制
     */
    public boolean isRechargeRestricted() {

        if (config == null)
            return false;

        // payMode 1 (real name on, charging allowed) and 2 (charging blocked without real name)
        // both count as restricted, following ConfigParser's mapping.
        if (config.payMode == 1 || config.payMode == 2)
            return true;

        return false;
    }

    /**
     * 是否需要防沉迷控制
     */
    public boolean isAntiAddiction() {

        if (config == null)
            return false;

        if (config.antiAddiction == 1)
            return true;
        return false;
    }

    /**
     * 当前是否是未成年人
     */
    public boolean isMinor() {

        // addictionFlag 1 marks a minor and 0 an adult. Any other flag, or no status yet, makes
        // both isMinor and isAdult false.
        if (getStatus() != null && getStatus().addictionFlag == 1)
            return true;
        return false;
    }

    /**
     * 当前是否是成年人
     */
    public boolean isAdult() {

        if (getStatus() != null && getStatus().addictionFlag == 0)
            return true;
        return false;
    }


    public boolean isVisitorRegardEnabled() {
        if (config == null) {
            return false;
        }

        if (config.regardVisitor == 1)
            return true;
        return false;
    }

    public boolean isPreAuthing() {
        return preAuthing;
    }

    /**
     * 是否开启心跳
     */
    public boolean isHeartbeatEnabled() {
        return config != null && config.isHeartbeat == 1;
    }

    /**
     * 获取心跳间隔
     */
    public int getHeartbeatGap() {

        // Falls back to 180 only when there is no config; otherwise it returns whatever
        // heartbeatGap holds, in units this code does not fix.
        return config != null ? config.heartbeatGap : 180;

    }
}
