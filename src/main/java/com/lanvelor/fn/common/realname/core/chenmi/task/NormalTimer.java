/*
 * Enforces play-time limits for normal accounts, with a cap taken from normalPlayMinutes and
 * forbidden periods checked in every build. The first run queries server time and calls
 * checkLimit(false). Each later active tick counts time, reports online time when due, saves state
 * when isPlayedLong holds, then calls checkLimit(true).
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;

public class NormalTimer extends PlayTimeTask {
    /**
     * 有参构造器
     *
     * @param context     上下文
     * @param timeConfig  实名认证配置类
     */
    public NormalTimer(Context context, RealNameConfig.Limit timeConfig, String accountKey, long normalTime) {
        // After the superclass setup, the cap is set as minutes times 60, e.g. 120 minutes gives a
        // 7200-second cap.
        super(context, timeConfig, accountKey, normalTime);
        //maxplay 就配置表
        //需要把分钟转成秒
        this.setMaxPlayTime(timeConfig.normalPlayMinutes * 60L);
        Logger.info("chenMiTask", "===============普通模式防沉迷 :" + accountKey + "===============");
    }

    /**
     * 禁时间，判断是否当前时间段能游玩
     */
    @Override
    protected boolean isWithinAllowedPeriod(RealNameConfig.Limit timeConfig) {
        // Unlike the guest timer, normal accounts are checked against forbidden periods regardless
        // of build.
        return checkForbiddenTime(timeConfig);
    }

    /**
     * real name type 用户类型名称
     */
    @Override
    protected String getAccountName() {
        return "normal";
    }

    /**
     * 核心处理
     */
    @Override
    public void run() {
        super.run();
        // 判断是否是第一次进入
        if (this.ready) {
            Logger.error("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            // 首次运行，查询服务器时间并检查限制
            queryServerTime();
            // The first check passes false, while later ticks here and every check in the guest
            // timer pass true.
            checkLimit(false);
            this.ready = false;
        } else if (this.isAppActive()) {
            tick();
            // 如果可玩总时间小于等于0，不启动防沉迷
            if (this.maxPlayTime <= 0) {
                Logger.error("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + this.remainPlayTime);
                return;
            }
            // 到达上报周期，上报在线时间，刷新服务器时间
            if (isReportDue()) {
                // lastReportTime restarts at 0 after each report, so the next report waits for a
                // full period.
                reportOnlineTime();
                //重置距离上次上报的时间
                this.lastReportTime = 0L;
            }
            // The save comes after any report, so a report made on this tick is stored with
            // lastReportTime already at 0.
            if (isPlayedLong()) {
                //本地保存一下当前状态
                saveState(this.appContext, accountKey, getCurrentTime(),
                        getRemainingTime(), this.lastReportTime, this.reportFailedCount, getOnlineTime());
                this.unreportedTime = 0;
            }
            // 检查在线时间是否到达限制
            checkLimit(true);
        } else {
            Logger.info("chenMiTask", "不用计时状态.." + this.extraTime);
            // While the app is inactive, no play time is counted; this path only logs extraTime
            // and calls addExtraTime.
            addExtraTime();
        }
    }
}
