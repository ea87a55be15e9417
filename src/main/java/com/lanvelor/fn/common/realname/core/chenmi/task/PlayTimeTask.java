/*
 * Tracks one account's play time on a timer and decides whether play may continue, keeping its
 * counters per account in the "ssjj_rn" preferences. The constructor first clears stored counters
 * when the cached server time falls on a different day, then loads them. tick() advances every
 * counter by tickStep, and checkLimit() combines the subclass's allowed-period check with the
 * remaining time and notifies the listener. Current time is a server base value plus locally
 * counted seconds. The callbacks for queryServerTime() and reportOnlineTime() rebase it from
 * server responses. run() here only logs.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.antiaddiction.PlayTimeListener;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 游戏时长计时任务
 */

public abstract class PlayTimeTask extends TimerTask {

    /**
     * Notified by checkLimit when time runs out or play falls outside the allowed period; while it
     * is null, those outcomes are only logged and saved.
     */
    private PlayTimeListener listener;

    /**
     * Each flag lets its warning post only once per task instance; no shown code clears either
     * flag.
     */
    private boolean firstWarningShown = false;
    private boolean segmentWarningShown = false;

    // 当天已经游戏时长,从初始化到结束
    volatile long dayPlayTime = 0;

    //剩余游戏时间
    volatile long remainPlayTime = 0;

    //在线时间，登录后的在线时间
    volatile long onlineTime = 0;

    //游戏开始时间
    private volatile long serverTime;
    //临时额外增加的时间
    volatile long extraTime = 0;

    //自主计时时长
    volatile long sessionTime = 0;

    //距离上次上报时间
    long lastReportTime = 0;

    //需要上报时间
    volatile long unreportedTime = 0;

    //配置
    RealNameConfig.Limit timeConfig;

    //上报失败次数
    long reportFailedCount = 0;

    //数据上报间隔，默认5分钟
    private long reportInterval = 300;

    //app context
    Context appContext;
    boolean ready = true;

    //最大可玩时间,单位秒
    long maxPlayTime = 0;

    //每次增加的步长,单位秒
    long tickStep = 1;

    //上下文key，用来区分切换账号
    String accountKey;

    //在线时长数据接口
    private IRealNameDataProvider dataProvider;


    /**
     * Order matters here: maxPlayTime must be set before clampRemainTime uses it, and
     * clearInvalidCache must run before the loads so that counters from an earlier day are reset
     * before they are read. For example, normalPlayMinutes 90 gives 5400 s, and guestPlayHours 1.0
     * gives 3600 s.
     */
    PlayTimeTask(Context context, RealNameConfig.Limit timeConfig, String accountKey, long serverTime) {
        this.appContext = context;
        this.accountKey = accountKey;
        this.sessionTime = 0;
        this.timeConfig = timeConfig;
        // Any account name other than "guest", including null, takes the player branch.
        if (!"guest".equals(getAccountName())) {
            //玩家
            maxPlayTime = timeConfig.normalPlayMinutes * 60;

            // Only player accounts get the one-time reset; guests keep whatever is stored.
            clearFirstCache(context, accountKey);
        } else {
            //游客
            maxPlayTime = (long) (timeConfig.guestPlayHours * 60 * 60);
        }
        //服从初始化时间
        this.serverTime = serverTime;

        //清除无效的相关缓存
        clearInvalidCache(context, timeConfig, serverTime, accountKey);

        //上报失败次数
        this.reportFailedCount = loadReportFailedCount(context, accountKey);

        //距离上次上报时间
        this.lastReportTime = loadReportTime(context, accountKey);

        //在线时间
        this.onlineTime = loadOnlineTime(context, accountKey);

        //剩余可用时间
        this.remainPlayTime = clampRemainTime(context, maxPlayTime, accountKey);

        //当天游戏时间
        this.dayPlayTime = loadDayPlayTime(context, accountKey);

        Logger.info("chenMiTask", "服务器下发时间配置：" + timeConfig.toString());
        Logger.info("chenMiTask", "当前服务器时间：" + DateUtils.formatMinute(this.serverTime) + ",在线时间：" + this.onlineTime +
                ",剩余可玩时间：" + this.remainPlayTime + ",上次记录上报时间：" + this.lastReportTime);
        // The provider is captured once; if it is null here, later queries and reports are skipped
        // or only logged.
        this.dataProvider = PlayTimeManager.getInstance().getDataProvider();
        this.ready = true;
    }
    /**
     * A one-time reset per account key, guarded by the "before_cache" flag. Remaining time is
     * stored as -1, which clampRemainTime later turns into maxPlayTime, and the other counters are
     * zeroed. The flag is then set so later constructions skip this step.
     */
    private void clearFirstCache(Context context,String accountKey) {
        if (!PrefsUtil.getBoolean(context, "ssjj_rn", buildKey(accountKey, "before_cache"), false)) {
            Logger.warn("chenMiTask", "热更清除首次缓存");
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "remain_play_time"), -1);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_failed_count"), 0);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "oneline_time"), 0);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_time"), 0);
            PrefsUtil.putBoolean(context, "ssjj_rn", buildKey(accountKey, "before_cache"), true);
        }

    }

    /**
     * Uses tip 6 and the remaining seconds from getRemainingTime().
     */
    private void warnFirstTime(Context context) {
        if (!firstWarningShown) {
            Logger.warn("chenMiTask", "提示玩家游戏时长仅剩下10分钟 1 : " + RealNameController.getInstance().getTip(6));
            postRemainWarning(context, RealNameController.getInstance().getTip(6), getRemainingTime());
            firstWarningShown = true;
        }
    }
    private long loadReportTime(Context context, String accountKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "report_time"), 0);
    }

    /**
     * Parses the string as seconds. On a positive value it rebases serverTime and zeroes
     * sessionTime and extraTime, so getCurrentTime() equals the server value right after. A parse
     * failure or a non-positive value changes nothing and returns false.
     */
    boolean applyServerTime(String serverTimeStr) {

        try {
            long serverTime = Long.valueOf(serverTimeStr);
            Logger.info("chenMiTask", "刷新计时器时间：" + DateUtils.formatMinute(getCurrentTime()) + ",当前服务器时间：" + DateUtils.formatMinute(serverTime));

            if (DateUtils.isPositive(serverTime)) {
                this.serverTime = serverTime;
                this.sessionTime = 0;
                this.extraTime = 0;
                return true;
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Each failed report counts as five minutes of play. Example: onlineMinutes "30", remainMax
     * 5400 and reportFailedCount 2 give onlineSeconds 1800, remainPlayTime 5400-1800-600 = 3000
     * and onlineTime 2400. A value of zero or less, or exactly "1440", returns false with no
     * change.
     */
    boolean applyRemainTime(String onlineMinutes, long remainMax) {
        try {
            long onlineMinute = Long.valueOf(onlineMinutes);
            if (onlineMinute <= 0 || "1440".equals(onlineMinutes)) {
                return false;
            }

            long onlineSeconds = onlineMinute * 60;
            remainPlayTime = remainMax - onlineSeconds - reportFailedCount * 5 * 60;

            onlineSeconds = onlineSeconds + reportFailedCount * 5 * 60;
            this.onlineTime = onlineSeconds;
            Logger.info("chenMiTask", "===============" + "刷新剩余时间：" + remainPlayTime + ",服务器玩家游戏时长时间：" + onlineMinutes  + "===============");

        } catch (Exception ex) {

            return false;
        }


        // Reached only after a successful parse; a non-numeric input returns false earlier and
        // leaves sessionTime as it was.
        this.sessionTime = 0;

        return true;
    }

    /**
     * A cached -1 (unset) or a value above remainMax yields remainMax, while a cached 0 stays 0 so
     * that exhausted time survives a restart. Example: a cached 7200 with a max of 5400 gives
     * 5400, and a cached 1200 stays 1200.
     */
    private long clampRemainTime(Context context, long remainMax, String accountKey) {
        long remainTime = loadRemainPlayTime(context,accountKey);
        Logger.info("剩余可玩时间：" + remainTime);
        if (remainTime <= 0 || remainTime > remainMax) {

            if (remainTime == 0) {
                return 0;
            }
            return remainMax;
        } else {
            return remainTime;
        }
    }

    /**
     * Returns -1 when no server time has been cached for this account key.
     */
    private long loadServerTime(Context context,String accountKey) {
        //服务器时间
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "cur_server_time"), -1);
    }

    private long loadRemainPlayTime(Context context,String accountKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "remain_play_time"), -1);
    }

    private long loadReportFailedCount(Context context,String accountKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "report_failed_count"), 0);
    }

    private long loadOnlineTime(Context context,String accountKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "oneline_time"), 0);
    }

    private long loadDayPlayTime(Context context,String accountKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(accountKey, "the_day_play_time"), 0);
    }

    /**
     * Returns false once the remaining time reaches zero or below. Otherwise it returns true, and
     * when showWarning is set it warns under 600 s, but only for the account name "normal".
     */
    private boolean checkPlayable(boolean showWarning) {
        long remainingTime = getRemainingTime();
        Logger.info("chenMiTask", "游戏剩余时间：" + remainingTime + "，当前玩家在线时间： " + getOnlineTime());
        if (remainingTime <= 0) {
            return false;
        }

        if (showWarning) {
            if (remainingTime < 10 * 60) {
                if ("normal".equals(getAccountName())) {
                    // warn user online time is not enough
                    warnLowTime();
                }
            }
        }

        return true;
    }

    /**
     * Rechecks the 600 s bound; warnFirstTime then posts the warning only once.
     */
    private void warnLowTime() {
        if (getRemainingTime() <= 10 * 60) {
            warnFirstTime(appContext);
        }
    }

    /**
     * Plain concatenation with no separator, so each stored key is the account key followed by the
     * field name.
     */
    String buildKey(String accountKey, String key) {
        return accountKey + key;
    }


    /**
     * All five counters move together by tickStep. Only the day play time is written to
     * preferences on each tick; the rest are persisted through saveState.
     */
    void tick() {
        onlineTime += tickStep;
        sessionTime += tickStep;
        lastReportTime += tickStep;
        unreportedTime += tickStep;
        dayPlayTime += tickStep;
        //当天在线时间缓存
        PrefsUtil.putLong(appContext, "ssjj_rn", buildKey(accountKey, "the_day_play_time"), getDayPlayTime());
    }



    /*-------------------------------------------------------------------------------------
    public setter getter
    -------------------------------------------------------------------------------------*/

    public void setTickStep(int second) {
        // Stored as seconds per tick; every counter advanced in tick() uses this step.
        tickStep = second;
    }


    public void setReportInterval(long intervalMinute) {
        // Converts minutes to seconds, and 0 or below falls back to 300. For example, 10 gives
        // 600.
        this.reportInterval = intervalMinute > 0 ? intervalMinute * 60 : 5 * 60;
    }

    /**
     * Uses tip 4 and the seconds left before the forbidden period starts.
     */
    void warnSegmentEnd(Context context, long remainingTime) {
        if (!segmentWarningShown) {
            Logger.warn("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
            postRemainWarning(context, RealNameController.getInstance().getTip(4), remainingTime);
            segmentWarningShown = true;
        }
    }

    //是否清除当前日期数据
    void resetDayPlayTimeIfNewDay(Context context, long curServerTime, String accountKey) {
        //服务器时间
        long preServerTime = loadServerTime(context, accountKey);

        Logger.warn("chenMiTask", preServerTime + "缓存上次时间:" + DateUtils.formatDay(preServerTime) + ",当前时间：" + DateUtils.formatDay(curServerTime));
        // The cached time may be -1 when absent. On a different day, the day play time is zeroed
        // in memory and in preferences, and the current time becomes the cached cur_server_time.
        // On the same day, nothing is written here.
        if (!DateUtils.isSameDay(DateUtils.toDate(curServerTime), DateUtils.toDate(preServerTime))) {
            Logger.warn("chenMiTask", "清掉当天的游戏时间");
            dayPlayTime = 0;
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "the_day_play_time"), 0);
            //开始时间
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "cur_server_time"), curServerTime);
        }
    }

    /**
     * On a day change, resets the stored remaining time to -1 and zeroes the stored online time,
     * report time and failure count. Only preferences are touched; the in-memory fields keep their
     * values.
     */
    void clearInvalidCache(Context context, RealNameConfig.Limit timeConfig, long curServerTime, String accountKey) {
        //服务器时间,如果上次缓存与本次不是同一天，就清除
        long preServerTime = loadServerTime(context, accountKey);

        Logger.warn("chenMiTask", preServerTime + ",进入清除数据函数，缓存上次服务器时间:" + DateUtils.formatDay(preServerTime) + ",当前服务器时间：" + DateUtils.formatDay(curServerTime));

        if (!DateUtils.isSameDay(DateUtils.toDate(curServerTime), DateUtils.toDate(preServerTime))) {
            Logger.warn("chenMiTask","清除无效缓存");
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "remain_play_time"), -1);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "oneline_time"), 0);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_time"), 0);
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_failed_count"), 0);
        }
        // This method never writes cur_server_time, so the call compares against the same cached
        // value. That call is what zeroes the day play time and stores the new server time.
        resetDayPlayTimeIfNewDay(context, curServerTime, accountKey);
    }

    /**
     * The warning is posted on the UI thread only when the context is an Activity; any other
     * context drops it without notice.
     */
    void postRemainWarning(Context context, String message, long remainingSeconds) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new OfflineWarningTask(this, remainingSeconds, context, message));
        }
    }

    /**
     * Persists five values under the account key; the day play time is saved separately by tick().
     */
    void saveState(Context context, String accountKey, long serverTime, long remainPlayTime, long lastReportTime, long reportFailedCount, long onlineTime) {

        Logger.warn("chenMiTask", "===============" + "存储当前游戏时间：" + DateUtils.formatMinute(serverTime) + ",当前玩家游戏时间：" + onlineTime + ",当天游戏时间：" + getDayPlayTime() + "，当前游戏剩余时间：" + remainPlayTime + ",需要上报时间：" + lastReportTime + "上报服务端失败次数：" + this.reportFailedCount+"===============");

        PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "cur_server_time"), serverTime);
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "remain_play_time"), remainPlayTime);
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_time"), lastReportTime);
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "report_failed_count"), reportFailedCount);
        //在线时长
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(accountKey, "oneline_time"), onlineTime);
    }

    public void setListener(PlayTimeListener listener) {
        this.listener = listener;
    }

    /**
     * 执行一次限制检查，会处理结果并提示用户
     */
    void checkLimit(boolean showWarning) {

        // With no config, no check runs and the listener is never called.
        if (timeConfig != null) {
            if (isWithinAllowedPeriod(timeConfig)) {

                if (!checkPlayable(showWarning)) {
                    Logger.warn("chenMiTask", "超过游戏时间:" + getAccountName());
                    // Remaining time is saved as 0, which clampRemainTime keeps as 0 on the next
                    // construction.
                    saveState(appContext, accountKey, getCurrentTime(), 0, lastReportTime, reportFailedCount, getOnlineTime());
                    if (listener != null) {
                        listener.onTimeExceeded(getAccountName(), "超过游戏时间");
                    }
                }
            } else {
                Logger.warn("chenMiTask", "不在规定时间段");
                // Outside the period, the real remaining time is saved so it carries over.
                saveState(appContext, accountKey, getCurrentTime(), getRemainingTime(), lastReportTime, reportFailedCount, getOnlineTime());
                if (listener != null) {
                    listener.onOutOfPeriod(getAccountName(), "不在规定时间段");
                }
            }
        }
    }

    /**
     * 当前时间是否在允许游戏时间段
     */
    protected abstract boolean isWithinAllowedPeriod(RealNameConfig.Limit timeConfig);

    void addExtraTime() {
        extraTime += tickStep;
    }

    void setMaxPlayTime(long t) {
        maxPlayTime = t;
    }

    /**
     * The start and end strings are appended to the date of the current server time (seconds times
     * 1000 for milliseconds) and parsed to seconds. Returns false inside the forbidden window and
     * warns once when the window starts within the next 600 s. An empty start or any parse
     * exception allows play.
     */
    protected boolean checkForbiddenTime(RealNameConfig.Limit config) {
        String start = config.startTime;
        String end = config.endTime;
        if (!TextUtils.isEmpty(start)) {
            try {

                String fixed = DateUtils.formatDay(getCurrentTime() * 1000);
                //1.添加禁玩时间段开始
                start = fixed + " " + start;
                //2.添加禁玩时间段结束
                String end_1 = fixed + " " + end;
                long startDate = DateUtils.parseMinute(start).getTime() / 1000;
                long endDate = DateUtils.parseMinute(end_1).getTime() / 1000;

                // A negative span means the end is earlier in the day than the start, so the
                // window wraps past midnight.
                long min = endDate - startDate;

                //1.设置为负是跨天的，如果在昨天的禁玩时间段内也不可以
                if (min < 0) {
                    //如果是跨天（明天要被锁）
                    String nextDay = DateUtils.formatDay((endDate + 24 * 3600) * 1000);
                    // Example: start 22:00 and end 08:00 are split into two windows, today
                    // 00:00–08:00 and today 22:00 until next day 00:00.
                    end = nextDay + " 00:00";

                    String start_1 = fixed + " 00:00";


                    long startDate_1 = DateUtils.parseMinute(start_1).getTime() / 1000;
                    long endDate_1 = DateUtils.parseMinute(end_1).getTime() / 1000;
                    long startDate_2 = DateUtils.parseMinute(start).getTime() / 1000;
                    endDate = DateUtils.parseMinute(end).getTime() / 1000;

                    Logger.info("chenMiTask", "禁止时间段1：" + start_1 + "," + startDate_1 + "，结束时间：" + DateUtils.formatDay(endDate_1) + "," + endDate_1);
                    Logger.info("chenMiTask", "禁止时间段2:" + start + "," + startDate_2 + ",结束时间：" + DateUtils.formatDay(endDate) + "," + endDate);

                    long cur = getCurrentTime();

                    //1.判断是否遇到禁止的时间
                    if ((cur >= startDate_1 && cur <= endDate_1) || (cur >= startDate_2 && cur <= endDate)) {

                        Logger.warn("chenMiTask", "不在规定时间玩游戏:" + DateUtils.formatMinute(cur));
                        return false;
                    }

                    long daltaSec_1 = startDate_1 - cur;
                    //2.判断是否快下线
                    if (daltaSec_1 <= 10 * 60) {
                        if (daltaSec_1 > 0) {
                            //提示
                            warnSegmentEnd(appContext, daltaSec_1);
                        }
                    }


                    long daltaSec_2 = startDate_2 - cur;
                    //2.判断是否快下线
                    if (daltaSec_2 <= 10 * 60) {
                        if (daltaSec_2 > 0) {
                            //提示
                            warnSegmentEnd(appContext, daltaSec_2);
                        }
                    }

                } else {
                    // 不跨天
                    Logger.info("chenMiTask", "禁止玩时间段开始时间：" + start + "," + startDate + ",结束时间：" + DateUtils.formatDay(endDate) + "," + endDate);

                    long cur = getCurrentTime();

                    //1.判断是否遇到禁止的时间
                    if (cur >= startDate && cur <= endDate) {
                        Logger.warn("chenMiTask", "不在规定时间玩游戏:" + DateUtils.formatMinute(cur));
                        return false;
                    }


                    // Example: current time 21:55 with start 22:00 gives 300, so the segment
                    // warning shows 300 s; a start already passed gives a negative value and no
                    // warning.
                    long daltaSec = startDate - cur;
                    //2.判断是否快下线
                    if (daltaSec <= 10 * 60) {
                        if (daltaSec > 0) {
                            //提示
                            warnSegmentEnd(appContext, daltaSec);
                        }
                    }
                }


            } catch (Exception ex) {
                // Any failure while parsing falls through to return true, allowing play.
                ex.printStackTrace();
            }
        }

        return true;
    }

    protected abstract String getAccountName();

    /**
     * The same "record_online_time" request serves three modes through isRecord: "0" queries, "1"
     * records, and "2" sends the day's minutes.
     */
    void queryServerTime() {

        Logger.info("chenMiTask", "查询服务器时间");
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("isRecord", "0");
        if (dataProvider != null) {
            dataProvider.getData("record_online_time", httpParams, new QueryTimeCallback(this));
        } else {
            Logger.warn("chenMiTask", "查询统计时长失败mIRealNameDataProvider == null");
        }
    }

    void reportOnlineTime() {
        Logger.warn("chenMiTask", "上报服务器玩家在线时间");
        if (dataProvider != null) {
            Map<String, String> httpParams = new HashMap<>();
            httpParams.put("isRecord", "1");
            dataProvider.getData("record_online_time", httpParams, new ReportTimeCallback(this));
        }
    }

    public void reportDayOnlineTime() {
        Logger.warn("chenMiTask", "上报玩家当天在线时间:" + getDayPlayTime());
        if (dataProvider != null) {
            Map<String, String> httpParams = new HashMap<>();
            httpParams.put("isRecord", "2");
            // Rounds seconds up to whole minutes: 0 gives 0, 61 gives 2, and 120 gives 2.
            httpParams.put("visitor_online_mins", (getDayPlayTime() / 60 + (getDayPlayTime() % 60 == 0 ? 0 : 1)) + "");
            dataProvider.getData("record_online_time", httpParams, new OnlineTimeCallback(this));
        }
    }

    boolean isReportDue() {
        // Both values are seconds; lastReportTime grows by tickStep in tick() and is loaded from
        // preferences at construction.
        return lastReportTime >= reportInterval;
    }

    boolean isPlayedLong() {
        // Two minutes of unreported play, counted by tick().
        return unreportedTime >= 120; //2 minutes
    }

    long getCurrentTime() {
        // The server base plus seconds counted since the last rebase, plus seconds added through
        // addExtraTime().
        return serverTime + sessionTime + extraTime;
    }

    long getRemainingTime() {
        // Derived from maxPlayTime and onlineTime, not from the remainPlayTime field, and it goes
        // negative once onlineTime exceeds the maximum.
        return maxPlayTime - getOnlineTime();
    }

    long getOnlineTime() {
        return onlineTime;
    }

    long getDayPlayTime() {
        return dayPlayTime;
    }

    boolean isAppActive() {

        // The paused state comes from the PlayTimeManager singleton.
        if (PlayTimeManager.getInstance().isPaused()) {
            Logger.info("chenMiTask", "应用在后台，或者锁屏状态...");
            return false;
        }

        return true;
    }

    /**
     * Only logs the current time and its timestamp.
     */
    @Override
    public void run() {


        Logger.info("chenMiTask", "===============" + "进入计时" + "===============");
        Logger.info("chenMiTask", "当前本地时间：" + DateUtils.formatMinute(getCurrentTime()) + ",时间戳：" + getCurrentTime());

    }



}
