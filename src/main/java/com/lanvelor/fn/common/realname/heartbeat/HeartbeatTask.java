/*
 * Counts online seconds as a TimerTask and triggers a heartbeat once enough time has built up.
 * Each run adds interval seconds to the background or foreground counter, chosen by
 * PlayTimeManager's paused state, and to the total. The threshold compares the total for minors,
 * or foreground time otherwise, against period, and only while heartbeats are enabled. Total and
 * foreground time are loaded from and saved to shared preferences under a prefix, so they survive
 * restarts, and saves happen about every 30 counted seconds.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;

import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.heartbeat.HeartbeatManager;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.common.realname.util.PrefsUtil;

import java.util.TimerTask;

/**
 * 心跳任务
 */
public class HeartbeatTask extends TimerTask {

    // 进入后台的时长
    private long backgroundTime;
    // 前台在线时长
    private long foreTime;

    //总时长
    private long totalTime;
    //线程走过的时长
    private long threadTime;
    //缓存时间
    private long cacheCounter;

    private boolean firstRun;
    private Context context;
    private String spPrefix;
    //单位为 秒
    private int period;
    //单位为 秒
    private int interval;

    /**
     * Restores the persisted total and foreground times, while backgroundTime and cacheCounter
     * start at 0 on each construction.
     */
    HeartbeatTask(Context context, String spPrefix, int period, int interval) {
        this.context = context;
        this.spPrefix = spPrefix;
        this.period = period;
        this.interval = interval;

        totalTime = PrefsUtil.getLong(this.context, "ssjj_rn", buildKey(this.spPrefix, "sp_heartbeat_total_online_time"), 0L);
        foreTime = PrefsUtil.getLong(this.context, "ssjj_rn", buildKey(this.spPrefix, "sp_heartbeat_fore_online_time"), 0L);
        firstRun = true;
    }

    private String buildKey(String prefix, String suffix) {
        return prefix + suffix;
    }

    private void saveTimes() {
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(spPrefix, "sp_heartbeat_total_online_time"), totalTime);
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(spPrefix, "sp_heartbeat_fore_online_time"), foreTime);
    }

    /**
     * The first run only records the current epoch second and counts nothing, and later runs add
     * interval on the assumption that the timer fires every interval seconds; with interval 5,
     * three runs leave totalTime 10 higher.
     */
    private void tick() {
        if (firstRun) {
            threadTime = System.currentTimeMillis() / 1000;
            firstRun = false;
        } else {
            threadTime += interval;
            if (isBackground()) {
                backgroundTime += interval;
            } else {
                foreTime += interval;
            }
            totalTime += interval;
            cacheCounter += interval;
        }
    }

    /**
     * With interval 10 and period 60 and play in the foreground, the check first passes on the
     * seventh run, because the first run counts nothing.
     */
    private boolean isThresholdReached() {
        Logger.info("心跳运行前台时间：" + foreTime + " 后台时间：" + backgroundTime + " 总时间：" + totalTime + " 线程时间：" + threadTime + " 缓存时间：" + cacheCounter + " 心跳周期时间:" + period + " 开启心跳：" + RealNameController.getInstance().isHeartbeatEnabled()
                + " 后台心跳：" + RealNameController.getInstance().isMinor());
        // 判断是否开启心跳
        if (RealNameController.getInstance().isHeartbeatEnabled()){
            if (RealNameController.getInstance().isMinor()) {
                // 是否到达心跳响应周期
                return totalTime >= period;
            }else {
                // 是否到达心跳响应周期
                return foreTime >= period;
            }
        }
        return false;
    }

    /**
     * threadTime and cacheCounter are left alone, so the save cadence continues across heartbeats.
     */
    private void resetTimes() {
        backgroundTime = 0L;
        foreTime = 0L;
        totalTime = 0;
    }

    /**
     * Consumes the counter, returning true and resetting it once 30 counted seconds have
     * accumulated; with interval 5 that is every sixth counted run.
     */
    private boolean isCacheDue() {
        if (cacheCounter >= 30) {
            cacheCounter = 0L;
            return true;
        }
        return false;
    }


    // 是否处于后台状态
    private boolean isBackground() {
        return PlayTimeManager.getInstance().isPaused();
    }

    private void sendHeartbeat() {
        HeartbeatManager.getInstance().sendHeartbeat(null);
    }

    public long getThreadTime() {
        return threadTime;
    }

    @Override
    public void run() {

        tick();

        if (isThresholdReached()) {
            // Times reset before the send, so the next period counts from this run.
            resetTimes();
            sendHeartbeat();
        }

        if (isCacheDue()) {
            // If a heartbeat fired on this same run, the values saved here are the just-reset
            // ones.
            saveTimes();
        }

    }
}
