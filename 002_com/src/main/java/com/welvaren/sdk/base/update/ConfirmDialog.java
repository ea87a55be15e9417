package com.welvaren.sdk.base.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 确认框：标题、内容，确定和取消两个按钮（style 1 只有确定按钮）。
 * 子类覆盖 onPositiveClick / onNegativeClick 处理按钮；可关闭时按返回键关闭，回调 onClosed
 */
public class ConfirmDialog {

    protected Context context;
    private final Dialog dialog;
    private final TextView titleText;
    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;

    public ConfirmDialog(Context context) {
        this.context = context;
        dialog = DialogHost.create(context, null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dpToPx(16f);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiUtils.dpToPx(8f));
        layout.setBackgroundDrawable(background);
        titleText = new TextView(context);
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18f));
        titleText.setGravity(Gravity.CENTER);
        layout.addView(titleText);
        messageText = new TextView(context);
        messageText.setTextColor(0xFF666666);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15f));
        messageText.setPadding(0, padding, 0, padding);
        layout.addView(messageText);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        positiveButton.setTextColor(0xFFFF7800);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);
        FrameLayout root = new FrameLayout(context);
        root.addView(layout, new FrameLayout.LayoutParams(UiUtils.dpToPx(300f), FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        dialog.setContentView(root);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPositiveClick();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onNegativeClick();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onClosed();
            }
        });
    }

    public void setTexts(String title, String message, String positive, String negative) {
        titleText.setText(title);
        messageText.setText(message);
        positiveButton.setText(positive);
        negativeButton.setText(negative);
    }

    /**
     * 1 只有确定按钮，2 确定和取消按钮
     */
    public void setStyle(int style) {
        negativeButton.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否可以按返回键关闭
     */
    public void setCloseable(boolean closeable) {
        dialog.setCancelable(closeable);
    }

    public void showDialog() {
        dialog.show();
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }

    public void onClosed() {
    }
}
