package com.welvaren.sdk.support;

import android.content.Context;
import android.view.View;

/**
 * 页面中的一块视图
 */
public abstract class BaseSupportView {

    protected Context context;

    public BaseSupportView(Context c) {
        this.context = c;
    }

    public abstract View getView();

    /**
     * No-op by default; subclasses free whatever their view holds.
     */
    public void release() {
    }
}
