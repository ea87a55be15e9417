package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.ui.MessageDialog;
import com.welvaren.sdk.base.util.AppUtils;

class RebindSuccessDialog extends MessageDialog {

    final RebindPhonePage page;

    RebindSuccessDialog(RebindPhonePage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onConfirm() {
        //重启
        AppUtils.restartApp(page.context, 1000);
    }

    @Override
    public void onCancel() {}

    @Override
    public void onDismiss() {
        //重启
        AppUtils.restartApp(page.context, 1000);
    }
}
