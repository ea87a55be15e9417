package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.widget.Button;

/**
 * 一种充值方式的按钮：服务器的方式码(payType)和标识(tag)
 */
class PayButton extends Button {
    /**
     * The server's pay type, sent as payType when the order is created.
     */
    final int payType;
    /**
     * A plain field, separate from View.setTag, compared against "sms", "wx", "coin" and the like.
     */
    final String tag;

    PayButton(Context context, int payType, String tag, String label) {
        super(context);
        this.payType = payType;
        this.tag = tag;
        setText(label);
    }

    void setLabel(String label) {
        setText(label);
    }

    /**
     * Maps to setEnabled, so a disabled button gets no clicks.
     */
    void setActive(boolean active) {
        setEnabled(active);
    }
}
