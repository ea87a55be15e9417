package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 输入行：标签、输入框，右侧可点击的文字按钮（如"获取验证码"）
 */
public class InputField {

    private LinearLayout layout;
    private TextView labelText;
    private EditText editText;
    private TextView actionButton;

    /**
     * Row of label, input and action text. Label and action stay hidden until setLabel or
     * setActionText gives them text.
     */
    public InputField(Context c) {
        layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(UiUtils.dpToPx(16f), 0, UiUtils.dpToPx(16f), 0);
        labelText = new TextView(c);
        labelText.setTextColor(LoginStyle.colorPrimaryText);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(LoginStyle.textSizeSmallDp));
        labelText.setPadding(0, 0, UiUtils.dpToPx(10f), 0);
        labelText.setVisibility(View.GONE);
        layout.addView(labelText);
        editText = new EditText(c);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(LoginStyle.textSizeSmallDp));
        // Width 0 with weight 1: the input fills whatever space the label and action text leave.
        layout.addView(editText, new LinearLayout.LayoutParams(0, UiUtils.dpToPx(44f), 1f));
        actionButton = new TextView(c);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15f));
        actionButton.setVisibility(View.GONE);
        layout.addView(actionButton);
    }

    /**
     * Sets the id on the row layout, not on the EditText, so RelativeLayout rules can refer to the
     * whole row.
     */
    public void setInputId(int id) {
        layout.setId(id);
    }

    public void setLabel(String label) {
        labelText.setText(label);
        labelText.setVisibility(View.VISIBLE);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public View getView() {
        return layout;
    }

    public void setActionText(CharSequence text) {
        actionButton.setText(text);
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * A state list lets the action text change color by state, as built by
     * LoginStyle.buildTextColorStates.
     */
    public void setActionTextColor(ColorStateList colors) {
        actionButton.setTextColor(colors);
    }

    public void setActionTextColor(int color) {
        actionButton.setTextColor(color);
    }

    public TextView getActionButton() {
        return actionButton;
    }

    /**
     * Shows or hides the whole row, label and action included.
     */
    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
