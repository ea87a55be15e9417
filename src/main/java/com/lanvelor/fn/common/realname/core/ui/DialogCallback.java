/*
 * Connects the owning RealNameDialog to the DialogFactory callback that RealNameDialog.initDialog
 * passes when it creates its Dialog.
 */
package com.lanvelor.fn.common.realname.core.ui;

import com.lanvelor.common.realname.dialog.DialogFactory;

class DialogCallback implements DialogFactory.Callback {
    final RealNameDialog dialog;

    DialogCallback(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShowRequested() {
        if (this.dialog.verifying) {
        }

    }
}
