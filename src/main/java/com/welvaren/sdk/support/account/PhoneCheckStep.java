/*
 * A settings page whose hooks open pages on the owning dialog's stack. onPhoneBound first asks for
 * confirmation before a phone change, switchAccount pushes an account list in bind mode, and
 * openBindPhone pushes the binding page.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

class  PhoneCheckStep extends AccountSettingsPage {
    final AccountSettingsDialog dialog;

    PhoneCheckStep(AccountSettingsDialog dialog, Context c) {
        super(c);
        this.dialog = dialog;
    }

    @Override
    public void onPhoneBound(String phone) {
        // The phone is passed to the dialog, so a positive answer starts the change for that
        // number.
        PhoneConfirmDialog confirmDialog = new PhoneConfirmDialog(this, context, phone);
        confirmDialog.setTexts("温馨提示", "更换手机号有可能导致账号丢失，请务必确认手机号为本人手机号，您确认了解其中风险并继续操作吗？", "确定", "再考虑");
        confirmDialog.setStyle(2);
        confirmDialog.setCloseable(true);
        confirmDialog.showDialog();
    }

    @Override
    public void switchAccount() {
        // 选择账号
        AccountListPage page = new AccountListPage(context, AccountManagerController.MODE_BIND);
        // The list is opened with AccountManagerController.MODE_BIND and pushed onto the same
        // dialog stack.
        page.setTitle("选择帐号");
        dialog.push(page, true);
    }

    @Override
    public void openBindPhone() {
        BindPhonePage page = new BindPhonePage(context);
        page.setTitle("绑定手机号");
        dialog.push(page, true);
    }
}
