package com.welvaren.sdk.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框和Toast
 */
public class DialogUtil {

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 带"确定"按钮的提示框
     */
    public static void showMessage(Context context, String message) {
        // Null listener, so the button only dismisses.
        createBuilder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
