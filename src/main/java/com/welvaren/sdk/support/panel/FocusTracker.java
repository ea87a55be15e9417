/*
 * Focus listener that keeps DialogPanel.focusedView pointing at the view that has just gained
 * focus and sets it to null when a view loses focus.
 */
package com.welvaren.sdk.support.panel;

import android.view.View;

class FocusTracker implements View.OnFocusChangeListener {
    final DialogPanel owner;

    FocusTracker(DialogPanel owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            this.owner.focusedView = view;
        } else {
            this.owner.focusedView = null;
        }

    }
}
