package com.lanvelor.common.realname.dialog;

import android.view.View;

/**
 * 点击身份证示例时回到身份证输入框
 */
class IdHintClickListener implements View.OnClickListener {
    final RealNameDialog owner;

    IdHintClickListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // idInput is assigned in buildIdRow before this listener is attached.
        owner.idInput.requestFocus();
    }
}
