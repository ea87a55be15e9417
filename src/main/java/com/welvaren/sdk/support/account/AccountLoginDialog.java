/*
 * A page-stack dialog that opens on a phone-mode login page, prefilled with the given phone and
 * showing a link to other accounts.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.PanelContract;

public class AccountLoginDialog extends PageStack {
    public AccountLoginDialog(Context c, PanelContract host, DialogInterface.OnDismissListener listener, String phone) {
        super(c, host, listener);
        // The page is pushed inside the constructor, so the dialog has a page before it is shown.
        showLoginPage(phone);
    }

    private void showLoginPage(String phone) {
        LoginPage loginPage = new LoginPage(context, LoginPage.MODE_PHONE, phone, false);
        loginPage.setTitle("帐号登录");
        loginPage.showOtherAccountLink();
        push(loginPage, true);
    }
}
