/*
 * An account row used by PhoneBindView whose taps do nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

class  PhoneRow extends AccountRow {
    final PhoneBindView owner;

    PhoneRow(PhoneBindView owner, Context c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public void onClick() {
    }
}
