package com.lanvelor.fn.common.realname.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 实名认证框的根布局
 */
class DialogRootLayout extends FrameLayout {
    final RealNameDialog owner;

    /**
     * Root view handed to Dialog.setContentView; it keeps the owning RealNameDialog reachable from
     * the view tree.
     */
    DialogRootLayout(RealNameDialog realNameDialog, Context context) {
        super(context);
        owner = realNameDialog;
    }
}
