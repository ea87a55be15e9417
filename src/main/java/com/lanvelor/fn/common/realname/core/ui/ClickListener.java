/*
 * Handles clicks for the owning dialog: only a click on its know button reports onConfirm to the
 * callback, but any click ends by dismissing the dialog.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final AntiAddictionDialog owner;

    ClickListener(AntiAddictionDialog antiAddictionDialog) {
        owner = antiAddictionDialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.knowButton == v) {
            if (owner.callback != null) {
                owner.callback.onConfirm();
            }
        }
        // Runs for every clicked view, even when no callback is set.
        owner.dismissDialog();
    }
}
