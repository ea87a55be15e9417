package com.welvaren.sdk.support;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 面板中放页面的区域
 */
public class ContentView {

    private FrameLayout frame;
    private ContentListener listener;

    public ContentView(Context context) {
        frame = new FrameLayout(context);
    }

    /**
     * PageStack casts this view to FrameLayout, so it must stay a FrameLayout.
     */
    public View getView() {
        return frame;
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    /**
     * Removes every page view still in the frame and drops the listener; the frame itself stays
     * usable.
     */
    public void onDestroy() {
        frame.removeAllViews();
        listener = null;
    }

    public interface ContentListener {
    }
}
