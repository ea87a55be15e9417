package com.lanvelor.common.realname.dialog;

import android.content.Context;

/**
 * 代码构建的弹框视图的基类
 */
public class BaseDialogView {
    /**
     * Context used to build this view's children; set only by the constructor.
     */
    protected Context context;

    public BaseDialogView(Context context) {
        this.context = context;
    }
}
