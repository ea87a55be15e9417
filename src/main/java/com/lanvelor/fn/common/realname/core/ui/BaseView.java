/*
 * Base for views built in code. It keeps the context and creates a FrameLayout root whose tag
 * points back to this object, so the root can be mapped to its wrapper.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseView {
    Context context;
    private Object owner = null;
    final FrameLayout root;
    private BaseView parent = null;

    BaseView(Context context) {
        this.context = context;
        FrameLayout layout = new FrameLayout(context);
        root = layout;
        root.setTag(this);
    }

    ViewGroup getRoot() {
      return this.root;
    }
}
