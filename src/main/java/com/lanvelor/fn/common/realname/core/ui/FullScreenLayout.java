/*
 * Frame layout that, each time its window gains focus, stretches the owning dialog's window to
 * match the parent in both width and height by editing and reapplying its layout attributes.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

class FullScreenLayout extends FrameLayout {
    final AntiAddictionDialog owner;

    FullScreenLayout(AntiAddictionDialog antiAddictionDialog, Context context) {
        super(context);
        owner = antiAddictionDialog;

    }

    // Stretches the dialog window to fill the screen once it gains focus.
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Skipped when focus is lost or the owner has no dialog yet, so it repeats on every
        // regain.
        if (hasWindowFocus && owner.dialog != null) {
            WindowManager.LayoutParams attributes = owner.dialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Reapplying the edited params makes the window pick up the new size.
            owner.dialog.getWindow().setAttributes(attributes);
        }
    }

}
