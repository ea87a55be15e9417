/*
 * Handles the reply to an "authentication_examine" request. The controller's config parses the
 * reply into authInfo, which is pushed into RealNameManager's cache and saved before the caller's
 * callback receives it. A parse failure or a network failure reports onFailure instead, and a null
 * callback is tolerated on each of these paths.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.util.Logger;

class ExamineCallback implements IRealResultCallback {

    final RealNameController owner;
    final Context context;
    final RealNameCallback callback;

    ExamineCallback(RealNameController owner, Context context, RealNameCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    public void handleResult(int code, String msg, String tag, String result) {
        Logger.info("==authentication_examine==", result);
        // owner.config must already exist, which initConfig ensures, before this reply arrives.
        // The cache refresh and save both happen before the caller is notified.
        if (owner.config.parseRealNameInfo(result)) {
            RealNameManager.getInstance().refreshCache(context, owner.config.authInfo);
            RealNameManager.saveRealNameInfo(context, result);

            if (callback != null) callback.onSuccess(owner.config.authInfo);

        } else {
            if (callback != null) callback.onFailure("获取数据解析失败");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) callback.onFailure("网络访问失败 msg ： " + msg);
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object result) {
        handleResult(code, msg, tag, (String) result);
    }

}
