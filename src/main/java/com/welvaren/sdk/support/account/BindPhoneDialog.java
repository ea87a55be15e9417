/*
 * A page-stack dialog whose first page is the phone-binding page, titled and pushed in the
 * constructor.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.PanelContract;

public class BindPhoneDialog extends PageStack {
    public BindPhoneDialog(Context c, PanelContract host, DialogInterface.OnDismissListener listener) {
        super(c, host, listener);
        // Pushing during construction means the dialog has a page before it is shown.
        showBindPage();
    }

    private void showBindPage() {
        BindPhonePage page = new BindPhonePage(context);
        page.setTitle("绑定手机号");
        push(page, true);
    }

}
