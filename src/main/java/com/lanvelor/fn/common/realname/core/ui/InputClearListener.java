package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;
import android.widget.EditText;

/**
 * 点击清除图标时清空输入框
 */
class InputClearListener implements View.OnClickListener {
    final RealNameDialog dialog;
    final EditText input;

    InputClearListener(RealNameDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Setting empty text fires the input's text watchers, so they see the cleared state as
        // well.
        input.setText("");
    }
}
