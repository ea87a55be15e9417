/*
 * An unbind page variant that, once unbinding finishes, pushes a rebind page onto the settings
 * dialog and hands it the unbind result.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

/**
 * 进入更换手机号页面
 */
class  PhoneChangeStep extends  UnbindPhonePage {
    final AccountSettingsDialog dialog;

    PhoneChangeStep(AccountSettingsDialog dialog, Context c, String phone) {
        super(c, phone);
        this.dialog = dialog;
    }

    @Override
    public void navigateAfterUnbind(AccountModel model) {
        RebindPhonePage page = new RebindPhonePage(context);
        // The rebind page receives the model returned by the unbind step.
        page.setUnbindModel(model);
        page.setTitle("更换手机号");
        dialog.push(page, true);
    }
}
