package com.welvaren.sdk.support;

import android.content.DialogInterface;

import com.welvaren.sdk.base.ui.DialogHost;

import java.util.ArrayList;

/**
 * 显示页面的面板（对话框）：标题栏、页面区域、键盘弹出时随焦点输入框调整位置
 */
public interface PanelContract {

    /**
     * 放页面的区域
     */
    ContentView getContentView();

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    /**
     * 返回键的回调
     */
    void setCallback(DialogHost.DialogCallback callback);

    /**
     * Listener for clicks on the content area's button.
     */
    void setButtonListener(ContentView.ContentListener listener);

    /**
     * 标题栏按钮的回调
     */
    void setBackListener(TitleBar.BackListener listener);

    /**
     * 标题
     */
    void setTitle(String text);

    String getTitle();

    /**
     * 是否显示标题栏按钮
     */
    void setBackButtonVisible(boolean enabled);

    /**
     * 需要随键盘调整位置的输入框
     */
    void addEditTexts(ArrayList editTexts);

    void clearFocusListeners();

    /**
     * The focused view is returned typed as Object, so callers cast it to the type they expect.
     */
    Object getFocusedViewAsObject();

    void show();

    void dismiss();

    void reset();
}
