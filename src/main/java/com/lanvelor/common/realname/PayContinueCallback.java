/*
 * Resumes the payment flow once an earlier step reports a bind code. The code is handed to
 * handlePayAuth along with the stored mode, the caller's callback and the configured charge limit.
 * Failures go straight to the callback.
 */
package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;

/**
 * 付费流程的回调处理
 * @see RealNameManager
 */
class PayContinueCallback implements RealNameCallback {
    final RealNameManager manager;
    final int mode;
    final RealNameCallback callback;

    PayContinueCallback(RealNameManager manager, int mode, RealNameCallback callback) {
        this.manager = manager;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    public void handleResult(Integer bindCode) {
        manager.handlePayAuth(manager.context, bindCode, mode, callback, MessageProvider.getInstance().getConfig().chargeLimit);
    }

    @Override
    public void onSuccess(Object result) {

        // The result must be an Integer bind code for this cast to succeed.
        handleResult((Integer) result);
    }

    @Override
    public void onFailure(String msg) {
        callback.onFailure(msg);
    }
}
