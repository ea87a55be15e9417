/*
 * Anti-addiction dialog that shows the real-name success message. Its cancel click only defers to
 * the base dialog, and it holds the AuthSuccessCallback that created it.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.AntiAddictionDialog;

class AuthSuccessDialog extends AntiAddictionDialog {
    final AuthSuccessCallback parent;

    AuthSuccessDialog(AuthSuccessCallback parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onCancelClick() {
        super.onCancelClick();

    }
}
