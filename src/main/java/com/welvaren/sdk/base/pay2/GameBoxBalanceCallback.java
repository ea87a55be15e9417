package com.welvaren.sdk.base.pay2;

import com.welvaren.sdk.base.util.StringUtils;

class GameBoxBalanceCallback extends PayView.BalanceCallback {
    final PayView payView;

    GameBoxBalanceCallback(PayView payView) {
        // BalanceCallback is an inner class of PayView, so the outer instance has to be passed to
        // its constructor.
        payView.super();
        this.payView = payView;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        this.payView.boxBalanceRow.showError("游戏盒游币余额", PayConstants.BALANCE_FAILED);
        this.payView.boxBalanceRow.actionButton.setLabel("获取余额失败");
    }

    @Override
    void onSuccess(Object result) {
        // A result that does not parse counts as 0, which falls into the insufficient branch
        // below.
        int balance = StringUtils.toIntOrDefault((String) result, 0);
        this.payView.boxBalanceRow.showBalance("游戏盒游币余额", balance);
        // The button is enabled only when the balance is non-zero and covers the price, or the
        // price is 0 or less. For example, price 10 with balance 5 does not enable it.
        if (balance == 0 || !(this.payView.payInfo.price <= 0 || this.payView.payInfo.price <= balance)) {
            this.payView.boxBalanceRow.actionButton.setLabel("4399游戏盒游币余额不足");
        } else {
            this.payView.boxBalanceRow.actionButton.setActive(true);
            this.payView.boxBalanceRow.actionButton.setLabel("立即充值");
        }
    }
}
