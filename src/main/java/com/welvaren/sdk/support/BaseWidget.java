package com.welvaren.sdk.support;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 页面的基类：根布局 rootLayout 中放内容布局 contentLayout，标题(title)，显示/隐藏时的回调
 */
public abstract class BaseWidget {

    /**
     * 主题色
     */
    public static int themeColor = 0xFFFF7800;

    public Context context;
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;
    private String title = "";

    /**
     * Builds the root and a full-size content layout inside it; subclasses put their views in
     * contentLayout.
     */
    public BaseWidget(Context context) {
        this.context = context;
        rootLayout = new RelativeLayout(context);
        contentLayout = new RelativeLayout(context);
        rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 页面标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 显示错误提示
     */
    public void showMessage(String message) {
        // The subclass decides how toasts look; showMessage always goes to the error toast.
        showErrorToast(message);
    }

    /**
     * 显示成功提示
     */
    public void showNotice(String message) {
        // showNotice always goes to the success toast.
        showSuccessToast(message);
    }

    public abstract void showErrorToast(String message);

    public abstract void showSuccessToast(String message);

    /**
     * 需要随键盘调整位置的输入框
     */
    protected ArrayList getFocusViews() {
        // Returns a new empty list on every call; the panel registers nothing for an empty list.
        return new ArrayList();
    }

    /**
     * 页面显示到面板上
     */
    protected void onShow() {
    }

    /**
     * 页面被其他页面盖住或移走
     */
    protected void onHide() {
    }

    /**
     * 释放页面持有的资源
     */
    public void release() {
    }

    /**
     * Teardown goes through release(), so subclasses override release() rather than this.
     */
    public void onDestroy() {
        release();
    }
}
