package com.welvaren.sdk.support;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 不带文字的加载圈
 */
public class LoadingPanel {

    private ProgressBar progressBar;

    public LoadingPanel(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Hidden until show(); show and dismiss only toggle visibility.
        progressBar.setVisibility(View.GONE);
    }

    public View getView() {
        return progressBar;
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        progressBar.setVisibility(View.GONE);
    }
}
