package com.welvaren.sdk.base.pay2;

import java.util.Iterator;

import com.welvaren.sdk.base.util.DialogUtil;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.pay.RewardItem;

class PayEventListener implements PayChannelPanel.Listener {
    final PayView payView;

    PayEventListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onPayMoneyChange(int tag_index, int selectMoney) {
        Logger.info("onPayMoneyChange", "money = " + selectMoney);
        if (this.payView.rewardItems != null) {
            int point = 0;
            Iterator it = this.payView.rewardItems.iterator();
            while (it.hasNext()) {
                // Counts the rewards whose min_money is at most the money. With 6, 30 and 98 and
                // money 30, the count is 2. A non-numeric min_money throws.
                if (selectMoney >= Integer.parseInt(((RewardItem) it.next()).minMoney)) {
                    point++;
                }
            }
            if (this.payView.rewardPanel != null) {
                this.payView.rewardPanel.setReachedCount(point);
                this.payView.rewardPanel.refresh();
            }
        }
    }

    @Override
    public void onPayClick(int index, boolean lastItem) {
        // Runs even when no amount is chosen, so an earlier SMS order check is cancelled anyway.
        this.payView.prepareForPay();
        // Index 0 means the price is 0.
        if (index < 1) {
            DialogUtil.showMessage(this.payView.getHostContext(), "请先选择要充值的金额");
            return;
        }
        this.payView.startPay(index, lastItem);
    }

    @Override
    public void onChannelPay(PayChannelPanel payChannel, PayButton btn, int moneyId, int moneyCount, String amount) {
        PayView.PayOrder order = this.payView.new PayOrder();
        order.payType = btn.payType;
        // amountText is "" for a blank amount, while amount keeps the value as given.
        order.amountText = "";
        if (!StringUtils.isBlank(amount)) {
            order.amountText = amount;
        }
        order.extra = this.payView.payInfo.extra;
        order.moneyId = "" + moneyId;
        // Stored as a string. submitOrder and doPay parse it back with Integer.parseInt.
        order.moneyCount = "" + moneyCount;
        order.amount = amount;
        this.payView.submitOrder(payChannel, order);
    }
}
