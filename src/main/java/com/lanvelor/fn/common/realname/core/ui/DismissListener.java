/*
 * After any dismissal, releases the owning RealNameDialog's loading view, listener, dialog and
 * context, so that instance cannot be shown again.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final RealNameDialog dialog;

    DismissListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.release();
    }
}
