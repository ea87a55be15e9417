/*
 * Root frame of a PageDialog. Each time its window gains focus, it stretches the dialog window to
 * fill its parent and sets opacity 0.95 and dim 0.70.
 */
package com.welvaren.sdk.support;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/*package*/ class DialogFrameLayout extends FrameLayout {
    final PageDialog pageDialog;

    /*package*/ DialogFrameLayout(final PageDialog pageDialog, final Context context) {
        super(context);
        this.pageDialog = pageDialog;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // PageDialog.dismiss nulls the dialog, so focus events after dismissal are ignored.
        if (hasFocus && pageDialog.dialog != null) {
            final WindowManager.LayoutParams attributes = pageDialog.dialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.alpha = 0.95f;
            attributes.dimAmount = 0.70f;
            pageDialog.dialog.getWindow().setAttributes(attributes);
        }
    }
}
