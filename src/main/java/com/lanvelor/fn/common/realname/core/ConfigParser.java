/*
 * Reads the server's login configuration JSON into the fields RealNameConfig provides: login and
 * pay mode, anti-addiction, play-time limits, report and heartbeat intervals, tip texts, and award
 * and ID-example text. It also reads its own anti-addiction type and per-age charge limits.
 * parseLogin checks each top-level key in turn and overwrites a field only when its key is
 * present, except loginMode, payMode and antiAddiction, which reset to 0 when their key is absent.
 * A few optional numbers are parsed in their own try blocks so a bad value is skipped. Any other
 * JSONException stops parsing partway, keeps the fields already set, returns false and leaves
 * parsed unset.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends RealNameConfig {
    // 防沉迷类型 1、2（anti_addiction_status）
    int antiAddictionType;
    // 各年龄段的充值限额（recharge_realname.limit_config）
    List<ChargeLimit> limits = new ArrayList<ChargeLimit>();

    /**
     * One element of limit_config: an age paired with a money limit. Units are not fixed by this
     * code.
     */
    static class ChargeLimit {
        int age;
        int money;
    }

    /**
     * Clears limits and refills it from a JSON array string, for example [{"age":8,"money":50}]
     * becomes one entry with age 8 and money 50. optInt gives 0 for a missing or non-numeric age
     * or money. An element that is not an object, or a malformed array, stops the loop and only
     * logs, keeping the entries read so far.
     */
    void parseLimitConfig(String str) {
        limits.clear();
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                ChargeLimit limit = new ChargeLimit();
                limit.age = array.getJSONObject(i).optInt("age");
                limit.money = array.getJSONObject(i).optInt("money");
                limits.add(limit);
            }
        } catch (JSONException e) {
            Logger.info("limit_config is " + str);
        }
    }

    @Override
    public boolean parseLogin(String str) {
        // flag starts true and only the JSONException path clears it. Null or empty input returns
        // false directly, before parsed is touched.
        boolean flag = true;

        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);

                // An initialization value outside 0–2 leaves loginMode unchanged, whereas a
                // missing key resets it to 0.
                if (jsonObject.has("initialization")) {   //实名验证
                    int initDialog = jsonObject.getInt("initialization");
                    Logger.info("config dialog is " + initDialog);
                    switch (initDialog) {
                        case 0:
                            this.loginMode = 0;
                            break;
                        case 1:
                            this.loginMode = 1;
                            break;
                        case 2:
                            this.loginMode = 2;
                            break;
                        default:
                            break;
                    }
                } else {
                    this.loginMode = 0;
                }

                if (jsonObject.has("recharge_realname")) {
                    JSONObject recharge = jsonObject.getJSONObject("recharge_realname");

                    // Once recharge_realname is present, both type and limit_config are required.
                    // A missing one throws JSONException and aborts the rest of parseLogin.
                    int rechargeType = recharge.getInt("type");
                    String limit = recharge.getString("limit_config");

                    parseLimitConfig(limit);

                    for (int i = 0; i < limits.size(); i++) {
                        Logger.info("age is " + limits.get(i).age + " ,money is " + limits.get(i).money);
                    }

                    //0:充值无需开启实名制  1：充值需要开启实名制，不开启无法充值 2：充值不限制，开启实名
                    if (rechargeType == 0) {
                        Logger.info("充值无需开启实名制");
                        this.payMode = 0;
                    } else if (rechargeType == 1) {
                        // Server types 1 and 2 map crosswise onto payMode. Type 1 (no charging
                        // without real name) becomes payMode 2, type 2 (real name on, charging not
                        // blocked) becomes payMode 1, and any unknown type falls back to 0.
                        this.payMode = 2;
                        Logger.info("充值开启实名制，不开启无法充值");
                    } else if (rechargeType == 2) {
                        this.payMode = 1;
                        Logger.info("开启实名制，不阻止充值");
                    } else {
                        Logger.info("没有配置信息");
                        this.payMode = 0;
                    }

                } else {
                    this.payMode = 0;
                }


                // Statuses 1 and 2 both turn antiAddiction on and differ only in
                // antiAddictionType. Status 0 turns it off but leaves antiAddictionType as it was,
                // and any other value changes neither field.
                if (jsonObject.has("anti_addiction_status")) {
                    int anti = jsonObject.getInt("anti_addiction_status");
                    if (anti == 0) {
                        this.antiAddiction = 0;
                    } else if (anti == 1) {
                        this.antiAddiction = 1;
                        this.antiAddictionType = 1;
                    } else if (anti == 2) {
                        this.antiAddiction = 1;
                        this.antiAddictionType = 2;
                    }
                } else {
                    this.antiAddiction = 0;
                }

                if (jsonObject.has("ban_time")) {
                    String bantime = jsonObject.getString("ban_time");
                    // How the ban_time string is split is left to playTimeInfo.parseBanTime. The
                    // log then reads back the startTime and endTime it produced.
                    playTimeInfo.parseBanTime(bantime);

                    Logger.info("可玩时段： "+playTimeInfo.startTime+"-》"+playTimeInfo.endTime);
                }

                if (jsonObject.has("game_time")) {
                    playTimeInfo.normalPlayMinutes = jsonObject.getLong("game_time");
                }

                if (jsonObject.has("visitor_duration")) {
                    // The value is read as a string and converted, so "1.5" gives 1.5 guest hours.
                    // A value that will not convert is ignored and the previous setting stays. The
                    // same holds for visitor_gap, where a fractional string such as "1.5" fails
                    // Long.valueOf and is skipped.
                    try {
                        String visitorDuration = jsonObject.getString("visitor_duration");
                        playTimeInfo.guestPlayHours = Float.valueOf(visitorDuration);

                    } catch (Exception e) {

                    }

                }

                if (jsonObject.has("visitor_gap")) {
                    try {
                        String visitorGap = jsonObject.getString("visitor_gap");
                        playTimeInfo.visitorGap = Long.valueOf(visitorGap);
                    } catch (Exception e) {

                    }

                }

                if (jsonObject.has("server_time")) {
                    // server_time is read as a long into loginTime, the base time this config
                    // records for the login.
                    loginTime = jsonObject.getLong("server_time");
                }

                if (jsonObject.has("record_gap_time")) {
                    this.reportInterval = jsonObject.getInt("record_gap_time");
                }

                if (jsonObject.has("tip_message")) {
                    // tips is cleared, then tip0 to tip12 are appended in order, so list index n
                    // holds key tipN. RealNameController.getTip depends on this. Each value is
                    // URL-decoded, turning %XX escapes into characters and "+" into spaces. A
                    // missing key throws after the clear, leaving only the tips added before it.
                    tips.clear();
                    JSONObject tip = jsonObject.getJSONObject("tip_message");
                    tips.add(URLDecoder.decode(tip.getString("tip0")));
                    tips.add(URLDecoder.decode(tip.getString("tip1")));
                    tips.add(URLDecoder.decode(tip.getString("tip2")));
                    tips.add(URLDecoder.decode(tip.getString("tip3")));
                    tips.add(URLDecoder.decode(tip.getString("tip4")));
                    tips.add(URLDecoder.decode(tip.getString("tip5")));
                    tips.add(URLDecoder.decode(tip.getString("tip6")));
                    tips.add(URLDecoder.decode(tip.getString("tip7")));
                    tips.add(URLDecoder.decode(tip.getString("tip8")));
                    tips.add(URLDecoder.decode(tip.getString("tip9")));
                    tips.add(URLDecoder.decode(tip.getString("tip10")));
                    tips.add(URLDecoder.decode(tip.getString("tip11")));
                    tips.add(URLDecoder.decode(tip.getString("tip12")));
                    for (String string : tips) {
                        Logger.info("========================:  " + string);
                    }
                }

                if (jsonObject.has("realname_award")) {
                    JSONObject realNameAwardInfo = jsonObject.getJSONObject("realname_award");
                    // status, award_tips and receive_tips are all required once realname_award is
                    // present, and status is kept as a string in showTips.
                    this.award.showTips = realNameAwardInfo.getString("status");
                    this.award.text = realNameAwardInfo.getString("award_tips");
                    this.award.tips = realNameAwardInfo.getString("receive_tips");
                }

                if (jsonObject.has("realname")) {
                    JSONObject jsonObjectEg = jsonObject.getJSONObject("realname");
                    String egcard = jsonObjectEg.getString("eg_idcard");

                    // An empty eg_idcard keeps the existing example number instead of blanking it.
                    if (!TextUtils.isEmpty(egcard)) {
                        this.idExample.number = egcard;
                    }
                }

                if (jsonObject.has("regard_visitor")) {
                    int regardVisitor = jsonObject.getInt("regard_visitor");
                    // regard_visitor values other than 0 and 1 leave the field unchanged;
                    // guide_tip_open below follows the same rule.
                    if (regardVisitor == 0) {
                        this.regardVisitor = 0;
                    } else if (regardVisitor == 1) {
                        this.regardVisitor = 1;
                    }
                }

                if (jsonObject.has("guide_tip_open")) {
                    int open = jsonObject.getInt("guide_tip_open");
                    if (open == 0) {
                        this.guideTipOpen = 0;
                    } else if (open == 1) {
                        this.guideTipOpen = 1;
                    }
                }

                if (jsonObject.has("visitor_duration")) {
                    try {
                        String visitorDuration = jsonObject.getString("visitor_duration");
                        playTimeInfo.guestPlayHours = Float.valueOf(visitorDuration);

                    } catch (Exception e) {

                    }

                }

                if (jsonObject.has("visitor_gap")) {
                    try {
                        String visitorGap = jsonObject.getString("visitor_gap");
                        playTimeInfo.visitorGap = Long.valueOf(visitorGap);
                    } catch (Exception e) {

                    }

                }

                if (jsonObject.has("is_heartbeat")) {
                    try {
                        // A value that is not an integer is skipped and the previous heartbeat
                        // setting is kept; heartbeat_gap below follows the same rule.
                        this.isHeartbeat = jsonObject.getInt("is_heartbeat");
                    } catch (Exception e) {

                    }

                }
                if (jsonObject.has("heartbeat_gap")) {
                    try {
                        this.heartbeatGap = jsonObject.getInt("heartbeat_gap");
                    } catch (Exception e) {

                    }

                }
            } else {
                return false;
            }

            // Set only when the whole object was read without a JSONException.
            // RealNameController.queryChargeStatus uses it to answer from this config instead of
            // asking the server.
            parsed = true;

        } catch (JSONException e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }
}
