package com.welvaren.sdk.base.pay2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 充值方式：每种一个按钮，点击即用它支付商品的金额
 */
class PayChannelPanel implements View.OnClickListener {
    final PayView payView;
    final LinearLayout view;
    PayButton selected;

    PayChannelPanel(PayView payView) {
        this.payView = payView;
        view = new LinearLayout(payView.getHostContext());
        view.setOrientation(LinearLayout.VERTICAL);
    }

    void addButton(PayButton button) {
        view.addView(button);
        bind(button);
    }

    /** 别处(余额行)的支付按钮 */
    void bind(PayButton button) {
        // Balance-row buttons sit outside this panel's view but share the same click handling.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Must be set before onPayClick, because startPay and doPay read selected.
        selected = (PayButton) v;
        // 只有一个金额：商品的价格，价格为0时未选择金额
        payView.channelListener.onPayClick(payView.payInfo.price > 0 ? 1 : 0, false);
    }

    /**
     * Bridges channel clicks to PayView: onPayClick checks the amount, and onChannelPay builds the
     * order.
     */
    interface Listener {
        void onPayMoneyChange(int tag_index, int selectMoney);

        void onPayClick(int index, boolean lastItem);

        void onChannelPay(PayChannelPanel payChannel, PayButton btn, int moneyId, int moneyCount, String amount);
    }
}
