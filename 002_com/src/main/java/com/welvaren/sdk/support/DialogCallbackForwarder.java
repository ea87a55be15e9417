package com.welvaren.sdk.support;

import com.welvaren.sdk.base.ui.DialogHost;

/*package*/ class DialogCallbackForwarder implements DialogHost.DialogCallback {
    final InputDialog inputDialog;

    /*package*/ DialogCallbackForwarder(final InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onEvent() {
        if (this.inputDialog.callback != null) {
            this.inputDialog.callback.onEvent();
        }
    }
}
