package com.welvaren.sdk.support.account;

import android.view.View;

/**
 * 游客登陆文本点击listener
 */
class  GuestLoginClickListener implements View.OnClickListener {
    GuestLoginClickListener(AccountListWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onGuestLogin();
        }
    }

    final AccountListWidget owner;
}
