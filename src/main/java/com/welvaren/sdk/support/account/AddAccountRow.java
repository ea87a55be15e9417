/*
 * The final row of the account list; a tap on it calls onAddAccount on the owning widget's
 * listener.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

/**
 * 添加其它帐号行
 */
class  AddAccountRow extends AccountRow {
    final AccountListWidget owner;

    AddAccountRow(AccountListWidget owner, Context c) {
        super(c);
        this.owner = owner;
    }


    @Override
    public void onClick() {
        // The listener is read at tap time, so it reflects the most recent setListener call.
        if (owner.listener != null) {
            owner.listener.onAddAccount();
        }
    }
}
