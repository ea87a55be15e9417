/*
 * Resizes the panel's overlay when the soft keyboard opens or closes. On each layout pass it
 * compares the visible window height with the last one it saw and does nothing when they match. If
 * more than a quarter of the root view's height is hidden, the overlay is set to the visible
 * height with a 150dp bottom margin. Otherwise it goes back to match-parent with no margin.
 */
package com.welvaren.sdk.support.panel;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.Logger;

class KeyboardResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialogPanel outer;

    KeyboardResizeListener(DialogPanel panel) {
        this.outer = panel;
    }

    @Override
    public void onGlobalLayout() {
        int usableHeightNow = this.outer.getUsableHeight();
        Logger.log("==usableHeightNow==" + usableHeightNow + " ==usableHeightPrevious==" + this.outer.lastUsableHeight);
        if (usableHeightNow != this.outer.lastUsableHeight) {
            int usableHeightSansKeyboard = this.outer.overlayLayout.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            Logger.log("==usableHeightSansKeyboard==" + usableHeightSansKeyboard + " ==heightDifference==" + heightDifference);
            // Example: a 2000px root with 1200px visible gives a difference of 800, which is over
            // 500, so the overlay becomes 1200px tall; with 1800px visible the difference is 200,
            // so the overlay is restored.
            if(heightDifference > usableHeightSansKeyboard / 4) {
                this.outer.contentParams.height = usableHeightSansKeyboard - heightDifference;
                this.outer.contentParams.bottomMargin = UiUtils.dpToPx(150f);
                Logger.log("==layoutParams.height0:==" + this.outer.contentParams.height);
            } else {
                this.outer.contentParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                this.outer.contentParams.bottomMargin = UiUtils.dpToPx(0f);
                Logger.log("==layoutParams.height1:==" + this.outer.contentParams.height);
            }

            this.outer.overlayLayout.requestLayout();
            // The height is recorded after the change, so the layout pass started by requestLayout
            // sees the same height and does nothing.
            this.outer.lastUsableHeight = usableHeightNow;
        }

    }
}
