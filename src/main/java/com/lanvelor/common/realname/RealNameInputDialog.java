/*
 * Real-name entry dialog tied to the manager. On release it clears manager.authDialog, so the
 * manager no longer holds a closed dialog.
 */
package com.lanvelor.common.realname;

import android.content.Context;

import com.lanvelor.common.realname.dialog.RealNameDialog;

/**
 * 实名认证填写信息界面
 */
class RealNameInputDialog extends RealNameDialog {
    final RealNameManager manager;

    RealNameInputDialog(RealNameManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected void release() {
        super.release();
        // Runs after the base release, so the field is cleared only once the dialog's own cleanup
        // is done.
        manager.authDialog = null;
    }
}
