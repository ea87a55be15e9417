/*
 * Touch listener that reports every touch on its view as handled, so the event is consumed and
 * does not pass to views underneath.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final LoadingView loadingView;

    TouchBlocker(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }

}
