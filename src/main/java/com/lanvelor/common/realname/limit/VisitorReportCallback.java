/*
 * Handles the reply to the daily-minutes report. On a parsed reply, it follows the same steps as
 * ReportCallback: clear the cache on a new day, refresh the server stamp, apply the server's
 * online minutes. A failure here is only logged and is not counted toward reportFailCount.
 */
package com.lanvelor.common.realname.limit;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.TimeUtil;

class VisitorReportCallback implements IRealResultCallback {
    final PlayTimer owner;

    VisitorReportCallback(PlayTimer t) {
        this.owner = t;
    }

    public void handleVisitorResult(int statusCode, String message, String tag, String body) {
        if("record_online_time".equals(tag)) {
            ServerTimeResponse response = (new ServerTimeResponse()).parse(body);
            if(response != null) {
                Logger.info("chenMiTask", "上报玩家当天在线时间，刷新时间，" + TimeUtil.formatDateTime(Long.valueOf(response.getServerTime()).longValue()) + "," + response.getOnlineTime());
                // Runs before refreshServerTime, as in ReportCallback, so that counters from an
                // earlier day are cleared first.
                this.owner.clearInvalidCache(this.owner.context, this.owner.serverConfig, Long.valueOf(response.getServerTime()).longValue(), owner.userKey);
                this.owner.refreshServerTime(response.getServerTime());
                this.owner.applyServerPlayTime(response.getOnlineTime(), owner.allowedTime);
            }
        }

    }

    @Override
    public void onFail(int responseCode, String message) {
        Logger.warn("chenMiTask", "上报玩家当天在线时间失败：code" + responseCode + ",msg:" + message);
    }

    @Override
    public void onSuccess(int responseCode, String message, String tag, Object result) {
        this.handleVisitorResult(responseCode, message, tag, (String) result);
    }
}
