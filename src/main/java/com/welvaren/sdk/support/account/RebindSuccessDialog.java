/*
 * Confirmation dialog shown after a phone rebind. Confirming or closing it restarts the app
 * through AppUtils.restartApp, and the negative button does nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.update.ConfirmDialog;
import com.welvaren.sdk.base.util.AppUtils;

class RebindSuccessDialog extends ConfirmDialog {

    final RebindPhonePage page;

    RebindSuccessDialog(RebindPhonePage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onPositiveClick() {
        //重启
        AppUtils.restartApp(page.context, 1000);
    }

    @Override
    public void onNegativeClick() {}

    @Override
    public void onClosed() {
        //重启
        AppUtils.restartApp(page.context, 1000);
    }
}
