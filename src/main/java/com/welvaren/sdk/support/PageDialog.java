/*
 * Builds and owns an Android Dialog whose content is a card: a thin top bar, a TitleBar, a
 * separator and a divider, a ContentView filling the rest, and optional bottom decorations. The
 * constructor creates the dialog first, then the view tree, and then sets that tree as the
 * dialog's content. Card size and centering margins come from the screen size in dp, chosen by
 * orientation. EditTexts registered through addEditTexts report focus to focusedView via
 * FocusTracker, and a global layout listener is attached to contentLayout. applyMargins and
 * computeTopMargin use the focused view to move the card up when the field nears the bottom of its
 * container.
 */
package com.welvaren.sdk.support;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.ui.UiUtils;

import java.util.ArrayList;


public class PageDialog implements PanelContract {

    Context context = null;
    /**
     * Nulled by dismiss. After that, show, setOnDismissListener and DialogFrameLayout's window
     * sizing all do nothing.
     */
    Dialog dialog = null;
    /**
     * 标题栏的文字
     */
    private String title = "";

    private boolean fullScreen = false;
    private boolean showBottomBar = false;
    /**
     * 内部找很多要求控件ID唯一，所以先定义好
     */
    public final int topBarId = 100002;
    /**
     * The IDs chain the RelativeLayout rules: top bar, then title bar (inputId), then separator,
     * then divider, then content. The content is also placed ABOVE bottomBarId.
     */
    public final int inputId = 100003;
    public final int separatorId = 100005;
    public final int dividerId = 100006;
    public final int bottomBarId = 100004;
    public final int rootId = 100001;
    /**
     * Card sizes in dp for the non-fullscreen card. Margins subtract these from the screen's dp
     * size and halve the result, so a screen smaller than the card gives a negative margin.
     */
    private final int landscapeWidth = 420;
    private final int landscapeHeight = 280;
    private final int portraitWidth = 320;
    private final int portraitHeight = 420;
    /**
     * Written by FocusTracker; null when no registered field has focus.
     */
    View focusedView;

    private TitleBar titleBar;
    private ContentView contentView;
    FrameLayout rootLayout;
    /**
     * 输入框在此控件上
     */
    RelativeLayout contentLayout;

    /**
     * 用来收vie之间移动的输入界面
     */
    ArrayList editTexts = new ArrayList();
    /**
     * Each field keeps using this one shared listener. It reports back to this dialog through
     * focusedView.
     */
    private View.OnFocusChangeListener focusListener = new FocusTracker(this);

    /**
     * 在键盘弹出的时候，界面布局会收到影响，此标志表示是否需要调整界面
     */
    boolean keyboardShifted = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);
    DialogHost.DialogCallback callback;
    int windowBottom;

    public PageDialog(Context context, String title, boolean fullScreen, boolean showBottomBar) {
        this.context = context;
        this.title = title;
        this.fullScreen = fullScreen;
        this.showBottomBar = showBottomBar;
        // The dialog must exist before content is set on it, and createDialog first dismisses any
        // earlier dialog.
        createDialog();
        createContentViews();
        dialog.setContentView(rootLayout);
    }

    /**
     * 根据当前焦点的view位置计算能显示在响应位置的布局
     *
     * @param topMargin    默认的距离上方的距离，在计算需要调整的时候，在此基础上进行偏移
     * @param containerLen 父视图的长度值
     * @param view         当前的focus获得者
     */
    private int computeTopMargin(int topMargin, int containerLen, View view) {
        int newTopMargin = topMargin;
        // With no focused view the card is pinned to the top, with a margin of 0, whatever the
        // current margin is.
        if (view == null) {
            newTopMargin = 0;
        } else {
            int bottomGap;
            int viewHeight = 0;
            int top = 0;
            // A tag must be an Object[] holding two Integers: [0] is the gap, also used as the
            // view height, and [1] is the top. Any other tag fails on the cast.
            if (view.getTag() != null) {
                Object obj[] = (Object[]) view.getTag();
                bottomGap = (Integer) obj[0];
                top = (Integer) obj[1];
                viewHeight = bottomGap;
            } else {
                //先获取view的大小。这里经过计算之后的view的大小，
                viewHeight = view.getHeight();
                //获取view在屏幕上的坐标（左上角顶点）
                int xy[] = new int[2];
                view.getLocationOnScreen(xy);
                top = xy[1];
                //view底部至少要留出的距离
                bottomGap = UiUtils.dpToPx(50f);
            }
            // Example: containerLen 1000, top 800, height 100 and gap 150 give bottom = 100. Since
            // 100 <= 150, the margin becomes topMargin - 50; a topMargin of 200 becomes 150.
            int bottom = containerLen - top - viewHeight;
            //理论上的上上方偏移
            int offset = topMargin - (bottomGap - bottom);
            // When the view's bottom lies above the gap, the current top margin is kept unchanged.
            if (bottom <= bottomGap) {
                //view的底部和键盘的有效区域相交了，所以动态调整内容布局的位置
                newTopMargin = offset;
            }
        }
        return newTopMargin;
    }

    /**
     * 重新刷新内容位置
     */
    final void applyMargins(FrameLayout.LayoutParams flp, int h) {
        //dp的宽
        int dpWidth = UiUtils.screenWidth * 160 / UiUtils.densityDpi;
        // Both branches differ only in the card width used to center it horizontally. With no
        // focused view the params are left untouched. Example: a 1080 px wide portrait screen at
        // 480 dpi is 360 dp wide, giving a left margin of (360 - 320) / 2 = 20 dp, which is then
        // converted to px. The right and bottom margins are reset to 0.
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            if (focusedView != null) {
                //横屏下，判断当前已经获得焦点的view
                int topMargin = computeTopMargin(flp.topMargin,
                    h, focusedView);
                int leftMargin = (dpWidth - landscapeWidth) / 2;
                flp.setMargins(UiUtils.dpToPx(leftMargin), topMargin, 0, 0);
            }
        } else {
            if (focusedView != null) {
                int topMargin = computeTopMargin(flp.topMargin,
                    h, focusedView);
                int leftMargin = (dpWidth - portraitWidth) / 2;
                flp.setMargins(UiUtils.dpToPx(leftMargin), topMargin, 0, 0);
            }
        }
    }

    /**
     * 创建承载内容的对话框
     */
    private void createDialog() {
        // Drops any dialog built earlier, so only one dialog is held at a time.
        dismiss();
        dialog = DialogHost.create(context,
            new DialogCallbackForwarder(this));

    }

    /**
     * 创建承载项目内容的容器
     */
    private void createContentViews() {
        // Using DialogFrameLayout as the root means that gaining window focus resizes the dialog
        // window.
        rootLayout = new DialogFrameLayout(this, context);
        contentLayout = new RelativeLayout(context);
        addContentLayout();
        createInputViews();
        createButtonViews();
        createBottomViews();
    }

    /**
     * 创建承载项目内容的容器布局，这里有适配性处理
     */
    private void addContentLayout() {
        rootLayout.addView(contentLayout, createContentLayoutParams());
    }

    /**
     * 创建内容布局容器的布局参数，此处需要根据显示适配
     *
     * @return FrameLayout.LayoutParams
     */
    final FrameLayout.LayoutParams createContentLayoutParams() {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Fullscreen fills the window with no margins. Otherwise the card has a fixed dp size and
        // is centered through its left and top margins.
        if (fullScreen) {
            flp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            //dp的宽和高
            int dpWidth = UiUtils.screenWidth * 160 / UiUtils.densityDpi;
            int dpHeight = UiUtils.screenHeight * 160 / UiUtils.densityDpi;
            if (UiUtils.screenWidth > UiUtils.screenHeight) {//横屏
                //dp转px
                flp.width = UiUtils.dpToPx(landscapeWidth);
                flp.height = UiUtils.dpToPx(landscapeHeight);
                //居中布局，所以水平和垂直方向的边距都是宽和高的一半
                dpWidth = (dpWidth - landscapeWidth) / 2;
                dpHeight = (dpHeight - landscapeHeight) / 2;
                flp.setMargins(UiUtils.dpToPx(dpWidth), UiUtils.dpToPx(dpHeight), 0, 0);
            } else {//竖屏
                flp.width = UiUtils.dpToPx(portraitWidth);
                flp.height = UiUtils.dpToPx(portraitHeight);
                dpWidth = (dpWidth - portraitWidth) / 2;
                dpHeight = (dpHeight - portraitHeight) / 2;
                flp.setMargins(UiUtils.dpToPx(dpWidth), UiUtils.dpToPx(dpHeight), 0, 0);

            }
        }
        return flp;
    }

    /**
     * 创建输入界面
     */
    private void createInputViews() {
        TextView topBar = new TextView(context);
        topBar.setBackgroundColor(0xffffffff);
        int radiu = UiUtils.dpToPx(2.5f);
        GradientDrawable background = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0xffffffff, 0xffffffff});

        // The radii come in top-left, top-right, bottom-right, bottom-left pairs, so only the top
        // corners are rounded.
        background.setCornerRadii(new float[]{
            radiu, radiu,
            radiu, radiu,
            0, 0,
            0, 0});
        // In fullscreen the top bar keeps its plain white background with square corners.
        if (!fullScreen) {
            topBar.setBackgroundDrawable(background);
        }
        topBar.setId(topBarId);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(3f));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        contentLayout.addView(topBar, params1);
        //
        titleBar = new TitleBar(context);
        // The title bar carries inputId because the separator is placed BELOW that ID.
        titleBar.getView().setId(inputId);
        titleBar.setText(title);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.BELOW, topBarId);
        contentLayout.addView(titleBar.getView(), params3);

        //
        TextView separator = new TextView(context);
        separator.setBackgroundColor(0xffffffff);
        separator.setId(separatorId);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(2.4f));
        params4.addRule(RelativeLayout.BELOW, inputId);
        contentLayout.addView(separator, params4);

        TextView divider = new TextView(context);
        divider.setBackgroundColor(0xff888888);
        divider.setId(dividerId);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(0.6f));
        params5.addRule(RelativeLayout.BELOW, separatorId);
        contentLayout.addView(divider, params5);

    }

    /**
     * 创建用户选项界面
     */
    private void createButtonViews() {
        //
        TextView bottomBar = new TextView(context);
        int radiu = UiUtils.dpToPx(2.5f);
        GradientDrawable background = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0xffffffff, 0xffffffff});

        // Only the bottom corners are rounded, matching the top bar's rounded top corners.
        background.setCornerRadii(new float[]{
            0, 0,
            0, 0,
            radiu, radiu,
            radiu, radiu});
        bottomBar.setBackgroundDrawable(background);
        bottomBar.setId(bottomBarId);

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(5f));
        params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The bottom bar is skipped in fullscreen, but the content view still names bottomBarId in
        // its ABOVE rule.
        if (!fullScreen) {
            contentLayout.addView(bottomBar, params6);
        }
        contentView = new ContentView(context);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params7.addRule(RelativeLayout.BELOW, dividerId);
        params7.addRule(RelativeLayout.ABOVE, bottomBarId);
        // The content fills the space between the divider and the bottom bar.
        contentLayout.addView(contentView.getView(), params7);
    }

    /**
     * 在8*dp的位置创建同个重叠的布局，用于填补上下布局之间空隙
     */
    @SuppressLint("ResourceType")
    private void createBottomViews() {
        TextView view = new TextView(context);
        GradientDrawable overlay = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xffffffff, 0xffffffff});

        overlay.setCornerRadii(new float[]{
            0, 0,
            0, 0,
            0, 0,
            0, 0});
        view.setBackgroundDrawable(overlay);
        // A local ID that is not among the public ones, used only so the shadow can be placed
        // ABOVE this strip.
        int underBottomBarId = 101001;
        view.setId(underBottomBarId);
        //
        TextView shadow = new TextView(context);
        GradientDrawable background = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x00ffffff, 0xffffffff});
        shadow.setBackgroundDrawable(background);
        // Nothing is added unless showBottomBar is set. Both views are added after the content
        // view, so they draw over its lower edge.
        if (showBottomBar) {
            // In fullscreen the strip sits at the parent bottom; otherwise it sits just above the
            // bottom bar.
            if (fullScreen) {
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(8.0f));
                params6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                contentLayout.addView(view, params6);
                //禁止覆盖用户选项列表
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(20.0f));
                params7.addRule(RelativeLayout.ABOVE, underBottomBarId);
                contentLayout.addView(shadow, params7);
            } else {
                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(8.0f));
                params6.addRule(RelativeLayout.ABOVE, bottomBarId);
                contentLayout.addView(view, params6);
                //禁止覆盖用户选项列表
                RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(20.0f));
                params7.addRule(RelativeLayout.ABOVE, underBottomBarId);
                contentLayout.addView(shadow, params7);
            }
        }
    }

    @Override
    public ContentView getContentView() {
        return contentView;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // After dismiss this does nothing, because the dialog reference is gone.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setCallback(DialogHost.DialogCallback callback) {
        // DialogCallbackForwarder reads this field on each back press, so a new callback applies
        // right away, and null silences back presses.
        this.callback = callback;
    }

    @Override
    public void setButtonListener(ContentView.ContentListener buttonListener) {
        if (contentView != null) {
            contentView.setListener(buttonListener);

        }
    }

    @Override
    public void setBackListener(TitleBar.BackListener inputListener) {
        if (titleBar != null) {
            titleBar.setListener(inputListener);
        }
    }

    @Override
    public void setTitle(String text) {
        if (titleBar != null) {
            titleBar.setText(text);
        }
    }

    @Override
    public void addEditTexts(ArrayList addList) {
        // A null or empty list is ignored. Every element must be an EditText, or the cast in the
        // loop throws.
        if (addList != null && addList.size() > 0) {
            editTexts.addAll(addList);
            for (EditText editText : (ArrayList<EditText>) addList) {
                editText.setOnFocusChangeListener(focusListener);
            }
            // The layout listener is registered on each non-empty call.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void setBackButtonVisible(boolean enable) {
        if (titleBar != null) {
            titleBar.setBackButtonVisible(enable);
        }
    }

    @Override
    public void reset() {
        // Dialog and listeners are left as they are; dismiss and clearFocusListeners handle those.
        // Afterwards the title and content setters do nothing, and getTitle returns an empty
        // string.
        editTexts.clear();
        focusedView = null;
        if (titleBar != null) {
            titleBar.onDestroy();
            titleBar = null;
        }
        if (contentView != null) {
            contentView.onDestroy();
            contentView = null;
        }
        callback = null;
        context = null;
    }

    @Override
    public String getTitle() {
        // Reads from the title bar, not the title field, so it reflects setTitle calls and is
        // empty after reset.
        return titleBar != null ? titleBar.getText() : "";
    }

    @Override
    public Object getFocusedViewAsObject() {
        return getFocusedView();
    }

    @Override
    public void show() {
        // The dialog is built only in the constructor, so once dismissed, this PageDialog cannot
        // be shown again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so dismiss always ends the dialog's use.
        dialog = null;
    }

    @Override
    public void clearFocusListeners() {
        // Unhooks every registered field, then forgets them. Fields added later must be registered
        // again through addEditTexts.
        for (EditText editText : (ArrayList<EditText>) editTexts) {
            editText.setOnFocusChangeListener(null);
        }
        editTexts.clear();
        contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public View getFocusedView() {
        return focusedView;
    }
}
