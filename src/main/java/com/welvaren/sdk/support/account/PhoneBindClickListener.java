/*
 * Sends taps on the send-code action button and the confirm button to the PhoneBindView listener;
 * taps are ignored while that listener is null.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

class  PhoneBindClickListener implements View.OnClickListener {
    PhoneBindClickListener(PhoneBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; taps on any other view do nothing.
        if (v == owner.codeField.getActionButton()) {
            if (owner.listener != null) {
                owner.listener.onSendCodeClick();
            }
        } else if (v == owner.confirmButton) {
            if (owner.listener != null) {
                owner.listener.onConfirmClick();
            }
        }
    }

    final PhoneBindView owner;
}
