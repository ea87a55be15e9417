/*
 * Passes each change in a compound button's checked state to the owning dialog's callback as the
 * no-remind choice, and does nothing while that callback is unset.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AntiAddictionDialog owner;

    CheckedChangeListener(AntiAddictionDialog antiAddictionDialog) {
        owner = antiAddictionDialog;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.callback != null) {
            owner.callback.onNoRemindChanged(isChecked);
        }
    }
}
