package com.welvaren.sdk.support.feedback;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 上传进度框：进度条、百分比和"取消"按钮；取消只通知 onCancelRequested，由它决定是否关闭
 */
public abstract class UploadProgressDialog implements View.OnClickListener {

    private Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView percentText;

    public UploadProgressDialog(Context context) {
        UiUtils.init(context);
        int padding = UiUtils.dpToPx(16f);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("图片上传中");
        layout.addView(title);
        // The horizontal style is needed for a determinate bar, because the default style is an
        // indeterminate spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(UiUtils.dpToPx(240f), LinearLayout.LayoutParams.WRAP_CONTENT));
        percentText = new TextView(context);
        percentText.setText("0%");
        layout.addView(percentText);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding / 2, padding, 0);
        cancel.setOnClickListener(this);
        layout.addView(cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog. Only onCancelRequested decides
        // whether hideDialog is called.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public abstract void onCancelRequested();

    /**
     * Only the cancel text registers this listener, so every click is a cancel request.
     */
    @Override
    public void onClick(View v) {
        onCancelRequested();
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * After release, showDialog and hideDialog do nothing, but updateProgress still writes to the
     * detached views.
     */
    public void releaseDialog() {
        hideDialog();
        dialog = null;
    }

    /**
     * 进度（0-100）
     */
    public void updateProgress(int progress) {
        // The bar clamps values outside 0–100, but the text shows the value as given.
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");
    }
}
