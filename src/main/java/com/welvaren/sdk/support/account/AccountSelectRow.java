/*
 * An account row that reports its account-name tag to the owning widget's listener when tapped.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;

class  AccountSelectRow extends AccountRow {
    final AccountListWidget owner;

    AccountSelectRow(AccountListWidget owner, Context c) {
        super(c);
        this.owner = owner;
    }


    @Override
    public void onClick() {
        String account = (String) getTag();
        // The tap does nothing if the tag is blank or no listener is set.
        if (!StringUtils.isBlank(account) && owner.listener != null) {
            owner.listener.onAccountSelected(account);
        }
    }
}
