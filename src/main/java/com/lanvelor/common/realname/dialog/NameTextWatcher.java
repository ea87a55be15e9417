package com.lanvelor.common.realname.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 输入框有内容时显示清除图标（两个实名认证框共用）
 */
public class NameTextWatcher implements TextWatcher {
    /**
     * The owner is kept but not read; one watcher class serves both inputs.
     */
    final Object owner;
    final ImageView clearIcon;

    public NameTextWatcher(Object owner, ImageView clearIcon) {
        this.owner = owner;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the icon's slot, so the input's width does not change
        // as text comes and goes.
        clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
