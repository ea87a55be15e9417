package com.welvaren.sdk.base.pay2;

import com.welvaren.sdk.base.util.ConfirmHelper;

class PayDialogCallback extends ConfirmHelper.Callback {
    final PayView payView;

    PayDialogCallback(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onResult(boolean isPay) {
        // Forwards the confirm dialog's choice. True means the user chose to pay.
        this.payView.onConfirmResult(isPay);
    }
}
