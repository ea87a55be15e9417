package com.welvaren.sdk.support.account;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final AccountRow row;

    ButtonClickListener(AccountRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.performClick();
    }
}
