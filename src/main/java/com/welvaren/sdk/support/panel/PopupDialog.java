/*
 * Dialog for DialogPanel that passes window events back to the panel. Dismissing it runs the
 * panel's page stack, and a back press notifies the panel's callback. Every focus change reapplies
 * the soft input mode, and showing it clicks the first visible item.
 */
package com.welvaren.sdk.support.panel;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

class PopupDialog extends Dialog {
    final DialogPanel owner;

    PopupDialog(DialogPanel owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    public void dismiss() {
        super.dismiss();
        if(this.owner.pageStack != null) {
            this.owner.pageStack.execute();
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        if(this.owner.callback != null) {
            this.owner.callback.onBackPressed();
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry; this is
        // reapplied on every focus change, not only at creation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void show() {
        super.show();
        if(this.owner.visibleItems != null && this.owner.visibleItems.size() > 0) {
            DialogPanel.ItemHolder holder = (DialogPanel.ItemHolder)this.owner.visibleItems.get(0);
            // callOnClick exists only from API 15, so older devices show the dialog without
            // selecting the first item.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                holder.button.callOnClick();
            }
        }

    }
}
