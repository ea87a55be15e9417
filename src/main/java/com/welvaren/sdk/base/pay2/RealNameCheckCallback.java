package com.welvaren.sdk.base.pay2;

import android.widget.Toast;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.welvaren.sdk.base.login.LoginCodes;
import com.welvaren.sdk.base.util.Logger;

/**
 * Gates a payment on the real-name status. Only REALNAME_OK and REALNAME_CANCEL_ALLOWED go on to
 * doPay.
 */
class RealNameCheckCallback implements RealNameCallback {
    final PayView payView;
    final PayChannelPanel channel;
    final PayView.PayOrder order;

    RealNameCheckCallback(PayView payView, PayChannelPanel channel, PayView.PayOrder order) {
        this.payView = payView;
        this.channel = channel;
        this.order = order;
    }

    @Override
    public void onStart() {
        this.payView.showLoading("正在检查帐号信息...");
    }

    @Override
    public void onFailure(String error) {
        Logger.info(PayView.TAG, "检查实名制失败: " + error);
        this.payView.hideLoading();
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.payView.getHostContext(), "检查帐号信息失败，请在良好网络下尝试。", 1).show();
    }

    /**
     * Loading is hidden first, whatever the code. A code not matched below starts no payment and
     * shows nothing.
     */
    public void onRealNameStatus(Integer code) {
        this.payView.hideLoading();
        if (code.intValue() == LoginCodes.REALNAME_OK) {
            Logger.info(PayView.TAG, "实名制，允许充值");
            this.payView.doPay(this.channel, this.order);
        } else if (code.intValue() == LoginCodes.REALNAME_AGE_LIMITED) {
            Logger.info(PayView.TAG, "实名制，年龄不允许充值");
            Toast.makeText(this.payView.getHostContext(), "您的年龄太小，不允许充值", 1).show();
        } else if (code.intValue() == LoginCodes.REALNAME_AMOUNT_LIMITED) {
            Logger.info(PayView.TAG, "实名制，支付金额过大不允许充值");
            Toast.makeText(this.payView.getHostContext(), "根据相关规定，您充值过多，请进行小额充值", 1).show();
        } else if (code.intValue() == LoginCodes.REALNAME_CANCEL_BLOCKED) {
            Logger.info(PayView.TAG, "实名制，取消填写认证不允许充值");
            Toast.makeText(this.payView.getHostContext(), "您已取消实名制，需要填写实名制信息后才能充值。", 1).show();
        } else if (code.intValue() == LoginCodes.REALNAME_CANCEL_ALLOWED) {
            Logger.info(PayView.TAG, "实名制，取消填写认证允许充值");
            this.payView.doPay(this.channel, this.order);
        }
    }

    @Override
    public void onSuccess(Object code) {
        // The result must be an Integer. A null result throws on intValue.
        onRealNameStatus((Integer) code);
    }
}
