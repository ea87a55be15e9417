/*
 * Handles the reply to a query request that records no play time. When the body parses, it
 * refreshes the timer's server stamp and recomputes online and remaining time from the full
 * allowance. A failure only logs and does not raise reportFailCount.
 */
package com.lanvelor.common.realname.limit;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.TimeUtil;

class QueryCallback implements IRealResultCallback {
    final PlayTimer owner;

    QueryCallback(PlayTimer t) {
        this.owner = t;
    }

    public void handleQueryResult(int code, String msg, String queryType, String result) {
        if("record_online_time".equals(queryType)) {
            // parse returns null for a null body or malformed JSON, and such a reply changes
            // nothing.
            ServerTimeResponse response = (new ServerTimeResponse()).parse(result);
            if(response != null) {
                Logger.info("chenMiTask", "查询服务器时间成功，刷新时间，" + TimeUtil.formatDateTime(Long.valueOf(response.getServerTime()).longValue()) + ",在线时间：" + response.getOnlineTime());
                this.owner.refreshServerTime(response.getServerTime());
                // The full allowance is passed rather than the current remaining time, because the
                // server's online minutes already cover the whole day.
                this.owner.applyServerPlayTime(response.getOnlineTime(), owner.allowedTime);
            }

        }
    }

    @Override
    public void onFail(int responseCode, String message) {
        Logger.warn("chenMiTask", "查询统计时长接口失败：code" + responseCode + ",msg:" + message + ",ReportFailCount:" + this.owner.reportFailCount);
    }

    @Override
    public void onSuccess(int responseCode, String message, String tag, Object result) {
        this.handleQueryResult(responseCode, message, tag, (String) result);
    }
}
