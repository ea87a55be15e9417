/*
 * Base page widget that builds overlay views on rootLayout only when they are first needed: a
 * primary loading indicator with a full-size mask, a secondary loading panel with its own mask,
 * and a top-aligned toast. Both loading layers are torn down and detached when dismissed, with
 * their fields nulled, so the next show builds them again. A LifecycleHelper is started in the
 * constructor and stopped in onDestroy. The presenter passed to attachPresenter is what
 * getController returns.
 */
package com.welvaren.sdk.support;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.login.LoadingIndicator;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.base.util.ViewAnimator;

public abstract class BasePage extends BaseWidget implements Contract,PageCallback {

    public static int toastFadeInMs = 750;
    public static int toastStayMs = 1500;
    public static int toastFadeOutMs = 500;
    /**
     * 所有提示持续时间
     */
    public static int durationTotal = toastFadeInMs + toastStayMs + toastFadeOutMs;
    protected LifecycleHelper lifecycleHelper;
    protected SupportView presenter;
    private LoadingIndicator loadingIndicator = null;
    /**
     * Guards showLoading, so the indicator's show runs once until dismissLoading resets this flag.
     */
    private boolean loadingShown = false;
    private LoadingMask primaryPanel = null;
    private LoadingMask secondaryPanel = null;
    private LoadingPanel secondaryLoading;
    private boolean secondaryShown;
    private TextView toastView;
    /**
     * ARGB backgrounds used by the success and error toasts. They replace the opaque color that
     * createToastView sets.
     */
    private int successColor = 0xE5008F69;
    private int errorColor = 0xE5FF415C;

    public BasePage(Context context) {
        super(context);
        // getHelper creates the helper if it does not exist yet, so it is built and started during
        // construction.
        initHelper();
    }

    private void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    private void initHelper() {
        getHelper().start();
    }

    /**
     * 创建等待界面布局
     */
    private void createLoadingViews() {
        loadingIndicator = new LoadingIndicator(context);
        loadingIndicator.init();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is the value of RelativeLayout.TRUE, which turns the centering rule on.
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rootLayout.addView(loadingIndicator.getView(), params1);
        primaryPanel = new LoadingMask(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(primaryPanel.getView(), params2);
    }

    /**
     * 创建二级等待界面布局
     */
    private void createSecondaryLoadingViews() {
        secondaryLoading = new LoadingPanel(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rootLayout.addView(secondaryLoading.getView(), params1);
        secondaryPanel = new LoadingMask(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(secondaryPanel.getView(), params2);
    }

    /**
     * 创建toast界面
     */
    private void createToastView() {
        toastView = new TextView(context);
        toastView.setBackgroundColor(0xFF008F69);
        toastView.setGravity(Gravity.CENTER);
        toastView.setText("您的反馈已经提交成功");
        toastView.setTextColor(0xFFFFFFFF);
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16f));
        toastView.setPadding(0, UiUtils.dpToPx(8f), 0, UiUtils.dpToPx(8f));
        // The toast starts hidden; ViewAnimator takes care of showing it and fading it out.
        toastView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        rootLayout.addView(toastView, params1);
    }

    @Override
    public void attachPresenter(SupportView presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示加载界面，以及其中的文本提示
     *
     * @param message 加载提示语
     */
    public void showLoading(String message) {
        // The soft keyboard is closed before the overlay appears.
        hideKeyboard(context, rootLayout);
        // A null or blank message falls back to a default waiting text.
        if (StringUtils.isBlank(message)) {
            message = "请稍候...";
        }
        if (loadingIndicator == null) {
            createLoadingViews();
        }
        // While the indicator is already shown, a new message is ignored rather than replacing the
        // current one.
        if (!loadingShown) {
            loadingIndicator.show(message);
            loadingShown = true;
        }
    }

    public void showSuccessToast(String message) {
        if (toastView == null) {
            createToastView();
        }
        // A blank message still creates the toast view on first use, but nothing is shown.
        if (!StringUtils.isBlank(message)) {
            toastView.setText(message);
            toastView.setBackgroundColor(successColor);
            ViewAnimator.animate(toastView, toastFadeInMs, toastStayMs, toastFadeOutMs);
        }
    }

    @Override
    public SupportView getController() {
        return presenter;
    }

    public void showErrorToast(String message) {
        if (toastView == null) {
            createToastView();
        }
        if (!StringUtils.isBlank(message)) {
            toastView.setText(message);
            toastView.setBackgroundColor(errorColor);
            ViewAnimator.animate(toastView, toastFadeInMs, toastStayMs, toastFadeOutMs);
        }
    }

    @Override
    public void onDestroy() {
        // Only the primary indicator is dismissed here. The helper is stopped after the superclass
        // teardown.
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
            loadingIndicator = null;
        }
        super.onDestroy();
        getHelper().stop();
    }

    @Override
    public PageCallback getView() {
        return this;
    }

    /**
     * @return the lifecycleHelper
     */
    protected LifecycleHelper getHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new LifecycleHelper(this);
        }
        return lifecycleHelper;
    }

    /**
     * 隐藏加载界面
     */
    public void dismissLoading() {
        // createLoadingViews always builds the indicator and the mask together, so a non-null
        // indicator means primaryPanel exists too.
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
            primaryPanel.onDestroy();
            rootLayout.removeView(loadingIndicator.getView());
            rootLayout.removeView(primaryPanel.getView());
            // Clearing both references makes the next showLoading rebuild and re-add the views.
            loadingShown = false;
            loadingIndicator = null;
            primaryPanel = null;
        }
    }

    /**
     * 显示自动二级加载
     */
    public void showSecondaryLoading() {
        hideKeyboard(context, rootLayout);
        if (secondaryLoading == null) {
            createSecondaryLoadingViews();
        }
        // A second call while the panel is visible does nothing.
        if (!secondaryShown) {
            secondaryLoading.show();
            secondaryShown = true;
        }
    }

    /**
     * 隐藏二级自动等待
     */
    public void hideSecondaryLoading() {
        // The panel and its mask are created together, so checking one is enough; both are nulled
        // so the next show rebuilds them.
        if (secondaryLoading != null) {
            secondaryLoading.dismiss();
            secondaryPanel.onDestroy();
            rootLayout.removeView(secondaryLoading.getView());
            rootLayout.removeView(secondaryPanel.getView());
            secondaryShown = false;
            secondaryLoading = null;
            secondaryPanel = null;
        }
    }


}
