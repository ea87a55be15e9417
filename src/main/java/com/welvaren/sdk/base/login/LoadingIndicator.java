package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 加载提示：转圈和一行文字
 */
public class LoadingIndicator {
    private final Context context;
    private LinearLayout layout;
    private TextView messageText;

    public LoadingIndicator(Context context) {
        this.context = context;
    }

    /**
     * Must run before show, dismiss or getView, because all three use the views created here.
     */
    public void init() {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = UiUtils.dpToPx(16f);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC alpha is 204/255, about 80% opaque black behind the spinner.
        background.setColor(0xCC000000);
        background.setCornerRadius(UiUtils.dpToPx(6f));
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setTextColor(0xFFFFFFFF);
        // dpToPx has already converted to pixels, so the size is given in PX; an SP unit would
        // scale it a second time.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(14f));
        layout.addView(messageText);
        // Starts hidden; only show makes it visible.
        layout.setVisibility(View.GONE);
    }

    public View getView() {
        return layout;
    }

    public void show(String message) {
        messageText.setText(message);
        layout.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        layout.setVisibility(View.GONE);
    }
}
