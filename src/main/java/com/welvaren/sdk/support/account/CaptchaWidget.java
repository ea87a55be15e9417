package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 图形验证码行：输入框，右侧验证码图片（加载失败时换成"重新获取验证码"文字）
 */
public class CaptchaWidget {

    private LinearLayout layout;
    private EditText editText;
    private ImageView imageView;
    private TextView statusText;

    /**
     * Row order is input, image, status text. The image starts hidden and the status text shows
     * the loading message until showCaptchaImage swaps them.
     */
    public CaptchaWidget(Context c) {
        layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(UiUtils.dpToPx(16f), 0, UiUtils.dpToPx(16f), 0);
        editText = new EditText(c);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        // Sizes are already converted from dp to pixels, hence COMPLEX_UNIT_PX.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(LoginStyle.textSizeSmallDp));
        // Width 0 with weight 1 lets the input take all space left by the 100x40dp image or the
        // status text.
        layout.addView(editText, new LinearLayout.LayoutParams(0, UiUtils.dpToPx(44f), 1f));
        imageView = new ImageView(c);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        layout.addView(imageView, new LinearLayout.LayoutParams(UiUtils.dpToPx(100f), UiUtils.dpToPx(40f)));
        statusText = new TextView(c);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15f));
        statusText.setTextColor(LoginStyle.colorPrimaryText);
        statusText.setText("正在获取验证码...");
        layout.addView(statusText);
    }

    /**
     * The id goes on the row layout, which sibling RelativeLayout rules refer to.
     */
    public void setInputId(int id) {
        layout.setId(id);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public View getView() {
        return layout;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getStatusText() {
        return statusText;
    }
}
