/*
 * A confirmation dialog for changing the phone. The positive button starts the change for the
 * stored phone on the owner's settings dialog; the negative button and closing do nothing in this
 * class.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.update.ConfirmDialog;

class  PhoneConfirmDialog extends ConfirmDialog {
    final PhoneCheckStep owner;
    final String phone;

    PhoneConfirmDialog(PhoneCheckStep owner, Context c, String phone) {
        super(c);
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onPositiveClick() {
        // The owner's dialog field gives access to the settings dialog that will show the
        // change-phone page.
        owner.dialog.showChangePhone(phone);
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onClosed() {
    }
}
