package com.lanvelor.fn.common.realname.core.chenmi.task;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.serverdata.ServerTimeResponse;
import com.lanvelor.fn.common.realname.util.DateUtils;
import com.lanvelor.common.realname.util.Logger;

class OnlineTimeCallback implements IRealResultCallback {
    /**
     * 所属的计时任务
     */
    final PlayTimeTask outerClass;

    /**
     * 构造器
     */
    OnlineTimeCallback(PlayTimeTask outerClass) {
        this.outerClass = outerClass;
    }

    public void handleOnlineTimeResult(int code, String message, String req, String result) {
        //and：上报玩家当天在线时间，刷新剩余时间
        if ("record_online_time".equals(req)) {
            ServerTimeResponse timeConfig = new ServerTimeResponse().parse(result);
            if (timeConfig != null) {
                Logger.info("chenMiTask", "上报玩家当天在线时间，刷新时间，" + DateUtils.formatMinute(Long.valueOf(timeConfig.getServerTime())) + "," + timeConfig.getOnlineTime());
                this.outerClass.clearInvalidCache(this.outerClass.appContext, this.outerClass.timeConfig, Long.valueOf(timeConfig.getServerTime()), this.outerClass.accountKey);
                //保存服务器时间
                this.outerClass.applyServerTime(timeConfig.getServerTime());
                //更新在线时间
                this.outerClass.applyRemainTime(timeConfig.getOnlineTime(), this.outerClass.maxPlayTime);
            }

        }
    }

    @Override
    public void onSuccess(int code, String msg, String req, Object result) {
        handleOnlineTimeResult(code, msg, req, (String) result);
    }

    @Override
    public void onFail(int code, String msg) {
        Logger.error("chenMiTask", "上报玩家当天在线时间失败：code" + code + ",msg:" + msg);
    }
}
