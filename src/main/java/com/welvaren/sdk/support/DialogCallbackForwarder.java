/*
 * Relays the dialog host's back press to the owning PageDialog's current callback. Nothing happens
 * when no callback is set.
 */
package com.welvaren.sdk.support;

import com.welvaren.sdk.base.ui.DialogHost;

/*package*/ class DialogCallbackForwarder implements DialogHost.DialogCallback {
    final PageDialog pageDialog;

    /*package*/ DialogCallbackForwarder(final PageDialog pageDialog) {
        this.pageDialog = pageDialog;
    }

    @Override
    public void onBackPressed() {
        if (this.pageDialog.callback != null) {
            this.pageDialog.callback.onBackPressed();
        }
    }
}
