package com.welvaren.sdk.support;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 面板的标题栏：标题文字，左侧"返回"按钮
 */
public class TitleBar {

    private RelativeLayout layout;
    private TextView titleText;
    private TextView backButton;
    private BackListener listener;

    public TitleBar(Context context) {
        layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        titleText = new TextView(context);
        titleText.setTextColor(0xff333333);
        // Sizes are given in px after converting from dp, so text scales with screen density.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18f));
        titleText.setGravity(Gravity.CENTER);
        // The title spans the full width with centered text, and the back button overlays it on
        // the left. Both are 44dp tall.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(44f));
        layout.addView(titleText, titleParams);

        backButton = new TextView(context);
        backButton.setText("返回");
        backButton.setTextColor(0xff666666);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15f));
        backButton.setGravity(Gravity.CENTER_VERTICAL);
        backButton.setPadding(UiUtils.dpToPx(12f), 0, UiUtils.dpToPx(12f), 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(44f));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout.addView(backButton, backParams);
    }

    public View getView() {
        return layout;
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    public String getText() {
        return titleText.getText().toString();
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示"返回"按钮
     */
    public void setBackButtonVisible(boolean enabled) {
        // GONE rather than INVISIBLE. The title is laid out independently of the button, so it
        // stays centered either way.
        backButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    /**
     * Dropping the listener means taps after destroy are ignored and the listener is no longer
     * referenced.
     */
    public void onDestroy() {
        listener = null;
    }

    /**
     * 标题栏按钮的点击
     */
    public interface BackListener {
        void onBack();
    }
}
