/*
 * Counts a user's play time against a daily allowance from the server config, and stores its
 * counters through PrefsUtil in the "ssjj_rn" store under keys made of the user id plus a suffix.
 * The constructor first clears cached counters left from a different day, then loads them, so a
 * new day starts from the full allowance. Each tick advances all counters by tickStep, and
 * checkPlayState turns the counters plus the subclass's isInPeriod and getUserType into listener
 * callbacks, saving state whenever a limit is hit. The server clock is estimated as the last
 * server stamp plus ticks and idle ticks since the last refresh. Query and report requests go
 * through the data provider, and their callbacks refresh that stamp and overwrite online and
 * remaining time with the server's figures.
 */
package com.lanvelor.common.realname.limit;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.antiaddiction.PlayTimeListener;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.PrefsUtil;
import com.lanvelor.common.realname.util.TimeUtil;

import java.util.HashMap;
import java.util.TimerTask;

public abstract class PlayTimer extends TimerTask {
    RealNameConfig.Limit serverConfig;
    Context context;
    /**
     * Seconds played today; tick persists it on every call, and it resets only when the server
     * time falls on a new day.
     */
    volatile long dayPlayTime;
    /**
     * Last server timestamp received; it is the base that getCurrentServerTime adds local ticks
     * to.
     */
    private volatile long serverTime;
    volatile long remainTime;
    volatile long onlineTime;
    volatile long idleTime;
    /**
     * Ticks since the last server refresh; refreshServerTime and applyServerPlayTime set it back
     * to zero.
     */
    volatile long tickTime;
    /**
     * Ticks counted toward the next report; isReportDue compares it with reportIntervalSeconds,
     * and saveState persists it.
     */
    long reportTime;
    volatile long checkTicks;
    /**
     * Failed reports so far; ReportCallback.onFail raises it, and applyServerPlayTime charges each
     * one as five minutes of play.
     */
    long reportFailCount;
    /**
     * Keeps the low-time warning to a single showing per timer instance.
     */
    private boolean warned;
    private PlayTimeListener listener;
    private long reportIntervalSeconds;
    String userKey;
    boolean running;
    long tickStep;
    private IRealNameDataProvider dataProvider;
    /**
     * Daily allowance in seconds; getRemainTime subtracts onlineTime from it.
     */
    long allowedTime;
    private static final int TIME_LEFT_WARNING_SECONDS = 600;

    PlayTimer(Context context, RealNameConfig.Limit config, String userId, long serverTimeStampMs) {
        this.dayPlayTime = 0L;
        this.remainTime = 0L;
        this.onlineTime = 0L;
        this.idleTime = 0L;
        this.tickTime = 0L;
        this.reportTime = 0L;
        this.checkTicks = 0L;
        this.reportFailCount = 0L;
        this.warned = false;
        this.reportIntervalSeconds = 300L;
        this.tickStep = 1L;
        this.allowedTime = 0L;
        this.context = context;
        this.userKey = userId;
        this.tickTime = 0L;
        this.serverConfig = config;
        // getUserType runs here before any subclass constructor body, so an override must not rely
        // on subclass fields. Guests get hours converted to seconds (1.5 hours gives 5400);
        // everyone else gets minutes converted (90 gives 5400).
        if("guest".equals(getUserType())) {
            this.allowedTime = (long)(config.guestPlayHours * 60.0D * 60.0D);
        } else {
            this.allowedTime = (long)(config.normalPlayMinutes * 60L);
            // Only non-guest users get the one-time cache reset, which is keyed by the
            // "before_cache" flag.
            this.initCacheIfNeeded(context, userId);
        }

        this.serverTime = serverTimeStampMs;
        // Must run before the loads below, so counters cached on an earlier day are zeroed before
        // they are read back.
        this.clearInvalidCache(context, this.serverConfig, serverTimeStampMs, userId);
        this.reportFailCount = this.loadReportFailCount(context, userId);
        this.reportTime = this.loadReportTime(context, userId);
        this.onlineTime = this.loadOnlineTime(context, userId);
        // Uses the allowance as the default, so a missing cache (-1) yields the full allowance.
        this.remainTime = this.calcRemainTime(context, this.allowedTime, userId);
        this.dayPlayTime = this.loadDayPlayTime(context, userId);
        Logger.info("chenMiTask", "服务器下发时间配置：" + config.toString());
        Logger.info("chenMiTask", "当前服务器时间：" + TimeUtil.formatDateTime(this.serverTime) + ",在线时间：" + this.onlineTime + ",剩余可玩时间：" + this.remainTime + ",上次记录上报时间：" + this.reportTime);
        this.dataProvider = PlayTimeManager.getInstance().getDataProvider();
        this.running = true;
    }

    private void showRemainWarning(Context context) {
        if(!this.warned) {
            Logger.warn("chenMiTask", "提示玩家游戏时长仅剩下10分钟 1 : " + MessageProvider.getInstance().getMessage(6));
            this.postRemainWarning(context, MessageProvider.getInstance().getMessage(6));
            this.warned = true;
        }

    }

    /**
     * Returns false when the string is not a number (Long.valueOf throws and the exception is
     * swallowed) or when TimeUtil.isPositive rejects it. On success, clearing tickTime and
     * idleTime restarts the clock estimate from the new stamp.
     */
    boolean refreshServerTime(String timeString) {
        try {
            long value = Long.valueOf(timeString).longValue();
            Logger.info("chenMiTask", "刷新计时器时间：" + TimeUtil.formatDateTime(this.getCurrentServerTime()) + ",当前服务器时间：" + TimeUtil.formatDateTime(value));
            if(TimeUtil.isPositive(value)) {
                this.serverTime = value;
                this.tickTime = 0L;
                this.idleTime = 0L;
                return true;
            }
        } catch (Exception ignored) {
            ;
        }

        return false;
    }

    // each failed report is counted as five minutes of play
    boolean applyServerPlayTime(String timeString, long remainTime) {
        try {
            long value = Long.valueOf(timeString).longValue();
            // "1440" is the default ServerTimeResponse uses when online_time is absent, so a
            // missing field is ignored here, as is zero.
            if(value <= 0L || "1440".equals(timeString)) {
                return false;
            }
            // With remainTime 5400, server minutes 30 and two failures: 5400 - 1800 - 600 = 3000
            // remaining, and online becomes 1800 + 600 = 2400, which matches getRemainTime's 5400
            // - 2400.
            this.remainTime = remainTime - value * 60L - this.reportFailCount * 5L * 60L;
            this.onlineTime = value * 60L + this.reportFailCount * 5L * 60L;
            Logger.info("chenMiTask", "===============刷新剩余时间：" + this.remainTime + ",服务器玩家游戏时长时间：" + timeString + "===============");
            this.tickTime = 0L;
            return true;
        } catch (Exception ignored) {
            ;
        }
        return false;
    }

    private long calcRemainTime(Context context, long defaultRemain, String userId) {
        long cachedRemain = this.loadRemainPlayTime(context, userId);
        Logger.info("剩余可玩时间：" + cachedRemain);
        // A cached value in (0, default] is kept. Zero stays zero, so a user who used up the day
        // stays blocked. Anything else, including -1 or a value above the allowance, falls back to
        // the default.
        if(cachedRemain > 0L && cachedRemain <= defaultRemain) {
            return cachedRemain;
        } else {
            return cachedRemain == 0L ? 0L : defaultRemain;
        }
    }

    /**
     * Runs once per user. It sets remaining to -1 so that calcRemainTime falls back to the
     * allowance, and then it sets the flag that stops it from running again.
     */
    private void initCacheIfNeeded(Context context, String userId) {
        String key = this.buildCacheKey(userId, "before_cache");
        if(!PrefsUtil.getBoolean(context, "ssjj_rn", key, false)) {
            Logger.warn("chenMiTask", "热更清除首次缓存");
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "remain_play_time"), -1L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_failed_count"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "oneline_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_time"), 0L);
            PrefsUtil.putBoolean(context, "ssjj_rn", key, true);
        }

    }

    /**
     * Returns false once nothing remains. The low-time warning fires only for "normal" users with
     * fewer than 600 seconds left, and only when the caller asks for it.
     */
    private boolean checkPlayTime(boolean warnIfLow) {
        long remain = this.getRemainTime();
        Logger.info("chenMiTask", "游戏剩余时间：" + remain + "，当前玩家在线时间： " + this.getOnlineTime());
        if(remain <= 0L) {
            return false;
        } else {
            if(warnIfLow && remain < TIME_LEFT_WARNING_SECONDS && "normal".equals(this.getUserType())) {
                this.warnIfLowTime();
            }

            return true;
        }
    }

    private long loadReportTime(Context context, String userId) {
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_time"), 0L);
    }

    private long loadCurServerTime(Context context, String userId) {
        // The default of -1 means no server time has been stored yet for this user.
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "cur_server_time"), -1L);
    }

    private long loadRemainPlayTime(Context context, String userId) {
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "remain_play_time"), -1L);
    }

    private long loadReportFailCount(Context context, String userId) {
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_failed_count"), 0L);
    }

    private long loadOnlineTime(Context context, String userId) {
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "oneline_time"), 0L);
    }

    private long loadDayPlayTime(Context context, String userId) {
        return PrefsUtil.getLong(context, "ssjj_rn", this.buildCacheKey(userId, "the_day_play_time"), 0L);
    }

    private void warnIfLowTime() {
        long remain = this.getRemainTime();
        if(remain <= TIME_LEFT_WARNING_SECONDS) {
            this.showRemainWarning(this.context);
        }

    }

    String buildCacheKey(String userId, String key) {
        return userId + key;
    }

    /**
     * Only dayPlayTime is written to storage here. The other counters are persisted only when
     * saveState runs.
     */
    void tick() {
        this.onlineTime = this.onlineTime + this.tickStep;
        this.tickTime = this.tickTime + this.tickStep;
        this.reportTime = this.reportTime + this.tickStep;
        this.checkTicks = this.checkTicks + this.tickStep;
        this.dayPlayTime = this.dayPlayTime + this.tickStep;
        PrefsUtil.putLong(this.context, "ssjj_rn", this.buildCacheKey(this.userKey, "the_day_play_time"), this.getDayPlayTime());
    }

    public void setTickStep(int step) {
        this.tickStep = (long)step;
    }

    /**
     * The argument is in minutes and is stored as seconds, so 10 gives 600. Zero or a negative
     * value falls back to 300 seconds.
     */
    public void setReportInterval(long seconds) {
        if(seconds > 0L) {
            this.reportIntervalSeconds = seconds * 60L;
        } else {
            this.reportIntervalSeconds = 300L;
        }

    }

    void resetDayPlayTimeIfNewDay(Context context, long timeStampMs, String userId) {
        long lastCacheTime = this.loadCurServerTime(context, userId);
        Logger.warn("chenMiTask", lastCacheTime + "缓存上次时间:" + TimeUtil.formatDateTime(lastCacheTime) + ",当前时间：" + TimeUtil.formatDateTime(timeStampMs));
        // Also stores the new timestamp, so later calls on the same day leave the counter alone.
        if(!TimeUtil.isSameDay(TimeUtil.toDate(timeStampMs), TimeUtil.toDate(lastCacheTime))) {
            Logger.warn("chenMiTask", "清掉当天的游戏时间");
            this.dayPlayTime = 0L;
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "the_day_play_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "cur_server_time"), timeStampMs);
        }

    }

    void clearInvalidCache(Context context, RealNameConfig.Limit config, long timeStamp, String userId) {
        long lastCacheTime = this.loadCurServerTime(context, userId);
        Logger.warn("chenMiTask", lastCacheTime + ",进入清除数据函数，缓存上次服务器时间:" + TimeUtil.formatDateTime(lastCacheTime) + ",当前服务器时间：" + TimeUtil.formatDateTime(timeStamp));
        // On a day change, remaining time goes back to -1 and the three other counters go to zero.
        // cur_server_time is not written here; the call below writes it, so both checks see the
        // same old stamp.
        if(!TimeUtil.isSameDay(TimeUtil.toDate(timeStamp), TimeUtil.toDate(lastCacheTime))) {
            Logger.warn("chenMiTask", "清除无效缓存");
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "remain_play_time"), -1L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "oneline_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_failed_count"), 0L);
        }

        this.resetDayPlayTimeIfNewDay(context, timeStamp, userId);
    }

    void postRemainWarning(Context context, String message) {
        // A non-Activity context shows nothing. Otherwise the dialog is posted to the UI thread,
        // because a TimerTask runs on the Timer's own thread.
        if(context != null && context instanceof Activity) {
            Activity activity = (Activity)context;
            activity.runOnUiThread(new WarningToast(this, context, message));
        }

    }

    /**
     * Stores the counters that the constructor reloads, along with the timestamp that
     * clearInvalidCache later compares by day. The log reads the field reportFailCount, while the
     * store uses the parameter.
     */
    void saveState(Context context, String userId, long timeStampMs, long remainTime, long reportTime, long reportFailCount, long onlineTime) {
        Logger.warn("chenMiTask", "===============存储当前游戏时间：" + TimeUtil.formatDateTime(timeStampMs) + ",当前玩家游戏时间：" + onlineTime + ",当天游戏时间：" + this.getDayPlayTime() + "，当前游戏剩余时间：" + remainTime + ",需要上报时间：" + reportTime + "上报服务端失败次数：" + this.reportFailCount + "===============");
        PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "cur_server_time"), timeStampMs);
        PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "remain_play_time"), remainTime);
        PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_time"), reportTime);
        PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "report_failed_count"), reportFailCount);
        PrefsUtil.putLong(context, "ssjj_rn", this.buildCacheKey(userId, "oneline_time"), onlineTime);
    }

    public void setListener(PlayTimeListener listener) {
        this.listener = listener;
    }

    //call this to check the user play time state
    void checkPlayState(boolean warnIfLowTime) {
        // With no config, nothing is checked or saved.
        if(this.serverConfig != null) {
            if(this.isInPeriod(this.serverConfig)) {
                if(!this.checkPlayTime(warnIfLowTime)) {
                    Logger.warn("chenMiTask", "超过游戏时间:" + this.getUserType());
                    // Saving 0 as remaining makes calcRemainTime return 0 on the next start that
                    // same day.
                    this.saveState(this.context, this.userKey, this.getCurrentServerTime(), 0L, this.reportTime, this.reportFailCount, this.getOnlineTime());
                    if(this.listener != null) {
                        this.listener.onTimeExceeded(this.getUserType(), "超过游戏时间");
                    }
                }
            } else {
                Logger.warn("chenMiTask", "不在规定时间段");
                // Outside the allowed period, the current remaining time is saved unchanged.
                this.saveState(this.context, this.userKey, this.getCurrentServerTime(), this.getRemainTime(), this.reportTime, this.reportFailCount, this.getOnlineTime());
                if(this.listener != null) {
                    this.listener.onOutOfPeriod(this.getUserType(), "不在规定时间段");
                }
            }
        }

    }

    protected abstract boolean isInPeriod(RealNameConfig.Limit config);

    /**
     * Moves only the clock estimate forward; no play time is counted.
     */
    void addIdleTick() {
        this.idleTime = this.idleTime + this.tickStep;
    }

    void setAllowedTime(long time) {
        this.allowedTime = time;
    }

    protected abstract String getUserType();

    void queryServerTime() {
        Logger.info("chenMiTask", "查询服务器时间");
        HashMap queryMap = new HashMap();
        // "0" asks the server for its time and online minutes without recording play time.
        queryMap.put("isRecord", "0");
        if(this.dataProvider != null) {
            this.dataProvider.getData("record_online_time", queryMap, new QueryCallback(this));
        } else {
            Logger.warn("chenMiTask", "查询统计时长失败mIRealNameDataProvider == null");
        }

    }

    void reportOnlineTime() {
        Logger.warn("chenMiTask", "上报服务器玩家在线时间");
        if(this.dataProvider != null) {
            HashMap reportMap = new HashMap();
            // "1"
            reportMap.put("isRecord", "1");
            this.dataProvider.getData("record_online_time", reportMap, new ReportCallback(this));
        }

    }

    public void reportVisitorOnlineTime() {
        Logger.warn("chenMiTask", "上报玩家当天在线时间:" + this.getDayPlayTime());
        if(this.dataProvider != null) {
            HashMap reportMap = new HashMap();
            reportMap.put("isRecord", "2");
            // Minutes are rounded up: 125 seconds gives 2 + 1 = 3. The numbers are added before
            // the concatenation with "", so the value sent is the sum.
            reportMap.put("visitor_online_mins", this.getDayPlayTime() / 60L + (this.getDayPlayTime() % 60L == 0L ? 0 : 1) + "");
            this.dataProvider.getData("record_online_time", reportMap, new VisitorReportCallback(this));
        }

    }

    /**
     * With the default 300-second interval, a report falls due after 300 ticks of one second.
     */
    boolean isReportDue() {
        return this.reportTime >= this.reportIntervalSeconds;
    }

    boolean isCheckDue() {
        // A check falls due once 120 ticks have built up.
        return this.checkTicks >= 120L;
    }

    long getCurrentServerTime() {
        return this.serverTime + this.tickTime + this.idleTime;
    }

    long getRemainTime() {
        // This can go negative once online time exceeds the allowance, and checkPlayTime treats
        // that the same as zero.
        return this.allowedTime - this.getOnlineTime();
    }

    long getOnlineTime() {
        return this.onlineTime;
    }

    long getDayPlayTime() {
        return this.dayPlayTime;
    }

    boolean isInForeground() {
        // Reads the shared pause flag on the PlayTimeManager singleton.
        if(PlayTimeManager.getInstance().isPaused()) {
            Logger.info("chenMiTask", "应用在后台，或者锁屏状态...");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void run() {
        Logger.info("chenMiTask", "===============进入计时===============");
        Logger.info("chenMiTask", "当前本地时间：" + TimeUtil.formatDateTime(this.getCurrentServerTime()) + ",时间戳：" + this.getCurrentServerTime());
    }
}
