package com.welvaren.sdk.base.action;

import android.widget.Button;
import android.widget.Toast;

import com.welvaren.sdk.base.pay2.PayConstants;
import com.welvaren.sdk.pay.PayCallback;

/**
 * 银联支付的结果
 */
class UnionPayCallback implements PayCallback {
    final UnionPayHandler handler;
    final Button button;

    UnionPayCallback(UnionPayHandler handler, Button button) {
        this.handler = handler;
        this.button = button;
    }

    @Override
    public void onPayResult(int code, String msg) {
        // The button is restored before the result is handled, so the user can retry either way.
        button.setEnabled(true);
        button.setText("确定充值");
        PayDialog payDialog = handler.outer.payDialog;
        // Only code 200 counts as paid. Any other code shows msg and reports RESULT_FAIL with no
        // order id.
        if (code == 200) {
            payDialog.answer(PayConstants.RESULT_OK, "");
        } else {
            Toast.makeText(payDialog.context, msg, Toast.LENGTH_LONG).show();
            payDialog.answer(PayConstants.RESULT_FAIL, "");
        }
    }
}
