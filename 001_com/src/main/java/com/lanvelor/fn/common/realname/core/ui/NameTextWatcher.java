package com.lanvelor.fn.common.realname.core.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 输入框有内容时显示清除图标
 */
class NameTextWatcher implements TextWatcher {
    final RealNameDialog dialog;
    final ImageView resetButton;

    NameTextWatcher(RealNameDialog dialog, ImageView resetButton) {
        this.dialog = dialog;
        this.resetButton = resetButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        resetButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
