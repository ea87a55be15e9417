package com.welvaren.sdk.base.pay2;

import com.welvaren.sdk.base.util.StringUtils;

class CoinBalanceCallback extends PayView.BalanceCallback {
    final PayView payView;

    CoinBalanceCallback(PayView payView) {
        // BalanceCallback is an inner class of PayView, so its constructor needs an enclosing
        // PayView instance.
        payView.super();
        this.payView = payView;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        // The button stays disabled, as BalanceRow created it.
        this.payView.coinBalanceRow.showError("游币余额", PayConstants.BALANCE_FAILED);
        this.payView.coinBalanceRow.actionButton.setLabel("获取余额失败");
    }

    @Override
    void onSuccess(Object result) {
        // A non-numeric balance counts as 0.
        int balance = StringUtils.toIntOrDefault((String) result, 0);
        this.payView.coinBalanceRow.showBalance("游币余额", balance);
        // With a price of 30 and a balance of 20 the button stays disabled. A price of 0 only
        // needs a non-zero balance.
        if (balance == 0 || (this.payView.payInfo.price > 0 && this.payView.payInfo.price > balance)) {
            this.payView.coinBalanceRow.actionButton.setLabel("游币余额不足");
            return;
        }
        this.payView.coinBalanceRow.actionButton.setActive(true);
        this.payView.coinBalanceRow.actionButton.setLabel("立即充值");
    }
}
