package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.ui.BaseDialog;

class  PhoneConfirmDialog extends BaseDialog {
    final PhoneCheckStep owner;
    final String phone;

    PhoneConfirmDialog(PhoneCheckStep owner, Context c, String phone) {
        super(c);
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onConfirm() {
        owner.dialog.showChangePhone(phone);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
