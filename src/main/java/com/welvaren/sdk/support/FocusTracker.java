/*
 * Keeps PageDialog.focusedView set to the field that last gained focus, and clears it on any focus
 * loss; applyMargins reads it.
 */
package com.welvaren.sdk.support;

import android.view.View;

/*package*/ class FocusTracker implements View.OnFocusChangeListener {
    final PageDialog pageDialog;

    /*package*/ FocusTracker(final PageDialog pageDialog) {
        this.pageDialog = pageDialog;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            pageDialog.focusedView = v;
        } else {
            pageDialog.focusedView = null;
        }
    }
}
