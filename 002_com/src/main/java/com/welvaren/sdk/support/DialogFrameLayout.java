package com.welvaren.sdk.support;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/*package*/ class DialogFrameLayout extends FrameLayout {
    final PageDialog inputDialog;

    /*package*/ DialogFrameLayout(final PageDialog inputDialog, final Context context) {
        super(context);
        this.inputDialog = inputDialog;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && inputDialog.dialog != null) {
            final WindowManager.LayoutParams attributes = inputDialog.dialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.alpha = 0.95f;
            attributes.dimAmount = 0.70f;
            inputDialog.dialog.getWindow().setAttributes(attributes);
        }
    }
}
