/*
 * Checks the player's auth info before a payment. When addictionFlag is 0 or any value other than
 * 1, payment is allowed at once. When it is 1, a player in status 4 is sent to the real-name
 * dialog with source "pay", and every other player goes on to the charge query. Failures are
 * passed straight to the callback.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;

/**
 * 支付时，检查实名认证状态
 *
 * @see RealNameManager
 */
class PayAuthCallback implements RealNameCallback {
    final RealNameManager manager;
    final RealNameCallback callback;
    final Context context;
    /**
     * This boxed code is passed as the first number to whichever follow-up call runs.
     */
    final Integer realNameCode;
    final int payType;

    PayAuthCallback(RealNameManager manager, RealNameCallback callback, Context context,
                    Integer realNameCode, int payType) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.realNameCode = realNameCode;
        this.payType = payType;
    }

    @Override
    public void onStart() {

    }

    public void handleAuthCheck(RealNameConfig.AuthInfo result) {
        if (result.addictionFlag == 0) { // 不开启
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else if (result.addictionFlag == 1) { // 开启
            // A player in status 4 must fill in real-name details before any charge query runs.
            if (result.status == 4) {        //处于临时认证
                manager.showRealNameDialog(context, realNameCode, "pay", payType, callback);
            } else {
                manager.queryChargeRealName(context, realNameCode, payType, callback);
            }
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }

    }

    @Override
    public void onSuccess(Object result) {

        handleAuthCheck((RealNameConfig.AuthInfo) result);
    }

    @Override
    public void onFailure(String msg) {
        callback.onFailure(msg);
    }
}
