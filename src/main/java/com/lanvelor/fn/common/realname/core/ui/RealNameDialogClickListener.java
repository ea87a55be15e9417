/*
 * Handles taps on the close control, save button and switch-account link, matched by reference:
 * close dismisses the dialog then reports onClose, save submits the form, switch forwards; other
 * views are ignored.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;

class RealNameDialogClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    RealNameDialogClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == this.dialog.closeView) {
            this.dialog.dismiss();
            this.dialog.notifyClose();
        } else if (view == this.dialog.submitButton) {
            this.dialog.submitForm();
        } else if (view == this.dialog.switchAccountView) {
            this.dialog.switchAccount();
        }

    }
}
