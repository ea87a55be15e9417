package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 倒计时提示（如"登录繁忙，n秒后为您重新登录"）
 */
public class CountDownView {

    private TextView textView;

    public CountDownView(Context c) {
        textView = new TextView(c);
        // White text on 0xCC000000, black at 204 of 255 alpha, about 80% opacity.
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15f));
        int padding = UiUtils.dpToPx(12f);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(UiUtils.dpToPx(6f));
        textView.setBackgroundDrawable(background);
    }

    public View getView() {
        return textView;
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    /**
     * stop only hides the view and release only clears the text; setMessage alone does not make it
     * visible again.
     */
    public void stop() {
        textView.setVisibility(View.GONE);
    }

    public void release() {
        textView.setText("");
    }
}
