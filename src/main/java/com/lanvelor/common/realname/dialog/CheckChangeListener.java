/*
 * Forwards checkbox state changes from AddictionDialog to its callback and ignores them when no
 * callback is set.
 */
package com.lanvelor.common.realname.dialog;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddictionDialog owner;

    CheckChangeListener(AddictionDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(this.owner.callback != null) {
            this.owner.callback.onCheckChanged(isChecked);
        }
    }
}
