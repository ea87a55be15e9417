package com.welvaren.sdk.support;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.support.account.PageManager;

import java.util.ArrayList;

/**
 * 在面板中依次显示的一组页面：页面栈、标题栏按钮和返回键的处理，面板关闭时释放所有页面。
 * 创建后成为 PageManager 的当前页面组。
 */
public abstract class PageStack implements DialogInterface.OnDismissListener, TitleBar.BackListener,
        DialogHost.DialogCallback {

    /**
     * 页面切换后再做下一步的等待时间（毫秒）
     */
    public static int DELAY = 300;

    public Context context;
    protected PanelContract host;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener buttonListener;
    private final ArrayList<BasePage> pages = new ArrayList<BasePage>();
    private final ArrayList<Boolean> buttons = new ArrayList<Boolean>();

    /**
     * Registers itself with the host for dismiss, the title-bar button and the back key, and
     * becomes PageManager's active group in place of any earlier one.
     */
    public PageStack(Context context, PanelContract host, DialogInterface.OnDismissListener listener) {
        this.context = context;
        this.host = host;
        this.dismissListener = listener;
        host.setOnDismissListener(this);
        host.setBackListener(this);
        host.setCallback(this);
        PageManager.getInstance().setActivePage(this);
    }

    /**
     * 显示新页面，原页面留在栈中
     *
     * @param showButton 是否显示标题栏按钮
     */
    public void push(BasePage page, boolean showButton) {
        BasePage current = getCurrentView();
        if (current != null) {
            current.onHide();
            // Unregisters the outgoing page's inputs before show() registers the new page's.
            host.clearFocusListeners();
            content().removeView(current.rootLayout);
        }
        pages.add(page);
        buttons.add(showButton);
        show(page, showButton);
    }

    /**
     * 回到上一个页面；当前页面在 DELAY 之后移走并释放，其间它安排的操作照常执行
     */
    public void refresh() {
        int last = pages.size() - 1;
        // Needs at least two pages; the bottom page is never popped here.
        if (last < 1) {
            return;
        }
        final BasePage top = pages.remove(last);
        buttons.remove(last);
        top.onHide();
        host.clearFocusListeners();
        final FrameLayout frame = content();
        // The popped page stays in the frame for DELAY ms under the page being shown, then is
        // removed and destroyed.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.removeView(top.rootLayout);
                top.onDestroy();
            }
        }, DELAY);
        show(pages.get(last - 1), buttons.get(last - 1));
    }

    private FrameLayout content() {
        return (FrameLayout) host.getContentView().getView();
    }

    private void show(BasePage page, boolean showButton) {
        // addView rejects a view that already has a parent, so the page is detached first.
        if (page.rootLayout.getParent() != null) {
            ((ViewGroup) page.rootLayout.getParent()).removeView(page.rootLayout);
        }
        content().addView(page.rootLayout, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        host.setTitle(page.getTitle());
        host.setBackButtonVisible(showButton);
        host.addEditTexts(page.getFocusViews());
        host.show();
        page.onShow();
    }

    /**
     * 当前显示的页面
     */
    public BasePage getCurrentView() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public void setTitle(String title) {
        host.setTitle(title);
    }

    /**
     * 替换标题栏按钮和返回键的处理，null 时恢复默认：回到上一页，没有上一页时关闭
     */
    public void setButtonListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    /**
     * 关闭面板
     */
    public void closePage() {
        host.dismiss();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        BasePage current = getCurrentView();
        // A custom listener replaces the default for both the title-bar button and the back key;
        // it gets the current page's root, or null when there is no page.
        if (buttonListener != null) {
            buttonListener.onClick(current != null ? current.rootLayout : null);
        } else if (pages.size() > 1) {
            refresh();
        } else {
            closePage();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pages are released before the caller's listener runs.
        execute();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * 面板已关闭：释放所有页面
     */
    public void execute() {
        // Destroys pages from top to bottom, and clears the active group only if no newer group
        // has taken its place.
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).onDestroy();
        }
        pages.clear();
        buttons.clear();
        if (PageManager.getInstance().getActivePage() == this) {
            PageManager.getInstance().setActivePage(null);
        }
    }
}
