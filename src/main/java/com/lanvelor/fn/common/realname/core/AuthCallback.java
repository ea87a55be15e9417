/*
 * Turns the reply to an "authentication" request into an AuthResult, records whether the account
 * is now pre-authing, and passes the result to the caller's RealNameCallback. onSuccess casts the
 * payload to a String and hands it to handleResult. A network failure through onFail and any
 * exception in handleResult both report the same failure message.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.fn.common.realname.core.response.AuthResult;
import com.lanvelor.common.realname.util.Logger;

class AuthCallback implements IRealResultCallback {

    final RealNameController owner;
    final Context context;
    final RealNameCallback callback;

    AuthCallback(RealNameController owner, Context context, RealNameCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    public void handleResult(int code, String msg, String tag, String result) {

        try {
            Logger.info("result is " + result);
            AuthResult authResult = new AuthResult().parse(result);

            // Only code 2 sets pre-authing to true, both in storage through RealNameManager and on
            // the shared controller singleton. Any other code clears only the in-memory flag and
            // leaves the stored value as it was.
            if(authResult.code == 2){
                RealNameManager.savePreAuthing(context, true);
                RealNameController.getInstance().setPreAuthing(true);
            }else{
                RealNameController.getInstance().setPreAuthing(false);
            }

            if (callback != null) callback.onSuccess(authResult);

        } catch (Exception e) {
            // Reached on a parse error, and also when the caller's own onSuccess throws, so a
            // caller can receive onSuccess followed by onFailure.
            callback.onFailure("实名制验证失败，请尝试重新认证");
        }

    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFailure("实名制验证失败，请尝试重新认证");
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object result) {
        // A payload that is not a String throws ClassCastException here, outside handleResult's
        // try block.
        handleResult(code, msg, tag, (String) result);
    }
}
