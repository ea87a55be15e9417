package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;

/**
 * 点击身份证示例时回到身份证输入框
 */
class IdHintClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    IdHintClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // idInput is assigned in initIdRow before this listener is attached, so it is set whenever
        // the hint can be clicked.
        dialog.idInput.requestFocus();
    }
}
