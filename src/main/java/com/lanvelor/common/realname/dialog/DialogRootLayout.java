/*
 * Root FrameLayout of the dialog content; when the window regains focus, it sets the dialog window
 * back to full width and height so the card stays centered on the whole screen.
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class DialogRootLayout extends FrameLayout {
    final AddictionDialog owner;

    DialogRootLayout(AddictionDialog dialog, Context context) {
        super(context);
        this.owner = dialog;
    }

    // Re-applies the full-screen window size whenever focus returns
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check covers focus events that arrive after dismissDialog has cleared the
        // reference; -1 is MATCH_PARENT, the same size setupWindow sets.
        if (hasFocus && owner.dialog != null) {
            WindowManager.LayoutParams params = owner.dialog.getWindow().getAttributes();
            params.width = -1;
            params.height = -1;
            owner.dialog.getWindow().setAttributes(params);
        }

    }
}
