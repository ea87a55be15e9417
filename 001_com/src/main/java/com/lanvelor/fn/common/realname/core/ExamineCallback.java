package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.util.Logger;

class ExamineCallback implements IRealResultCallback {

    final RealNameController owner;
    final Context context;
    final ResultCallback callback;

    ExamineCallback(RealNameController owner, Context context, ResultCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    public void handleResult(int code, String msg, String error_msg, String result) {
        Logger.log("==authentication_examine==", result);
        if (owner.config.parseExamine(result)) {
            RealNameManager.getInstance().refreshCache(context, owner.config.realNameStatus);
            RealNameManager.saveRealNameInfo(context, result);

            if (callback != null) callback.onSuccess(owner.config.realNameStatus);

        } else {
            if (callback != null) callback.onFail("获取数据解析失败");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) callback.onFail("网络访问失败 msg ： " + msg);
    }

    @Override
    public void onSuccess(int code, String msg, String error_msg, Object result) {
        handleResult(code, msg, error_msg, (String) result);
    }

}
