package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 输入框获得或失去焦点时切换所在行的边框
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final RealNameDialog dialog;
    final LinearLayout row;

    InputFocusListener(RealNameDialog dialog, LinearLayout row) {
        this.dialog = dialog;
        this.row = row;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus lands on the EditText, not on the row, so the row background is swapped here by
        // hand; a new drawable is built on every change.
        row.setBackgroundDrawable(dialog.createInputBarBackground(hasFocus));
    }
}
