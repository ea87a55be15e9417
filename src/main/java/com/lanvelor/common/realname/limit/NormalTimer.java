/*
 * Tracks a regular user's play time against a fixed allowance of normalPlayMinutes, using
 * PlayTimer's counters and tick. Each run() call counts time only in the foreground. When due, it
 * reports online time and saves state, and then it evaluates the play state. isInPeriod always
 * enforces the configured restricted window, splitting a window that wraps past midnight into two
 * ranges and warning once when a window start is within ten minutes.
 */
package com.lanvelor.common.realname.limit;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.TimeUtil;

/**
 * 普通用户计时处理器
 */
public class NormalTimer extends PlayTimer {

    /**
     * One-shot guard for the ten-minute warning; never reset in this class.
     */
    private boolean lowTimeWarned = false;

	public NormalTimer(Context context, RealNameConfig.Limit realnameMoudlue, String userId, long serverTime) {
        super(context, realnameMoudlue, userId, serverTime);
        // Minutes to seconds: 90 minutes gives 5400 seconds.
        setAllowedTime(realnameMoudlue.normalPlayMinutes * 60L);//设置可玩时长
        Logger.info("chenMiTask","===============普通模式防沉迷 :"+userId+"===============");
    }

    private void showRemainWarning(Context c) {
        if (!lowTimeWarned ) {
            Logger.warn("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
            postRemainWarning(c, MessageProvider.getInstance().getMessage(4));
			lowTimeWarned = true;
		}
	}

    @Override
    protected boolean isInPeriod(RealNameConfig.Limit limit) {
        String banStartTime = limit.startTime;
        String banEndTime = limit.endTime;
        // Without a start time there is no restricted window and play is allowed.
        if (TextUtils.isEmpty(banStartTime)) {
            return true;
        }

        //和服务器同步时间
        try {
            // Server time in seconds is scaled to milliseconds to get today's date. The window
            // bounds are then parsed on that date back to seconds.
            String nowDate = TimeUtil.formatDate(getCurrentServerTime() * 1000L);

            String banStartDateTime = nowDate + " "+banStartTime;
            String banEndDateTime = nowDate+" "+banEndTime;

            long banStart = TimeUtil.parseMinute(banStartDateTime).getTime() / 1000L;
            long banEnd = TimeUtil.parseMinute(banEndDateTime).getTime() / 1000L;

            // Same-day window: play is blocked from start to end inclusive, and the warning fires
            // when the start is 1 to 600 seconds ahead.
            if ((banEnd - banStart) >= 0) {//没有跨界
                Logger.info("chenMiTask","禁止玩时间段开始时间："+banStartDateTime+","+banStart+",结束时间："+TimeUtil.formatDate(banEnd)+","+banEnd);
                long curr = getCurrentServerTime();
                if (curr >= banStart && curr <= banEnd) {
                    Logger.warn("chenMiTask", "不在规定时间玩游戏:" + TimeUtil.formatDateTime(curr));
                    return false;
                }
                if((banStart-curr)<=600&&(banStart-curr)>0){
                    showRemainWarning(context);
                }
            }else{//跨界
                // A wrapping window such as 23:00 to 07:00 becomes today 00:00–07:00 plus today
                // 23:00 to tomorrow 00:00.
                banEnd += 24*60*60;//在加上一天
                String banEndTime2 = TimeUtil.formatDate(banEnd*1000L);//转换时间格式
                String today0 = nowDate+" "+"00:00";//当天0时
                banEndTime = nowDate+" "+banEndTime;
                banStartTime = nowDate+" "+banStartTime;
                banEndTime2 = banEndTime2+" "+"00:00";//第二天0时

                long banStart1 = TimeUtil.parseMinute(today0).getTime() / 1000L;//把禁止时间段拆成两个
                long banEnd1 = TimeUtil.parseMinute(banEndTime).getTime() / 1000L;

                long banStart2 = TimeUtil.parseMinute(banStartTime).getTime() / 1000L;//把禁止时间段拆成两个
                long banEnd2 = TimeUtil.parseMinute(banEndTime2).getTime() / 1000L;

                Logger.info("chenMiTask","禁止时间段1："+today0+","+banStart1+"，结束时间："+TimeUtil.formatDate(banEnd1)+","+banEnd1);
                Logger.info("chenMiTask","禁止时间段2:"+banStartTime+","+banStart2+",结束时间："+TimeUtil.formatDate(banEnd2)+","+banEnd2);

                long curr = getCurrentServerTime();
                if ((curr >= banStart1 && curr <= banEnd1)||(curr >= banStart2 && curr <= banEnd2)) {
                    Logger.warn("chenMiTask", "不在规定时间玩游戏:" + TimeUtil.formatDateTime(curr));
                    return false;
                }

                if((banStart1-curr)<=600&&(banStart1-curr)>0){
                    showRemainWarning(context);
                }
                if((banStart2-curr)<=600&&(banStart2-curr)>0){
                    showRemainWarning(context);
                }

            }
        } catch (Exception e) {
            // Any failure falls through to allowing play.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected String getUserType() {
        return "normal";
    }

    @Override
    public void run() {
        super.run();
        // The first pass only syncs server time and evaluates the state with false, then clears
        // running so later passes count time.
        if (running) {
            Logger.warn("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            queryServerTime();
            checkPlayState(false);
            running = false;
            return;
        }

        // check if in foreground
        if (!this.isInForeground()) {
            Logger.info("chenMiTask", "不用计时状态.." + idleTime);
            addIdleTick();
            return;
        }
        tick();

        // A non-positive allowance skips reporting, saving and the state check for this pass.
        if (allowedTime <= 0) {
            Logger.warn("chenMiTask", "服务器可玩时长有误，不启动防沉迷"+remainTime);
            return;
        }
        //定时上报在线时长
        if (isReportDue()) {
            // reportTime is zeroed right after the call, restarting the report interval.
            reportOnlineTime();
            reportTime = 0;
        }
        // Unlike the guest timer, there is no new-day reset before saving.
        if (this.isCheckDue()) {
            saveState(context, userKey, getCurrentServerTime(), getRemainTime(), reportTime, reportFailCount, getOnlineTime());
            checkTicks = 0;
        }
        checkPlayState(true);
    }
}
