/*
 * Base for overlays: owns a FrameLayout root and stores the overlay as the root's tag, so code
 * holding only the view can reach the overlay through getTag().
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseOverlay {
    private Object tag = null;
    private BaseOverlay parent = null;
    private Context context;
    final FrameLayout root;

    BaseOverlay(Context ctx) {
        this.context = ctx;
        this.root = new FrameLayout(ctx);
        new FrameLayout.LayoutParams(-2, -2).gravity = 17;
        this.root.setTag(this);
    }

    ViewGroup getView() {
        return this.root;
    }
}
