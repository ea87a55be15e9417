/*
 * Handles the reply to a play-time report. On a parsed reply, it first clears cached counters when
 * the server time falls on a new day, then refreshes the server stamp and applies the server's
 * online minutes. A failed report raises reportFailCount, and applyServerPlayTime charges each
 * failure as five extra minutes of play.
 */
package com.lanvelor.common.realname.limit;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.TimeUtil;

class ReportCallback implements IRealResultCallback {
    final PlayTimer owner;

    ReportCallback(PlayTimer t) {
        this.owner = t;
    }

    public void handleReportResult(int statusCode, String message, String tag, String body) {
        Logger.info("============== :  " + body);
        if ("record_online_time".equals(tag)) {
            ServerTimeResponse response = (new ServerTimeResponse()).parse(body);
            if (response != null) {
                Logger.info("chenMiTask", "上传服务器成功，刷新时间，" + TimeUtil.formatDateTime(Long.valueOf(response.getServerTime()).longValue()) + "," + response.getOnlineTime());
                // Runs before refreshServerTime so that a day change found in the server time
                // resets storage before the new figures are applied.
                this.owner.clearInvalidCache(this.owner.context, this.owner.serverConfig, Long.valueOf(response.getServerTime()).longValue(), owner.userKey);
                this.owner.refreshServerTime(response.getServerTime());
                this.owner.applyServerPlayTime(response.getOnlineTime(), owner.allowedTime);
            }

        }
    }

    @Override
    public void onFail(int responseCode, String message) {
        // Each failure later adds 300 seconds to online time in applyServerPlayTime.
        ++this.owner.reportFailCount;
        Logger.warn("chenMiTask", "请求统计时长接口失败：code" + responseCode + ",msg:" + message + ",ReportFailCount:" + this.owner.reportFailCount);
    }

    @Override
    public void onSuccess(int responseCode, String message, String tag, Object result) {
        this.handleReportResult(responseCode, message, tag, (String) result);
    }
}
