/*
 * Returns true for every touch on the loading overlay's root, consuming it so it never reaches the
 * views behind.
 */
package com.lanvelor.common.realname.dialog;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final LoadingOverlay owner;

    TouchBlocker(LoadingOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
