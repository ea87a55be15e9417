package com.welvaren.sdk.support;

import com.welvaren.sdk.base.ui.DialogHost;

/*package*/ class DialogCallbackForwarder implements DialogHost.DialogCallback {
    final PageDialog inputDialog;

    /*package*/ DialogCallbackForwarder(final PageDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onBackPressed() {
        if (this.inputDialog.callback != null) {
            this.inputDialog.callback.onBackPressed();
        }
    }
}
