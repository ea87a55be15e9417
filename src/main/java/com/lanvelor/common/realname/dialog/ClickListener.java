/*
 * Handles clicks for AddictionDialog: a click on the confirm button notifies the callback, and
 * then the dialog is dismissed.
 */
package com.lanvelor.common.realname.dialog;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final AddictionDialog owner;

    ClickListener(AddictionDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dismissal below runs for any view this listener is attached to, with or without a
        // callback.
        if(this.owner.confirmButton == view) {
            if(this.owner.callback != null) {
                this.owner.callback.onConfirmed();
            }
        }

        this.owner.dismissDialog();
    }
}
