package com.lanvelor.fn.common.realname.core.ui;

class DialogCallback implements DialogFactory.Callback {
    final RealNameDialog dialog;

    DialogCallback(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate() {
        if (this.dialog.verifying) {
        }

    }
}
