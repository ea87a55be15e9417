/*
 * Handles the server's reply to an online-time report for one PlayTimeTask. A successful result
 * tagged record_online_time is parsed; the task's stored guest window is checked against the
 * server time, that time is saved, and remaining time is recomputed from the server's online time
 * and the cap. Failures are only logged.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;

class OnlineTimeCallback implements IRealResultCallback {
    /**
     * 所属的计时任务
     */
    final PlayTimeTask task;

    /**
     * 构造器
     */
    OnlineTimeCallback(PlayTimeTask task) {
        this.task = task;
    }

    public void handleOnlineTimeResult(int code, String message, String tag, String result) {
        //and：上报玩家当天在线时间，刷新剩余时间
        if ("record_online_time".equals(tag)) {
            ServerTimeResponse response = new ServerTimeResponse().parse(result);
            // A null parse result skips all three updates.
            if (response != null) {
                Logger.info("chenMiTask", "上报玩家当天在线时间，刷新时间，" + DateUtils.formatMinute(Long.valueOf(response.getServerTime())) + "," + response.getOnlineTime());
                // The cache check uses the server time before applyServerTime stores it, and
                // remaining time is applied last, against the task's current maxPlayTime.
                this.task.clearInvalidCache(this.task.appContext, this.task.timeConfig, Long.valueOf(response.getServerTime()), this.task.accountKey);
                //保存服务器时间
                this.task.applyServerTime(response.getServerTime());
                //更新在线时间
                this.task.applyRemainTime(response.getOnlineTime(), this.task.maxPlayTime);
            }

        }
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object result) {
        // The result is cast to String, so a result of any other type throws ClassCastException
        // here.
        handleOnlineTimeResult(code, msg, tag, (String) result);
    }

    @Override
    public void onFail(int code, String msg) {
        Logger.error("chenMiTask", "上报玩家当天在线时间失败：code" + code + ",msg:" + msg);
    }
}
