package com.lanvelor.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.common.realname.util.Logger;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名制配置：登录初始化接口(login_init)下发的模式、时长和提示语，以及当前帐号的实名信息(authentication_examine)
 */
public class RealNameConfig {

    // 登录实名模式 0:不开启 1:可选 2:强制
    public int loginMode;
    // 充值实名模式 0:充值不限制 1:提示实名 2:必须实名
    public int payMode;
    // 1:稍后认证时不允许充值，由充值查询接口判断
    public int chargeLimit;
    // 防沉迷 0:关闭 1:开启
    public int antiAddiction;
    // 游客(未实名帐号)需实名认证
    public int visitorOpen;
    // 生效标识、地区标识
    public int effectOpen;
    public int regionOpen;
    public int regardVisitor;
    public int guideTipOpen;
    // 防沉迷提示 1:可稍后认证 2:取消后再次提示
    public int remindMode;
    // 在线时长上报间隔(分钟)
    public long reportInterval;
    // 服务器时间(秒)
    public long loginTime;
    // 心跳开关(is_heartbeat)与间隔(heartbeat_gap，秒)
    public int isHeartbeat;
    public int heartbeatGap;
    /**
     * Set only after a full login_init parse. checkPay relies on it to skip the network.
     */
    public boolean parsed = false;

    public Limit playTimeInfo = new Limit();
    public AuthInfo authInfo = new AuthInfo();
    public Award award = new Award();
    public IdExample idExample = new IdExample();
    public Switches switches = new Switches();
    public List<String> tips = new ArrayList<String>();

    public boolean isTipEnabled() {
        return guideTipOpen == 1;
    }

    /**
     * Missing keys fall back to defaults, e.g. remind_mode 1 and record_gap_time 5. Malformed JSON
     * returns false, but fields set before the error keep their new values.
     */
    public boolean parseLogin(String str) {
        try {
            JSONObject json = new JSONObject(str);
            loginMode = json.optInt("initialization", 0);
            payMode = json.optInt("pay_mode", 0);
            chargeLimit = json.optInt("charge_limit", 0);
            antiAddiction = json.optInt("anti_addiction_status", 0);
            visitorOpen = json.optInt("visitor_open", 0);
            effectOpen = json.optInt("effect_open", 0);
            regionOpen = json.optInt("region_open", 0);
            regardVisitor = json.optInt("regard_visitor", 0);
            guideTipOpen = json.optInt("guide_tip_open", 0);
            remindMode = json.optInt("remind_mode", 1);
            reportInterval = json.optLong("record_gap_time", 5);
            loginTime = json.optLong("server_time", 0);
            playTimeInfo.parse(json);
            JSONObject tip = json.optJSONObject("tip_message");
            tips.clear();
            // Reads tip0, tip1 and so on, stopping at the first missing key, so a gap drops every
            // later tip. Each value is URL-decoded as UTF-8.
            for (int i = 0; tip != null && tip.has("tip" + i); i++) {
                tips.add(URLDecoder.decode(tip.getString("tip" + i), "UTF-8"));
            }
            JSONObject awardInfo = json.optJSONObject("realname_award");
            // Award and ID example fields keep their old values when their block is absent.
            if (awardInfo != null) {
                award.showTips = awardInfo.optString("status", "0");
                award.text = awardInfo.optString("award_tips", "");
                award.tips = awardInfo.optString("receive_tips", "");
            }
            JSONObject realname = json.optJSONObject("realname");
            if (realname != null) {
                idExample.number = realname.optString("eg_idcard", "");
                switches.showIdExample = realname.optInt("show_eg", 0);
            }
            parsed = true;
        } catch (Exception e) {
            Logger.error("login_init解析失败:" + e.getMessage());
            return false;
        }
        return true;
    }

    // 解析帐号实名信息(接口返回或本地缓存)
    public boolean parseRealNameInfo(String str) {
        // Empty input returns false and leaves authInfo untouched.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(str);
            // A missing status means unverified (4); a missing age means unknown (-1).
            authInfo.status = json.optInt("status", 4);
            authInfo.age = json.optInt("age", -1);
            authInfo.message = json.optString("msg", "");
            authInfo.addictionFlag = json.optInt("anti_addiction", 0);
            authInfo.dialogStyle = json.optInt("dialog_style", 0);
            authInfo.exitButtonMode = json.optInt("exit_button_mode", 0);
        } catch (Exception e) {
            Logger.error("authentication_examine解析失败:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 帐号实名信息 status 4:未实名(游客) 5:已实名 2:认证中
     */
    public static class AuthInfo {
        public int status = 4;
        public int age = -1;
        public String message = "";
        // 是否受防沉迷限制
        public int addictionFlag;
        public int dialogStyle;
        public int exitButtonMode;
    }

    /**
     * 充值查询结果 status 1:可以充值 0:不可充值(reason为原因)
     */
    public static class ChargeInfo {
        /**
         * Stays -1 when the response has no code.
         */
        public int status = -1;
        public int reason;
        public int amount;

        ChargeInfo parse(String str) throws Exception {
            JSONObject json = new JSONObject(str);
            status = json.optInt("code", -1);
            reason = json.optInt("refuse_type", 0);
            amount = json.optInt("charge_money", 0);
            return this;
        }
    }

    /**
     * 可玩时长与禁玩时段
     */
    public static class Limit {
        /**
         * Defaults used until login_init sends values: ban 22:00 to 8:00, 90 minutes for players,
         * 1 hour and 15 days for guests.
         */
        public String startTime = "22:00";
        public String endTime = "8:00";
        public long normalPlayMinutes = 90;
        public double guestPlayHours = 1;
        public int guestPlayDays = 15;
        public long visitorGap;

        void parse(JSONObject json) {
            // The fallback string is built from the current values, so a missing ban_time keeps
            // the previous period.
            parseBanTime(json.optString("ban_time", startTime + "|" + endTime));
            normalPlayMinutes = json.optLong("game_time", normalPlayMinutes);
            guestPlayHours = json.optDouble("visitor_duration", guestPlayHours);
            guestPlayDays = json.optInt("visitor_days", guestPlayDays);
            // visitorGap resets to 0 when absent, unlike the fields above, which keep their value.
            visitorGap = json.optLong("visitor_gap", 0);
        }

        // 禁玩时段 "22:00|8:00"
        public void parseBanTime(String banTime) {
            // "22:00|8:00" gives start "22:00" and end "8:00". A string without | leaves end
            // empty.
            String[] times = banTime.split("\\|");
            startTime = times[0];
            endTime = times.length > 1 ? times[1] : "";
        }
    }

    public static class Award {
        public String showTips = "0";
        // 认证框内的奖励说明
        public String text = "";
        // 认证成功后的领奖提示
        public String tips = "";
    }

    public static class IdExample {
        public String number = "";
    }

    public static class Switches {
        public int showIdExample;
    }
}
