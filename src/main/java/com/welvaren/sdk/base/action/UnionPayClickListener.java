package com.welvaren.sdk.base.action;

import android.view.View;
import android.widget.Button;

import com.welvaren.sdk.base.pay2.PayConstants;

/**
 * 银联充值按钮：下单后打开银联支付
 */
class UnionPayClickListener implements View.OnClickListener {
    final PayDialog payDialog;

    UnionPayClickListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(View v) {
        // Disabled until the order result arrives, so a double tap cannot place two orders. v must
        // be a Button.
        v.setEnabled(false);
        ((Button) v).setText("正在生成订单...");
        new UnionPayHandler(this, v, "union").execute(new String[]{"" + PayConstants.PAY_TYPE_UNION});
    }
}
