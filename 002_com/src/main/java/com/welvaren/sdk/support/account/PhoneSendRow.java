package com.welvaren.sdk.support.account;

import android.content.Context;

class  PhoneSendRow extends AccountRow {
    final PhoneBindView owner;

    PhoneSendRow(PhoneBindView owner, Context c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public void onClick() {
    }
}
