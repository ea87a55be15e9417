package com.welvaren.sdk.base.pay2;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnClickListener {
    final TagClickListener tagListener;

    NoticeDismissListener(TagClickListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the notice dialog.
        dialog.dismiss();
    }
}
