package com.welvaren.sdk.support.panel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.util.Logger;

import java.util.Iterator;

class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialogPanel owner;

    KeyboardLayoutListener2(DialogPanel owner) {
        this.owner = owner;
    }

    public void onGlobalLayout() {
        Rect localRect = new Rect();
        Rect rootRect = new Rect();
        Iterator iterator = this.owner.focusedEditTexts.iterator();

        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            EditText editText = (EditText)iterator.next();
            if(editText.getHeight() == 0) {
                break;
            }

            // remember each EditText's original height and screen y once
            if(editText.getTag() == null) {
                int[] location = new int[2];
                int height = editText.getHeight();
                editText.getLocationOnScreen(location);
                editText.setTag(new Object[]{Integer.valueOf(height), Integer.valueOf(location[1])});
                Logger.log("keyBoard", "EditText height is " + editText.getHeight());
                Logger.log("keyBoard", "EditText y is " + location[1]);
            }
        }

        this.owner.overlayLayout.getGlobalVisibleRect(localRect);
        ((Activity)this.owner.context).getWindow().getDecorView().getGlobalVisibleRect(rootRect);
        this.owner.extraOffset = rootRect.bottom;
        this.owner.rootLayout.getGlobalVisibleRect(rootRect);
        if(!this.owner.pendingDismiss && rootRect.bottom < this.owner.extraOffset) {
            this.owner.pendingDismiss = true;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.owner.overlayLayout.getLayoutParams();
            this.owner.positionPanel(params, rootRect.bottom);
            this.owner.overlayLayout.setLayoutParams(params);
        } else if(this.owner.pendingDismiss && rootRect.bottom == this.owner.extraOffset) {
            this.owner.pendingDismiss = false;
            FrameLayout.LayoutParams params = this.owner.createFullLayoutParams();
            this.owner.overlayLayout.setLayoutParams(params);
        }
    }
}
