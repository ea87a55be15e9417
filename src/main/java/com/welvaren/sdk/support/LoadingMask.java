package com.welvaren.sdk.support;

import android.content.Context;
import android.view.View;

/**
 * 加载时盖在页面上的半透明层，挡住下面的点击
 */
public class LoadingMask {

    private View view;

    public LoadingMask(Context context) {
        view = new View(context);
        view.setBackgroundColor(0x33000000);
        // Clickable so taps land on the mask instead of the page underneath.
        view.setClickable(true);
    }

    public View getView() {
        return view;
    }

    public void onDestroy() {
        // Only hides the mask; it stays in its parent.
        view.setVisibility(View.GONE);
    }
}
