/*
 * Builds tracking events (level, registration, purchase, open rate) and sends each one through
 * FNLog2Manager.logCustomEvent as a params set with the keys event, eventname and eventvalue,
 * where eventvalue is a set of pipe-joined fields. parseConfig has to run first. It turns the
 * AbsFNToolConfig strings into the static config entries, and a null level or registration entry
 * means that rule has no valid config. Level events and level-gated registration events are
 * skipped once their flag is set in the fn_yd_log SharedPreferences file, with one flag per uid
 * (and per threshold for levels). A registration event also needs setHasReg(true) to have been
 * called for that uid first.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;

import java.util.HashMap;

/**
 * 源点(YD)事件回传：等级、注册、充值、打开概率等事件。
 */
public class EventLogCenter {

    /**
     * Keys of the params map handed to logCustomEvent; every event built in this class fills all
     * three.
     */
    private static final String YD_PARAM_EVENT = "event";
    private static final String YD_PARAM_EVENT_NAME = "eventname";
    private static final String YD_PARAM_EVENT_VALUE = "eventvalue";

    /**
     * Joins the fields of an event value; getEventValue, postYdActiveRate and logLevelEventEntry
     * all use it.
     */
    public static final String MSG_SEPARATOR = "|";
    /**
     * Result markers that open purchase and registration values; logYdPurchase treats only
     * MSG_RET_SUCC specially and passes any other result string through unchanged as the first
     * field.
     */
    public static final String MSG_RET_CEL = "ret:cel";
    public static final String MSG_RET_SUCC = "ret:succ";
    public static final String MSG_RET_FAIL = "ret:fail";

    /**
     * Used both as the value of the event param and as the event name given to logCustomEvent, for
     * every event sent here.
     */
    private static final String YD_VALUE_EVENT_NAME = AbsFNToolConfig.YD_VALUE_EVENT_NAME;
    public static final String YD_VALUE_INIT_NAME = "init";
    public static final String YD_VALUE_OPEN_EVENT = "open";
    private static final String YD_VALUE_REG_EVENT_NAME = "reg";
    public static final String YD_VALUE_CREATE_ORDER = "order";
    private static final String YD_VALUE_PURCHASE_EVENT_NAME = "cz";
    private static final String YD_VALUE_LEVEL_EVENT_NAME = "level";
    public static final String YD_VALUE_ACTIVE_RATE_EVENT_NAME = "open_rate";



    /**
     * Set by parseConfig; null means the level or registration rule is absent or could not be
     * parsed, and the methods below then skip level events or report registration at once.
     */
    private static LevelConfig mlevelConfigEntry;
    private static RegConfigEntry mRegConfigEntry;
    /**
     * UpPayRateConfigEntry.parse never returns null, so this is non-null after parseConfig; before
     * that, isNeedPostCurPayRate sees null and posts every amount.
     */
    private static UpPayRateConfigEntry mUpPayRateConfigEntry;


    /**
     * Joins the params with "|" and appends the common rid field, e.g. ("ret:succ", "uid:u1")
     * gives "ret:succ|uid:u1|rid:<rid>". No params or a null array gives an empty string with no
     * rid. A null element is appended as the text "null", and any exception yields whatever ret
     * held at that point.
     */
    public static String getEventValue(String... params) {
        String ret = "";
        try {
            if (params != null && params.length > 0) {
                StringBuilder strBuilder = new StringBuilder();
                for (String str : params) {
                    strBuilder.append(str)
                            .append(MSG_SEPARATOR);
                }
                ret = strBuilder.toString();
                // The loop appends a separator after every element, including the last, so the
                // trailing one is cut before the rid suffix adds its own.
                if(ret.endsWith(MSG_SEPARATOR)) {
                    ret = ret.substring(0, ret.length() - 1);
                }
                ret += getCommonValue();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns "|rid:" followed by the static rid field of ChannelEnv, read by reflection. If the
     * class or field cannot be read, the suffix still appears with an empty rid.
     */
    private static String getCommonValue() {
        String rid = "";
        try {
            rid = (String) Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv").getField("rid").get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MSG_SEPARATOR + "rid:" + rid;
    }

    /**
     * 解析等级、注册、充值概率配置
     */
    static void parseConfig() {
        // The level and registration parsers return null on empty or malformed input, which
        // switches those rules off; the pay-rate parser always returns an entry, keeping any pairs
        // it read before an error.
        mlevelConfigEntry = new LevelConfig().parse(AbsFNToolConfig.upLevelChangeYD);
        mRegConfigEntry = new RegConfigEntry().parse(AbsFNToolConfig.upRegByLevel);
        mUpPayRateConfigEntry = new UpPayRateConfigEntry().parse(AbsFNToolConfig.upPayByRate);
    }

    /**
     * 是否需要 立即上报 注册
     *
     * @return
     */
    static boolean isNeedPostRegNow() {
        // True when no registration rule is configured; callers then use postRegNow instead of
        // waiting for a level in logRegEvent.
        return mRegConfigEntry == null;
    }

    static boolean isNeedLogYdLevel() {
        return mlevelConfigEntry == null;
    }

    /**
     * Sends the level event at most once per uid and matched threshold. It does nothing without a
     * level config or uid, and exceptions are caught and only printed.
     */
    static void logLevelEvent(Context context, String uid, String curLevel) {
        try {
            if (mlevelConfigEntry == null || TextUtils.isEmpty(uid)) {
                LogUtil.e("没有配置上传源点等级日志1:" + curLevel);
                return;
            }

            // Returns the configured threshold that curLevel reaches (see
            // LevelConfig.isNeedLogLevel), or null when none applies.
            String levelConfig = mlevelConfigEntry.isNeedLogLevel(curLevel);
            if (!TextUtils.isEmpty(levelConfig)) {
                // Example: config "t-10,20,30", curLevel "25", uid "u1" give threshold "20" and
                // key "yd_hc_level20_u1", so a later level 27 maps to the same key and is not sent
                // again.
                String spLevelKey = SP_YD_LOG_LEVEL_PREFIX_KEY + levelConfig + "_" + uid;
                if (!getBooleanSp(context, spLevelKey, false)) {
                    // The flag is written before sending, so if logLevelEventEntry throws, the
                    // catch below runs and the threshold stays marked and is not retried.
                    setBooleanSp(context, spLevelKey, true);
                    logLevelEventEntry(context, curLevel);
                    LogUtil.i("回传源点等级事件，配置等级：" + levelConfig + ",实时等级：" + curLevel);
                }
            } else {
                LogUtil.e("没有配置上传源点等级日志2,:" + curLevel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a delayed registration once the player reaches the configured level. It requires
     * setHasReg(uid, true) beforehand and is skipped once yd_hc_reg<uid> is set.
     */
    static void logRegEvent(Activity context, String uid, String curLevel) {

        String spHasRegKey = SP_YD_LOG_HAS_REG_KEY + uid;
        String spRegKey = SP_YD_LOG_REG_KEY + uid;

        if (!getBooleanSp(context, spHasRegKey, false)) {
            LogUtil.e("没有调用过注册");
            return;
        }

        if (!getBooleanSp(context, spRegKey, false)) {
            //注册逻辑
            if (mRegConfigEntry == null) {
                return;
            }
            // Non-empty when curLevel equals the configured level or numerically exceeds it (see
            // RegConfigEntry.isNeedLogReg).
            String regConfig = mRegConfigEntry.isNeedLogReg(curLevel);

            if (!TextUtils.isEmpty(regConfig)) {
                String msg = "succ_level_" + curLevel;
                logRegEventEntry(context, uid, msg);
                // logRegEventEntry catches every Throwable, so both flags are written even when
                // the registration post failed. Clearing the has-reg flag makes later calls return
                // early until setHasReg is called again.
                setBooleanSp(context, spRegKey, true);
                setBooleanSp(context, spHasRegKey, false);
                LogUtil.i("回传注册事件：" + uid + ",level:" + curLevel);
            }
        }

    }

    /**
     * Sends the purchase event. On success the value is
     * "ret:succ|pr:<money>|pn:<name>|uid:<uid>|<ext>|rid:<rid>". Any other result string takes the
     * first field and msg is appended before rid. An empty product name is sent as the text
     * "null".
     */
    static void logYdPurchase(Activity activity, String result, int money, String productName, String uid, String msg) {
        if (TextUtils.isEmpty(productName)) {
            productName = "null";
        }

        SsjjFNParams params = new SsjjFNParams();
        params.put(YD_PARAM_EVENT, YD_VALUE_EVENT_NAME);
        params.put(YD_PARAM_EVENT_NAME, YD_VALUE_PURCHASE_EVENT_NAME);
        String eventValue = null;
        if (MSG_RET_SUCC.equals(result)) {
            eventValue = getEventValue(MSG_RET_SUCC,
                    "pr:" + money,
                    "pn:" + productName,
                    "uid:" + uid,
                    StatMgr.getInstance().getExtData());
        } else {
            eventValue = getEventValue(result,
                    "pr:" + money,
                    "pn:" + productName,
                    "uid:" + uid,
                    StatMgr.getInstance().getExtData(),
                    msg);
        }
        params.put(YD_PARAM_EVENT_VALUE, eventValue);
        FNLog2Manager.getInstance().logCustomEvent(YD_VALUE_EVENT_NAME, params);

    }

    /**
     * 回传注册日志
     *
     * @param activity
     * @param isSucc
     * @param uid
     * @param msg
     */
    static void logYdRegEvent(Activity activity, boolean isSucc, String uid, String msg) {
        // Local clock shifted by the offset last measured by FNHttpUtils.getServerTime(Context,
        // TimeCallback); it is plain local time if no server response has been parsed.
        long serTime = FNHttpUtils.getServerTime();
        SsjjFNParams params = new SsjjFNParams();
        params.put(YD_PARAM_EVENT, YD_VALUE_EVENT_NAME);
        params.put(YD_PARAM_EVENT_NAME, YD_VALUE_REG_EVENT_NAME);
        String eventValue = null;
        if (isSucc) {
            eventValue = getEventValue(MSG_RET_SUCC,
                    "uid:" + uid,
                    "serTime:" + serTime,
                    StatMgr.getInstance().getExtData());
        } else {
            eventValue = getEventValue(MSG_RET_FAIL,
                    "uid:" + uid,
                    "serTime:" + serTime,
                    StatMgr.getInstance().getExtData(),
                    msg);
        }
        params.put(YD_PARAM_EVENT_VALUE, eventValue);
        FNLog2Manager.getInstance().logCustomEvent(YD_VALUE_EVENT_NAME, params);
        LogUtil.i("yd  hui chuan: reg,eventValue:" + eventValue);
    }

    /**
     * 没有注册等级配置时，实时上报注册
     *
     * @param context
     */
    static void postRegNow(Activity context, String uid) {
        // Only runs when no registration rule is configured. It writes no SharedPreferences flags,
        // so each call posts again.
        if (mRegConfigEntry == null) {
            String msg = "succ";
            logRegEventEntry(context, uid, msg);
            LogUtil.i("实时回传注册事件：" + uid);
        }

    }

    /**
     * Marks that registration happened for this uid; logRegEvent refuses to post until this has
     * been set to true.
     */
    static void setHasReg(Context context, String uid, boolean hasReg) {
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        setBooleanSp(context, key, hasReg);
    }

    static boolean getHasReg(Context context, String uid) {
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        return getBooleanSp(context, key, false);
    }

    /***
     * 回传实时打开控制状态
     *
     * @param activity
     * @param value   数据
     */
    static void postYdActiveRate(Context activity, String value, String isTest) {
        // Value is "<openPluginRate>|<value>|<isTest>", e.g. "30|1|0"; the rate is the current
        // AbsFNToolConfig.openPluginRate string, which PluginControl may have set to "100".
        String eventValue = AbsFNToolConfig.openPluginRate + MSG_SEPARATOR + value + MSG_SEPARATOR + isTest;
        logYdEvent(activity, YD_VALUE_ACTIVE_RATE_EVENT_NAME, eventValue);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 上报注册事件，失败时回传错误信息
     */
    private static void logRegEventEntry(Activity context, String uid, String value) {
        // Order matters: the stat post comes first, then the success event, then the persisted
        // has-registered-once mark, which is written only if the two earlier calls did not throw.
        try {
            StatMgr.getInstance().postRegEvent(uid);
            logYdRegEvent(context, true, uid, value);
            CacheUtils.saveHasRegOnce(context,true);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable, including one from the success event itself, produces a failure event
            // whose last field is "err:" plus the exception message.
            logYdRegEvent(context, false, uid, "err:" + e.getMessage());
        }
    }

    /**
     * 上报等级事件，值为 tag|当前等级
     *
     * @param curLevel
     */
    private static void logLevelEventEntry(Context context, String curLevel) {
        // Example: tag "t" and curLevel "25" give "t|25". The caller has already checked that
        // mlevelConfigEntry is non-null.
        String value = mlevelConfigEntry.tag + MSG_SEPARATOR + curLevel;
        logYdEvent(context, YD_VALUE_LEVEL_EVENT_NAME, value);
    }

    /**
     * eventName eventValue
     *
     * @param eventName
     * @param eventValue
     */
    public static void logYdEvent(Context activity, String eventName, String eventValue) {
        SsjjFNParams params = new SsjjFNParams();
        params.put(YD_PARAM_EVENT, YD_VALUE_EVENT_NAME);
        params.put(YD_PARAM_EVENT_NAME, eventName);
        // Null or empty values are sent as "", so the eventvalue key is always present.
        params.put(YD_PARAM_EVENT_VALUE, checkStrLegal(eventValue));
        LogUtil.i("yd  hui chuan:" + eventName + ",eventValue:" + eventValue);
        FNLog2Manager.getInstance().logCustomEvent(YD_VALUE_EVENT_NAME, params);
    }


    /**
     * eventvalue为空的时候上报""
     *
     * @param str
     * @return
     */
    private static String checkStrLegal(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Keys are the prefix plus uid, and level keys add the threshold and "_" between them;
     * everything lives in one private preferences file.
     */
    private static final String SP_YD_LOG_FILE = "fn_yd_log";
    private static final String SP_YD_LOG_LEVEL_PREFIX_KEY = "yd_hc_level";
    private static final String SP_YD_LOG_REG_KEY = "yd_hc_reg";
    private static final String SP_YD_LOG_HAS_REG_KEY = "yd_has_reg";


    /**
     * Returns false, not defaultValue, when context is null or key is empty.
     */
    private static boolean getBooleanSp(Context context, String key, boolean defaultValue) {
        boolean value = false;

        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
        value = sp.getBoolean(key, defaultValue);
        return value;

    }

    private static void setBooleanSp(Context context, String key, boolean value) {

        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getBooleanSp in the same process already sees the new value.
        sp.edit().putBoolean(key, value).apply();

    }

    /**
     * Returns "" for null or empty input. Strings longer than 64 characters are returned as
     * substring(0, 63), and shorter ones unchanged.
     */
    private static String checkValueLegal(String value) {
        String rlt = "";
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 64) {
                rlt = value.substring(0, 63);
            } else {
                rlt = value;
            }

        }
        return rlt;
    }

    /**
     * 检测当前金额。百分之多少概率上报充值金额。
     *
     * @param price
     * @return
     */
    public static boolean isNeedPostCurPayRate(String price) {
        // With no pay-rate entry every amount is posted; otherwise the entry's per-price
        // percentage decides.
        boolean isNeedPost = true;
        if (mUpPayRateConfigEntry == null) {
            return isNeedPost;
        }
        isNeedPost = mUpPayRateConfigEntry.isNeedPostCurPayRate(price);
        return isNeedPost;
    }

    /***
     * 配置格式：价格-概率,价格-概率,...,其余价格概率
     * 概率取值 0~100，超出范围时默认上报
     */
    static class UpPayRateConfigEntry {
        /**
         * Keys are price strings exactly as written in the config and are compared with equals, so
         * "6" and "6.0" are different prices. upOtherPriceRate applies to every price not in the
         * map.
         */
        HashMap<String, Integer> map = new HashMap<>();
        int upOtherPriceRate = 100;

        /**
         * Example: "6-50,30-20,80" maps "6" to 50% and "30" to 20%, and sets 80% for all others.
         * An entry without "-" sets the fallback rate, and a later one overwrites an earlier one.
         */
        UpPayRateConfigEntry parse(String value) {
            map.clear();
            try {
                if (!TextUtils.isEmpty(value)) {
                    LogUtil.i("up pay rate config：" + value);
                    // Full-width commas are accepted as separators by turning them into ASCII
                    // commas first.
                    value = value.replace("，", ",");
                    String[] split = value.split(",");
                    if (split.length > 0) {
                        for (String str : split) {
                            if (str.contains("-")) {
                                // For "6-" the split yields one element, so rates[1] throws. The
                                // catch below then stops parsing, keeping the pairs already read
                                // and skipping the rest.
                                String[] rates = str.split("-");
                                String price = rates[0];
                                Integer priceRate = Integer.valueOf(rates[1]);
                                map.put(price, priceRate);
                                LogUtil.i("price：" + price + " up rate：" + priceRate);
                            } else {
                                upOtherPriceRate = Integer.valueOf(str);
                                LogUtil.i("other price rate：" + upOtherPriceRate);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("up pay rate config err：" + value);
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Picks the price's percentage (or the fallback) and draws from the clock. Rates outside
         * 0..100 and any exception mean the amount is posted.
         */
        boolean isNeedPostCurPayRate(String price) {
            int curPriceRate = upOtherPriceRate;
            boolean isNeedPost = true;

            try {
                if (map.containsKey(price)) {
                    curPriceRate = map.get(price);
                }

                if (curPriceRate > 100 || curPriceRate < 0) {
                    LogUtil.e("cur price rate err" + curPriceRate);
                    return isNeedPost;
                }

                // The milliseconds modulo 100, plus 1, give 1..100. With a 20% rate, a clock
                // ending in ...57 gives 58, which exceeds 20, so nothing is posted. Rate 0 never
                // posts and rate 100 always posts.
                long rate = (System.currentTimeMillis() % 100) + 1;
                if (rate <= curPriceRate) {
                    isNeedPost = true;
                    LogUtil.i("当前充值金额命中概率，上报rate:" + rate + " curPriceRate：" + curPriceRate);
                } else {
                    isNeedPost = false;
                    LogUtil.i("当前充值金额未概率，不上报rate:" + rate + " curPriceRate：" + curPriceRate);
                }

            } catch (Exception e) {
                e.printStackTrace();
                isNeedPost = true;
            }

            return isNeedPost;
        }
    }


    /**
     * 配置格式：tag-注册上报等级
     */
    static class RegConfigEntry {
        /**
         * tag and regLevel come from "tag-level"; regLevelInt holds the parsed level for the
         * numeric comparison in isNeedLogReg.
         */
        private String tag = "";
        private String regLevel = "";
        private int regLevelInt = 0;

        /**
         * tag-level
         *
         * @param str
         * @return
         */
        RegConfigEntry parse(String str) {
            // Returns null (no rule) for empty input, input without "-", or a non-numeric level.
            // For "t-5-x" only "t" and "5" are used.
            if (!TextUtils.isEmpty(str)) {
                String[] strConfig = str.split("-");
                if (strConfig.length > 1) {
                    tag = strConfig[0];
                    regLevel = strConfig[1];
                    try {
                        regLevelInt = Integer.valueOf(regLevel);
                        return this;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * @param curLevel
         * @return
         */
        String isNeedLogReg(String curLevel) {
            // For config "t-5", "5" matches exactly, "7" passes because 7 > 5, and "3" returns
            // null. A non-numeric curLevel other than "5" returns null after the exception is
            // printed.
            if (!TextUtils.isEmpty(curLevel)) {
                if (curLevel.equals(regLevel)) {
                    return regLevel;
                }

                // When the configured level is 0 or negative, only an exact string match triggers
                // the registration.
                if (regLevelInt > 0) {
                    try {
                        int curLevelInt = Integer.valueOf(curLevel);
                        if (curLevelInt > regLevelInt) {
                            return regLevel;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }
    }

    /**
     * 配置格式：tag-等级1,等级2,...
     */
    static class LevelConfig {
        /**
         * levelList holds the raw threshold strings and levelNumbers their parsed values at the
         * same indexes; an empty entry leaves 0 in levelNumbers.
         */
        String[] levelList;
        int[] levelNumbers;
        String tag = "";

        /**
         * tag-level1,level2,level3,...
         *
         * @param str
         * @return
         */
        LevelConfig parse(String str) {
            // For "t-10,20,30" this gives tag "t" and thresholds 10, 20, 30. Input without "-"
            // makes strArray[1] throw, and the method then returns null.
            if (!TextUtils.isEmpty(str)) {
                String[] strArray = str.split("-");
                try {
                    if (strArray.length > 0) {
                        tag = strArray[0];
                        String levelArray = strArray[1];
                        if (!TextUtils.isEmpty(levelArray)) {
                            levelList = levelArray.split(",");
                            // A single element after splitting on ASCII commas means the list may
                            // use full-width commas, so it is split again on those.
                            if (levelList.length == 1) {
                                levelList = levelArray.split("，");
                            }
                            if (levelList.length > 0) {
                                levelNumbers = new int[levelList.length];
                                for (int i = 0; i < levelList.length; i++) {
                                    String lev = levelList[i];
                                    if (!TextUtils.isEmpty(lev)) {
                                        // A non-numeric threshold throws here, so the whole config
                                        // is rejected and null is returned.
                                        levelNumbers[i] = Integer.valueOf(lev);
                                    }
                                }
                            }
                            return this;
                        }
                    }
                    return this;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * @param curLevel
         * @return
         */
        String isNeedLogLevel(String curLevel) {
            // Returns the exact matching threshold string, or else the last threshold, scanning
            // from the end, that curLevel exceeds. Otherwise it returns null.
            try {
                if (levelList == null || levelList.length <= 0) {
                    LogUtil.e("等级配置为空");
                    return null;
                }

                if (!TextUtils.isEmpty(curLevel)) {
                    // Parsed before the exact-match loop, so a non-numeric curLevel throws and
                    // yields null even when it equals a configured string.
                    int curLevelInt = Integer.valueOf(curLevel);
                    for (String s : levelList) {
                        if (curLevel.equals(s)) {
                            return s;
                        }
                    }

                    if (curLevelInt > 0) {
                        // With thresholds 10, 20, 30 and level 25, the scan checks 30 (not
                        // exceeded) and then 20 (exceeded), so it returns "20". Level 5 exceeds
                        // none and returns null.
                        for (int i = levelNumbers.length - 1; i >= 0; i--) {
                            int lev = levelNumbers[i];
                            if (curLevelInt > lev) {
                                return String.valueOf(lev);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 获取当前包build版本时间，需要自行设置到 meta-data 的 com.lanvelor.fnsdk.FNBUILDID 中
     **/
    public static String getBuildTime(Context context) {
        String time = "";
        try {
            ApplicationInfo appInfo;
            appInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            time = appInfo.metaData.getString("com.lanvelor.fnsdk.FNBUILDID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(time) ? "build_time:not_found" : "build_time:" + time;
    }
}
