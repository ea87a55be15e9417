/*
 * Page stack for account settings. Construction pushes the phone-check step, and showChangePhone
 * pushes a phone-change step for the given account on top of it.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.PanelContract;

public class AccountSettingsDialog extends PageStack {

    public AccountSettingsDialog(Context context, PanelContract pageHost, DialogInterface.OnDismissListener listener) {
        super(context,pageHost,listener);
        // Runs in the constructor, so the settings page is on the stack as soon as the dialog
        // exists.
        this.showAccountDialog();
    }

    final void showChangePhone(String account){
        UnbindPhonePage page = new PhoneChangeStep(AccountSettingsDialog.this,context,account);
        page.setTitle("更换手机号");
        push(page,true);
    }

    private void showAccountDialog(){
        AccountSettingsPage page = new PhoneCheckStep(AccountSettingsDialog.this,context);
        page.setTitle("帐号设置");
        push(page,true);
    }

}
