/*
 * Builds and shows a full-screen, non-cancelable Android dialog that tells a minor player about
 * play-time and payment limits, with a confirm button and a hidden opt-out checkbox. The
 * constructor first sets up the Dialog window and then builds the view tree in code: a
 * DialogRootLayout holds a rounded RelativeLayout card, and the title, the scrolling message and
 * the button row are stacked inside it using fixed view ids. Clicks and checkbox changes go to
 * ClickListener and CheckChangeListener, which read the callback field and call dismissDialog.
 * Callers construct the dialog, may call setPlayerName and setCallback, and then call show.
 */
package com.lanvelor.common.realname.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

public class AddictionDialog {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView checkBox;
    private RelativeLayout bottomLayout;
    private RelativeLayout container;
    /**
     * Package-visible so the listener classes can reach it; it may stay null, and both listeners
     * check for that before calling it.
     */
    Callback callback;
    /**
     * Set to null by dismissDialog, after which show and the focus handler in DialogRootLayout do
     * nothing.
     */
    Dialog dialog;

    /**
     * These fixed ids feed the RelativeLayout BELOW rules that chain title, content, button row
     * and checkbox, so they must stay distinct from each other.
     */
    private int titleLayoutId = 10002;
    private int contentLayoutId = 10004;
    private int bottomLayoutId = 10006;
    private int buttonId = 10007;

    protected TextView confirmButton;
    private String title = "防沉迷提醒";
    /**
     * setPlayerName replaces the xxxx placeholder; the text sits in a scroll view of fixed height,
     * so its length does not change the card height.
     */
    private String message = "玩家xxxx:\n由于你的账号为未成年人，将会受到防沉迷限制，具体规则如下：\n未成年人每日22时~次日8时禁止游戏\n未成年人法定节假日游戏时长≤3小时/日；其他时间≤1.5小时/日\n小于8周岁禁止充值\n大于等于8周岁小于16周岁，单次金额≤50元；单月累计≤200元\n大于等于16周岁小于18周岁，单次金额≤100元；单月累计≤400元";
    private String buttonText = "我知道了，进入游戏";
    private String checkBoxText = "已深刻了解，下次不再出现";
    private View.OnClickListener clickListener = new ClickListener(this);

    public AddictionDialog(Context context) {
        this.context = context;
        // setupWindow must run before buildLayout: it creates the Dialog that buildLayout sets
        // content on, and it calls DisplayUtil.init before any size is computed through
        // DisplayUtil.
        setupWindow();
        buildLayout();
    }

    private void setupWindow() {
        dialog = new Dialog(this.context);
        DisplayUtil.init(this.context);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.horizontalMargin = 0.0f;
        params.verticalMargin = 0.0f;
        params.horizontalWeight = 0.0f;
        params.verticalWeight = 0.0f;
        params.alpha = 1.0f;
        window.setAttributes(params);
        // Clearing the window background and the decor padding leaves only the card visible, with
        // no default dialog frame or inset around it.
        window.setBackgroundDrawable(null);
        dialog.onWindowAttributesChanged(params);
        // Neither a back press nor an outside touch closes the dialog; in these files only a click
        // handled by ClickListener leads to dismissDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(0);
        decorView.setPadding(0, 0, 0, 0);
    }

    private void buildLayout() {
        int corners;
        FrameLayout root = new DialogRootLayout(this, this.context);
        this.container = new RelativeLayout(this.context);
        root.addView(this.container, this.createLayoutParams());
        corners = DisplayUtil.dpToPx(5.0f);
        // Both gradient stops are the same colour, so the fill is solid and only the 5dp corner
        // radius shapes it.
        GradientDrawable bg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1 , -1});
        bg.setCornerRadius(corners);

        this.container.setBackgroundDrawable(bg);
        // The sections stack vertically through the BELOW rules tied to the fixed ids.
        addTitle();
        addMessage();
        addButtons();
        this.dialog.setContentView(root);
    }

    private void addTitle() {
        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setId(titleLayoutId);
        TextView textView = new TextView(this.context);
        textView.setTextColor(Color.BLACK);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so every text size here is the pixel value
        // returned by dpToPx.
        textView.setTextSize(0, DisplayUtil.dpToPx(20.0f));
        textView.setText(this.title);
        textView.setGravity(Gravity.CENTER);
        Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
        textView.setTypeface(font);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(0.0f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleLayout.addView(textView, params);
        titleView = textView;
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(titleLayout, params);
    }

    private void addMessage() {
        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setId(contentLayoutId);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        ScrollView scrollView = new ScrollView(context);

        TextView textView = new TextView(this.context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        textView.setText(message);
        this.messageView = textView;
        scrollView.addView(textView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The fixed 180dp height together with the ScrollView lets a long message scroll instead
        // of growing the card.
        layoutParams.height = DisplayUtil.dpToPx(180.0f);
        contentLayout.addView(scrollView, layoutParams);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(12.0f));
        params.addRule(RelativeLayout.BELOW, titleLayoutId);
        container.addView(contentLayout, params);
    }

    private void addButtons() {
        bottomLayout = new RelativeLayout(this.context);
        bottomLayout.setId(bottomLayoutId);

        int corners = DisplayUtil.dpToPx(2.0f);
        GradientDrawable bg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-10185235 , -10185235});
        bg.setCornerRadius(corners);


        TextView btn = new TextView(context);
        btn.setId(buttonId);
        btn.setPadding( DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(8.0f), DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(8.0f));
        btn.setText(buttonText);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundDrawable(bg);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        confirmButton = btn;
        // The shared listener reports confirmation to the callback and then dismisses the dialog.
        confirmButton.setOnClickListener(this.clickListener);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bottomLayout.addView(confirmButton, params);

        CheckBox cb = new CheckBox(context);
        cb.setText(checkBoxText);
        cb.setGravity(Gravity.CENTER);
        cb.setTextColor(Color.BLACK);
        cb.setTextSize(0, DisplayUtil.dpToPx(15f));
        // Each toggle is forwarded to the callback through CheckChangeListener.
        cb.setOnCheckedChangeListener(new CheckChangeListener(this));
        checkBox = cb;
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(0.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, buttonId);
        bottomLayout.addView(checkBox, params);
        // The "don't show again" option is built but kept hidden
        checkBox.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, contentLayoutId);
        container.addView(bottomLayout, params);
    }

    /**
     * The null check and the reset make every call after the first a no-op, so the dialog is
     * dismissed at most once.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = null;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        // -2 is WRAP_CONTENT; the height stays at that value, while the width gets a fixed dp size
        // that is capped to the screen width minus a 10dp margin on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        int awidth = DisplayUtil.screenWidth - DisplayUtil.dpToPx(10.0f)*2;
        int aheight = DisplayUtil.screenHeight - DisplayUtil.dpToPx(10.0f)*2;
        // Landscape screens get a slightly wider dialog
        if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
            layoutParams.width = DisplayUtil.dpToPx(450f);
        } else {
            layoutParams.width = DisplayUtil.dpToPx(430f);
        }

        // Example: on a 1080-pixel-wide portrait screen where dpToPx(430f) is 1290 and dpToPx(10f)
        // is 30, awidth is 1020, so the width is capped to 1020.
        if(layoutParams.width > awidth) {
            layoutParams.width = awidth;
        }

        if (layoutParams.height > aheight) {
            layoutParams.height = aheight;
        }

        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces every xxxx in the current message and updates the view at once; after the first
     * call no placeholder remains, so later calls leave the name unchanged. A null name throws
     * NullPointerException from String.replace.
     */
    public void setPlayerName(String name) {
        this.message = this.message.replace("xxxx", name);
        this.messageView.setText(this.message);
    }

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    /**
     * onConfirmed runs before the dialog is dismissed; onCheckChanged reports each checkbox
     * toggle.
     */
    public static interface Callback {
        public void onConfirmed();
        public void onCheckChanged(boolean isChecked);
    }
}
