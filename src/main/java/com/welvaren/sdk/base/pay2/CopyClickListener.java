package com.welvaren.sdk.base.pay2;

import android.view.View;

import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;

class CopyClickListener implements View.OnClickListener {
    final PayView payView;

    CopyClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        // Only the digits of the shown number are copied, so spaces, dashes or labels around it
        // never reach the clipboard.
        PhoneUtils.copyToClipboard(this.payView.getHostContext(), StringUtils.extractDigits(this.payView.contactViews.numberText.getText().toString()));
    }
}
