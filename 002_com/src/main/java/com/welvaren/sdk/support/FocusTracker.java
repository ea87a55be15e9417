package com.welvaren.sdk.support;

import android.view.View;

/*package*/ class FocusTracker implements View.OnFocusChangeListener {
    final PageDialog inputDialog;

    /*package*/ FocusTracker(final PageDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            inputDialog.focusedView = v;
        } else {
            inputDialog.focusedView = null;
        }
    }
}
