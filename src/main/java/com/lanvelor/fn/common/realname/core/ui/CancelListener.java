/*
 * Reports cancelling of the dialog (back key or outside touch, possible once setMode(1) made it
 * cancelable) to the RealNameDialog's listener as onClose, when one is set.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final RealNameDialog dialog;

    CancelListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onClose();
        }

    }
}
