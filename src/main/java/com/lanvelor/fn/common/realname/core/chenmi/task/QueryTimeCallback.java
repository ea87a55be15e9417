/*
 * Handles the result of PlayTimeTask.queryServerTime(). For the "record_online_time" tag it parses
 * a ServerTimeResponse and applies the server time, then the online minutes, to the task. A
 * failure is only logged and, unlike a failed report, does not raise reportFailedCount.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;

class QueryTimeCallback implements IRealResultCallback {
    final PlayTimeTask task;

    QueryTimeCallback(PlayTimeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object data) {
        // The payload is cast to String before parsing.
        onQueryResult(code, msg, tag, (String) data);
    }

    public void onQueryResult(int code, String msg, String tag, String data) {
        if ("record_online_time".equals(tag)) {
            ServerTimeResponse config = new ServerTimeResponse().parse(data);
            if (config != null) {
                Logger.info("chenMiTask", "查询服务器时间成功，刷新时间，" + DateUtils.formatMinute(Long.valueOf(config.getServerTime())) + ",在线时间：" + config.getOnlineTime());

                task.applyServerTime(config.getServerTime());
                // Runs after the clock rebase and recomputes online and remaining time against the
                // task's current maxPlayTime.
                task.applyRemainTime(config.getOnlineTime(), task.maxPlayTime);
            }
        }
    }

    @Override
    public void onFail(int code, String error) {
        Logger.warn("chenMiTask", "查询统计时长接口失败：code" + code + ",msg:" + error + ",ReportFailCount:" + task.reportFailedCount);
    }
}
