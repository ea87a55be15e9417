package com.welvaren.sdk.base.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.DialogUtil;

/**
 * 用户协议和隐私政策：同意后才继续
 */
public class ProtocolDialog {
    private final Context context;
    private final Listener listener;

    public ProtocolDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dpToPx(16f);
        // No bottom padding, because the dialog buttons follow directly.
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(context);
        message.setText("请阅读并同意《用户协议》和《隐私政策》后继续。");
        layout.addView(message);
        layout.addView(link("《用户协议》", Sdk.getInstance().getAgreementUrl()));
        layout.addView(link("《隐私政策》", Sdk.getInstance().getPrivacyUrl()));
        // This dialog does not record agreement; that is left to the listener.
        AlertDialog dialog = DialogUtil.createBuilder(context)
                .setTitle("用户协议和隐私政策")
                .setView(layout)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNegativeButton("不同意", null)
                .create();
        // Not cancelable, so back or an outside tap cannot close it without a choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    private TextView link(final String title, final String url) {
        TextView link = new TextView(context);
        link.setText(title);
        link.setTextColor(0xFF3478F6);
        link.setPadding(0, UiUtils.dpToPx(8f), 0, 0);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The substring strips the first and last characters, so "《用户协议》" becomes the page
                // title "用户协议".
                LoginController.getInstance().openWebPage(context, title.substring(1, title.length() - 1), url, true, false);
            }
        });
        return link;
    }

    public interface Listener {
        void onAgreed();
    }
}
