/*
 * Layout listener that detects the panel's visible area shrinking and moves the overlay to match.
 * On each layout pass it tags each measured EditText once with its height and screen y. It then
 * compares the root layout's visible bottom with the decor view's. keyboardShifted records which
 * state was last applied, so the overlay's layout changes only on transitions: positionPanel is
 * used when the bottom shrinks, and full-size params are restored when it returns.
 */
package com.welvaren.sdk.support.panel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.util.Logger;

import java.util.Iterator;

class KeyboardShiftListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialogPanel owner;

    KeyboardShiftListener(DialogPanel owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        Rect rootRect = new Rect();
        Iterator iterator = this.owner.editTexts.iterator();

        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            EditText editText = (EditText)iterator.next();
            // An unmeasured field stops the scan, so the fields after it wait for a later layout
            // pass to be tagged.
            if(editText.getHeight() == 0) {
                break;
            }

            // remember each EditText's original height and screen y once
            if(editText.getTag() == null) {
                int[] location = new int[2];
                int height = editText.getHeight();
                editText.getLocationOnScreen(location);
                // The tag holds {height, y} as Integer values and is written only when no tag
                // exists, so it keeps the first measured values.
                editText.setTag(new Object[]{Integer.valueOf(height), Integer.valueOf(location[1])});
                Logger.log("keyBoard", "EditText height is " + editText.getHeight());
                Logger.log("keyBoard", "EditText y is " + location[1]);
            }
        }

        ((Activity)this.owner.context).getWindow().getDecorView().getGlobalVisibleRect(rootRect);
        // windowBottom is refreshed from the decor view on every pass before the comparison.
        this.owner.windowBottom = rootRect.bottom;
        this.owner.rootLayout.getGlobalVisibleRect(rootRect);
        // A root bottom above the window bottom, for example 1100 against 1920, triggers one shift
        // that uses 1100 as the new bottom.
        if(!this.owner.keyboardShifted && rootRect.bottom < this.owner.windowBottom) {
            this.owner.keyboardShifted = true;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.owner.overlayLayout.getLayoutParams();
            this.owner.positionPanel(params, rootRect.bottom);
            this.owner.overlayLayout.setLayoutParams(params);
        } else if(this.owner.keyboardShifted && rootRect.bottom == this.owner.windowBottom) {
            this.owner.keyboardShifted = false;
            FrameLayout.LayoutParams params = this.owner.createFullLayoutParams();
            this.owner.overlayLayout.setLayoutParams(params);
        }
    }
}
