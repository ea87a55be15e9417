package com.welvaren.sdk.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 键盘弹出时把 PageDialog 的内容移到获得焦点的输入框可见处，键盘收起后复原
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PageDialog pageDialog;

    LayoutChangeListener(PageDialog pageDialog) {
        this.pageDialog = pageDialog;
    }

    @Override
    public void onGlobalLayout() {
        // 记下每个输入框未被键盘挤压时的高度和纵坐标，供计算偏移
        for (Object item : pageDialog.editTexts) {
            EditText editText = (EditText) item;
            // Stops at the first input not yet laid out; the remaining inputs are measured on a
            // later layout pass.
            if (editText.getHeight() == 0) {
                break;
            }
            // The tag keeps {height, screen top} from the first measurement only, and
            // computeTopMargin reads it instead of the shifted position.
            if (editText.getTag() == null) {
                int[] location = new int[2];
                editText.getLocationOnScreen(location);
                editText.setTag(new Object[]{editText.getHeight(), location[1]});
            }
        }
        // Only an Activity window is measured; after reset() the context is null and this returns
        // here.
        if (!(pageDialog.context instanceof Activity)) {
            return;
        }
        Rect rect = new Rect();
        ((Activity) pageDialog.context).getWindow().getDecorView().getGlobalVisibleRect(rect);
        pageDialog.windowBottom = rect.bottom;
        pageDialog.rootLayout.getGlobalVisibleRect(rect);
        // A root bottom above the window bottom means the keyboard covers part of the dialog; the
        // shift is applied once until the keyboard goes away.
        if (!pageDialog.keyboardShifted && rect.bottom < pageDialog.windowBottom) {
            pageDialog.keyboardShifted = true;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pageDialog.contentLayout.getLayoutParams();
            pageDialog.applyMargins(params, rect.bottom);
            pageDialog.contentLayout.setLayoutParams(params);
        } else if (pageDialog.keyboardShifted && rect.bottom == pageDialog.windowBottom) {
            pageDialog.keyboardShifted = false;
            pageDialog.contentLayout.setLayoutParams(pageDialog.createContentLayoutParams());
        }
    }
}
