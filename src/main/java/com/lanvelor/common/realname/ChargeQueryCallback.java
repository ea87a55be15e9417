/*
 * Turns the server's charge-check result into a pay decision. Status 1, or any status other than
 * 0, lets the payment go on with STATE_ALLOW_PAY. Status 0 picks a refusal message by reason,
 * fills in the amount and opens the pay real-name dialog with the same callback. Request failures
 * are logged and passed unchanged to the callback.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;

/**
 * 充值查询回调
 *
 * @see RealNameManager
 */
class ChargeQueryCallback implements RealNameCallback {
    final RealNameManager manager;
    final RealNameCallback callback;
    /**
     * context, chargeType and chargeChannel are only passed through to showPayRealNameDialog.
     */
    final Context context;
    final int chargeType;
    final int chargeChannel;

    ChargeQueryCallback(RealNameManager manager, RealNameCallback callback, Context context,
                        int chargeType, int chargeChannel) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.chargeType = chargeType;
        this.chargeChannel = chargeChannel;
    }
    @Override
    public void onStart() {

    }

    public void handleChargeResult(RealNameConfig.ChargeInfo result) {
        if (result.status == 1) {//可以充值
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        } else if (result.status == 0) {
            // Starts empty, so a reason outside 1, 2, -2 and 3 still opens the dialog, just with
            // an empty message.
            String payfail = "";
            if (result.reason == 1) {
                payfail = MessageProvider.getInstance().getMessage(10);
            } else if (result.reason == 2) {
                payfail = MessageProvider.getInstance().getMessage(11);
            } else if (result.reason == -2) {
                payfail = MessageProvider.getInstance().getMessage(7);
            } else if (result.reason == 3) {
                payfail = MessageProvider.getInstance().getMessage(9);
            }
            // A negative amount is clamped to 0 before display, so -5 shows as 0. This writes back
            // into the result object.
            result.amount = result.amount < 0 ? 0 : result.amount;
            // Only a message that has the placeholder is changed; for example, an amount of 50
            // turns "{charge_money}" into "50".
            if (payfail.contains("{charge_money}")) {
                payfail = payfail.replace("{charge_money}", result.amount + "");
            }
            manager.showPayRealNameDialog(context, chargeType, chargeChannel,
                    "充值失败", payfail, callback);
        } else {
            callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
        }

    }

    @Override
    public void onSuccess(Object result) {

        handleChargeResult((RealNameConfig.ChargeInfo) result);
    }

    @Override
    public void onFailure(String msg) {
        Logger.error("====请求充值查询接口返回失败===");
        callback.onFailure(msg);
    }
}
