/*
 * Forwards any click it receives to the AccountRow's performClick.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

class RowClickListener implements View.OnClickListener {

    final AccountRow row;

    RowClickListener(AccountRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.performClick();
    }
}
