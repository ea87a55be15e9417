/*
 * Root layout of the panel, which resizes the dialog window each time it gains window focus. In
 * landscape the window gets five sixths of the screen width and the full height; in portrait it
 * gets the full width and the height minus 60dp. Each time, it also sets 0.95 opacity and a 0.7
 * dim amount. Nothing happens while the panel has no dialog, for example after dismiss.
 */
package com.welvaren.sdk.support.panel;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.UiUtils;

class WindowSizeLayout extends LinearLayout {

    final DialogPanel outer;

    WindowSizeLayout(DialogPanel panel, Context context) {
        super(context);
        this.outer = panel;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && this.outer.dialog != null) {
            WindowManager.LayoutParams lp = this.outer.dialog.getWindow()
                    .getAttributes();
            if(UiUtils.screenWidth > UiUtils.screenHeight) {
                // The division happens first: a 2000px width gives 333 * 5 = 1665px, not 1666.
                lp.width = UiUtils.screenWidth / 6 * 5;
                lp.height = UiUtils.screenHeight;
            } else {
                lp.width = UiUtils.screenWidth;
                lp.height = UiUtils.screenHeight - UiUtils.dpToPx(60f);
            }

            lp.alpha = 0.95F;
            lp.dimAmount = 0.7F;
            this.outer.dialog.getWindow().setAttributes(lp);
        }

    }
}
