/*
 * Handles the result of PlayTimeTask.reportOnlineTime(). On success it clears stored counters from
 * an earlier day, then rebases the task's clock and recomputes its online time. Each failure adds
 * one to reportFailedCount, which applyRemainTime later charges as five extra minutes of play.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;

class ReportTimeCallback implements IRealResultCallback {
    final PlayTimeTask task;

    ReportTimeCallback(PlayTimeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object data) {
        onReportResult(code, msg, tag, (String) data);
    }

    public void onReportResult(int code, String msg, String tag, String data) {
        Logger.info("============== :  " + data);
        if ("record_online_time".equals(tag)) {
            ServerTimeResponse config = new ServerTimeResponse().parse(data);
            if (config != null) {
                Logger.info("chenMiTask", "上传服务器成功，刷新时间，" + DateUtils.formatMinute(Long.valueOf(config.getServerTime())) + "," + config.getOnlineTime());
                // Runs first so that stored counters from an earlier day are reset against the new
                // server time. It writes only preferences, so the task's in-memory
                // reportFailedCount is unchanged before applyRemainTime uses it.
                task.clearInvalidCache(task.appContext, task.timeConfig, Long.valueOf(config.getServerTime()), task.accountKey);
                task.applyServerTime(config.getServerTime());
                task.applyRemainTime(config.getOnlineTime(), task.maxPlayTime);
            }
        }
    }

    @Override
    public void onFail(int code, String error) {
        // The increment lives only in memory until saveState writes it out.
        task.reportFailedCount++;
        Logger.warn("chenMiTask", "请求统计时长接口失败：code" + code + ",msg:" + error + ",ReportFailCount:" + task.reportFailedCount);

    }
}
