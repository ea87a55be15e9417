/*
 * Enforces play-time limits for guest accounts on top of PlayTimeTask. The constructor turns the
 * configured guest hours into a cap in seconds. tick adds one step to every counter and stores the
 * day total. clearInvalidCache wipes stored guest data once the guest window, counted in days, has
 * passed. The first run queries server time and checks limits; later runs count time while the app
 * is active, or add extra time otherwise. This class makes no online-time report, and play periods
 * are gated only in the build RealNameManager flags.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.PrefsUtil;

public class GuestTimer extends PlayTimeTask {

    /**
     * 有参构造器
     *
     * @param context     上下文
     * @param timeConfig  实名认证配置类
     */
    public GuestTimer(Context context, RealNameConfig.Limit timeConfig, String accountKey, long normalTime) {
        super(context, timeConfig, accountKey, normalTime);
        //maxplay 就配置表
        //需要把小时转成秒
        double maxplayTime = timeConfig.guestPlayHours * 60.0 * 60.0;
        // Hours become seconds in double so fractional hours work, e.g. 1.5 hours gives 5400
        // seconds; the cast to long drops any fraction of a second.
        this.setMaxPlayTime((long) maxplayTime);
        Logger.info("chenMiTask", "===============游客模式防沉迷:" + accountKey + "===============");
    }

    /**
     * Adds one tickStep to all five counters, then writes the day total under the account's
     * the_day_play_time key, so a restart keeps today's usage; storage is written on every active
     * tick.
     */
    @Override
    void tick() {
        // 在线时间
        this.onlineTime += this.tickStep;
        // 本次登录游戏后的会话时间
        this.sessionTime += this.tickStep;
        // 距离上次上报时间
        this.lastReportTime += this.tickStep;
        // 未上报的时间
        this.unreportedTime += this.tickStep;
        // 当日游戏时间
        this.dayPlayTime += this.tickStep;
        //当天游戏时间
        PrefsUtil.putLong(this.appContext, "ssjj_rn",
                buildKey(accountKey, "the_day_play_time"), getDayPlayTime());
    }

    /**
     * 清除无效缓存
     * 超过游客可玩天数时，重置游客的游戏时间、首次登录时间等数据
     *
     * @param context    上下文
     * @param timeConfig 实名认证解析类
     */
    @Override
    void clearInvalidCache(Context context, RealNameConfig.Limit timeConfig, long nowTime, String accountKey) {
        // A non-positive day count is treated as a parse failure and replaced by 15 on the shared
        // config object, so later calls also see 15.
        if (timeConfig.guestPlayDays <= 0L) {
            Logger.error("chenMiTask", "解析错误，使用默认游玩天数:" + timeConfig.guestPlayDays);
            timeConfig.guestPlayDays = 15;
        }
        Logger.error("chenMiTask", "游玩天数:" + timeConfig.guestPlayDays);
        // 首次登录时间
        long firstPlayTime = PrefsUtil.getLong(this.appContext, "ssjj_rn",
                buildKey(accountKey, "guest_first_play_time"), -1L);
        // 如果没有首次登录时间，就记录当前时间
        if (firstPlayTime <= 0) {
            // A missing first-play time reads as -1 and starts the window now; nowTime is stored
            // only if DateUtils.isPositive accepts it, and otherwise the next call takes this
            // branch again.
            Logger.info("chenMiTask", "首日游客登录，允许进入");
            if (DateUtils.isPositive(nowTime)) {
                PrefsUtil.putLong(this.appContext, "ssjj_rn",
                        buildKey(accountKey, "guest_first_play_time"), nowTime);
            }
        } else {
            // 如果存在首次游戏时间，判断时候跨越游客游玩时间
            Logger.info("chenMiTask", "进入游客清缓存函数，当前时间：" + DateUtils.formatDay(nowTime) + "，首登时间："
                    + DateUtils.formatDay(firstPlayTime));
            // 超过游客可玩天数，清除游客数据
            if (nowTime - firstPlayTime >= timeConfig.guestPlayDays * 86400L) {
                // Times are compared in seconds: with 15 days the limit is 15 * 86400 = 1,296,000,
                // so a first play at t and a current time of t + 1,296,000 trigger the reset. The
                // reset sets remaining time to -1, zeroes online time, report time and failure
                // count, and restarts the window at nowTime.
                Logger.error("chenMiTask", "游客登录超过15天，清除游客玩家游戏时间");
                PrefsUtil.putLong(context, "ssjj_rn",
                        buildKey(accountKey, "remain_play_time"), -1L);
                PrefsUtil.putLong(context, "ssjj_rn",
                        buildKey(accountKey, "guest_first_play_time"), nowTime);
                PrefsUtil.putLong(context, "ssjj_rn",
                        buildKey(accountKey, "oneline_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn",
                        buildKey(accountKey, "report_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn",
                        buildKey(accountKey, "report_failed_count"),
                        0L);
            }
        }
        // Runs after either branch, so the day counter can roll over even on a first login or
        // inside a window that has not expired.
        resetDayPlayTimeIfNewDay(context, nowTime, accountKey);
    }

    /**
     * 禁时间，判断是否当前时间段能游玩
     */
    @Override
    protected boolean isWithinAllowedPeriod(RealNameConfig.Limit timeConfig) {
        // Forbidden-period checks apply only when RealNameManager flags this context's build;
        // otherwise guests may play at any hour.
        if (RealNameManager.getInstance().isBanShuVer(this.appContext)) {
            return checkForbiddenTime(timeConfig);
        } else {
            return true;
        }
    }

    /**
     * real name type 用户类型名称
     */
    @Override
    protected String getAccountName() {
        return "guest";
    }

    /**
     * 核心处理
     */
    @Override
    public void run() {
        super.run();
        // 判断是否是第一次进入
        if (this.ready) {
            // ready is cleared only after the server time query and the first limit check, so this
            // branch runs once per task.
            Logger.error("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            // 首次运行，查询服务器时间并检查限制
            queryServerTime();
            checkLimit(true);
            this.ready = false;
        } else if (this.isAppActive()) {
            // Time is counted before the cap check, so counters still grow when maxPlayTime is
            // zero or negative and the limit logic is skipped.
            tick();
            // 如果可玩总时间小于等于0，不启动防沉迷
            if (this.maxPlayTime <= 0) {
                Logger.error("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + this.remainPlayTime);
                return;
            }
            // When isPlayedLong holds, the day rolls over if needed, the state is saved with the
            // current remaining and online time, and unreportedTime is zeroed after the save.
            if (isPlayedLong()) {
                resetDayPlayTimeIfNewDay(this.appContext, getCurrentTime(), this.accountKey);
                //本地保存一下当前状态
                saveState(this.appContext, accountKey, getCurrentTime(),
                        getRemainingTime(), this.lastReportTime, this.reportFailedCount, getOnlineTime());
                this.unreportedTime = 0;
            }
            // The limit check runs on every active tick, after any save.
            checkLimit(true);
        } else {
            Logger.info("chenMiTask", "不用计时状态..." + this.extraTime);
            // While the app is inactive, no play time is counted; this path only logs extraTime
            // and calls addExtraTime.
            addExtraTime();
        }
    }
}
