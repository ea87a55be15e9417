package com.lanvelor.common.realname.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 实名/防沉迷提示框：AntiAddictionTipView 放在弹框中。
 * closeMode 1 只有一个按钮，2 为取消/退出按钮和认证按钮；稍后认证为标题栏的文字。
 * 子类覆盖 onXxxClick 处理按钮；取消按钮关闭弹框时回调 onCancelClick。
 */
public class AntiAddictionDialog {
    protected Context context;
    private final Dialog dialog;
    private final AntiAddictionTipView tipView;
    private int closeMode = 1;
    private boolean exitButton = false;

    public AntiAddictionDialog(Context context) {
        this.context = context;
        // Complete and switch-account use dismiss, not cancel, so they do not trigger
        // onCancelClick. The know/exit button goes through onButtonClick.
        this.tipView = new AntiAddictionTipView(context) {
            @Override
            protected void onKnowClick() {
                onButtonClick();
            }

            @Override
            protected void onCompleteInfoClick() {
                dismiss();
                onAuthClick();
            }

            @Override
            protected void onSwitchAccountClick() {
                dismiss();
                onLaterClick();
            }
        };
        this.dialog = DialogFactory.create(context, null);
        FrameLayout root = new FrameLayout(context);
        float width = DisplayUtil.isLandscape() ? DialogSize.landscapeWidth : DialogSize.portraitWidth;
        root.addView(tipView.getView(), new FrameLayout.LayoutParams(DisplayUtil.dpToPx(width), -2, Gravity.CENTER));
        dialog.setContentView(root);
        // Runs for the back key when the dialog is cancelable, and also for the cancel() in
        // onButtonClick.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onCancelClick();
            }
        });
    }

    // 取消/进入游戏/退出按钮
    private void onButtonClick() {
        // cancel() also fires the cancel listener, so onCancelClick is called as well as
        // onExitClick or onEnterClick.
        dialog.cancel();
        if (exitButton) {
            onExitClick();
        } else {
            onEnterClick();
        }
    }

    public AntiAddictionDialog setTitle(String title) {
        tipView.setTitle(title);
        return this;
    }

    public AntiAddictionDialog setMessage(String message) {
        tipView.setContent(message);
        return this;
    }

    /**
     * Sets the text of both the two-button row and the single button, so it shows whichever mode
     * is active.
     */
    public AntiAddictionDialog setCancelText(String text) {
        tipView.setKnowText(text);
        tipView.setKnowOnlyText(text);
        return this;
    }

    public AntiAddictionDialog setConfirmText(String text) {
        tipView.setCompleteText(text);
        return this;
    }

    public void setAuthText(String text) {
        tipView.setCompleteText(text);
    }

    public void setExitText(String text) {
        // Turns the know button into the exit action for the rest of this dialog's life. Nothing
        // here resets it.
        exitButton = true;
        setCancelText(text);
    }

    /**
     * The tip view starts with both button layouts hidden, so mode 1 or 2 must be set before
     * showing.
     */
    public void setCloseMode(int mode) {
        closeMode = mode;
        tipView.setMode(mode);
    }

    public void setDialogType(int type) {
        setCloseMode(type);
    }

    public void setLaterVisible(boolean visible) {
        tipView.setSwitchAccountVisible(visible);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void updateCountdownText(String text) {
        // Writes the countdown to whichever button the current mode shows.
        if (closeMode == 1) {
            tipView.setKnowOnlyText(text);
        } else {
            tipView.setKnowText(text);
        }
    }

    // 倒计时结束按点击取消/进入游戏按钮处理
    public void onCountdownFinish() {
        if (isShowing()) {
            onButtonClick();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void onLaterClick() {
    }

    public void onEnterClick() {
    }

    public void onAuthClick() {
    }

    public void onCancelClick() {
    }

    public void onExitClick() {
    }
}
