/*
 * Builds the content view of a real-name and anti-addiction prompt in code, with no XML. One
 * RelativeLayout holds a title bar with an optional switch-account link, a divider, an
 * HTML-capable message, an optional award banner, a button area and a notice strip. The build
 * steps must run in a fixed order, because later layout rules point at ids that earlier steps set.
 * Both button layouts start hidden, so a caller must pick one with setMode before showing the
 * view. Every control's click goes through one AuthTipClickListener, which calls the protected
 * on*Click hooks.
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.ResourceHelper;
import com.lanvelor.common.realname.util.Logger;

public class AntiAddictionTipView extends BaseDialogView {
    /**
     * Top-level layout that getView returns; every section built below is added to it.
     */
    private RelativeLayout root;

    private TextView titleText;
    /**
     * This field and the three button fields are package-private so that AuthTipClickListener can
     * tell which view was clicked by comparing references.
     */
    TextView switchAccountText = null;
    private TextView contentText;

    TextView knowButton;
    TextView completeInfoButton;
    TextView knowOnlyButton;

    /**
     * Hosts both button layouts. The notice bar is laid out below this container, so it sits under
     * whichever button set is visible.
     */
    private RelativeLayout buttonContainer;
    /**
     * The two-button LinearLayout, which setMode shows or hides opposite knowOnlyButton.
     */
    private View buttonRow;

    private LinearLayout noticeBar;
    private LinearLayout awardBar;

    /**
     * View ids used as anchors for RelativeLayout BELOW rules (rule 3). Each must differ from the
     * others among root's children for the rules to resolve.
     */
    private int titleBarId = 10002;
    private int contentId = 10004;
    private int dividerId = 10005;
    private int buttonContainerId = 1006;

    /**
     * Default texts shown until the matching setter runs, and each setter stores its new value
     * here. noticeString is overwritten during construction by message 12.
     */
    private String titleString = "SMinsss";
    private String contentString = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";
    private String knowString = "我知道了";
    private String completeInfoString = "完善身份信息";
    private String noticeString = "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";

    /**
     * Field initializers run after super(context) returns and before buildViews, so this listener
     * already exists when the views are wired to it.
     */
    private View.OnClickListener clickListener = new AuthTipClickListener(this);

    public AntiAddictionTipView(Context context) {
        super(context);
        // Every view is created here, so setMode and the setters can only be used once
        // construction finishes.
        buildViews();
    }

    /**
     * The order matters. The title bar and divider set ids that the content, award bar and buttons
     * refer to, and buildKnowOnlyButton adds into the container that buildButtons creates. The
     * notice bar then anchors below that container. RelativeLayout draws children in the order
     * they were added, so the award bar, added after the content, draws over anything it overlaps.
     */
    private void buildViews() {
        this.root = new RelativeLayout(context);
        buildRootBackground();
        buildTitleBar();
        buildContent();
        buildAwardBar();
        buildButtons();
        buildKnowOnlyButton();
        buildNoticeBar();
    }

    /**
     * The banner sits BELOW the title bar with a -2dp top margin, so it covers the 1dp divider.
     * Its text comes from the MessageProvider config.
     */
    private void buildAwardBar() {
        this.awardBar = new LinearLayout(context);
        this.awardBar.setOrientation(LinearLayout.HORIZONTAL);
        this.awardBar.setBackgroundColor(-1140446);
        ImageView icon = new ImageView(context);
        Drawable img = DisplayUtil.loadDrawable("real_name_award_tip_icon.png");
        icon.setImageDrawable(img);
        icon.setPadding(DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = DisplayUtil.dpToPx(25.0f);
        iconParams.height = DisplayUtil.dpToPx(25.0f);
        iconParams.rightMargin = DisplayUtil.dpToPx(6.0f);
        awardBar.addView(icon, iconParams);

        TextView textView = new TextView(context);

        textView.setTextColor(Color.WHITE);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dp size is converted with dpToPx first;
        // every text size in this view is set the same way.
        textView.setTextSize(0, DisplayUtil.dpToPx(14.0f));
        textView.setText(MessageProvider.getInstance().getConfig().award.text);
        // Gravity 16 is CENTER_VERTICAL; 17, used elsewhere in this view, is CENTER.
        textView.setGravity(16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);

        awardBar.addView(textView, textParams);
        awardBar.setGravity(17);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, -2);
        barParams.setMargins(DisplayUtil.dpToPx(0.0f), DisplayUtil.dpToPx(-2.0f), DisplayUtil.dpToPx(0.0f), DisplayUtil.dpToPx(0.0f));
        barParams.addRule(3, this.titleBarId);
        root.addView(awardBar, barParams);
        // The banner is set GONE first so it takes no space, and it appears only if
        // isShowAwardTips() is true at construction. setContent can hide it again later.
        awardBar.setVisibility(View.GONE);
        if (RealNameManager.getInstance().isShowAwardTips()) {
            awardBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rounded 5dp gradient is passed to ResourceHelper as the default for the root's
     * background image.
     */
    private void buildRootBackground() {
        int bgRadius = DisplayUtil.dpToPx(5.0f);
        GradientDrawable defBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        defBg.setCornerRadius(bgRadius);
        root.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("base_main_view_bg.png", defBg));
    }

    /**
     * The title bar has no position rule, so it sits at the top of root. It sets titleBarId, which
     * the divider and the award bar anchor to.
     */
    private void buildTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(this.titleBarId);
        titleBar.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("rn_title_bg.png", null));

        TextView titleTextView = new TextView(context);
        titleTextView.setTextColor(ResourceHelper.getInstance().getColor("rn_title_text_color"));
        titleTextView.setTextSize(0, DisplayUtil.dpToPx(20.0f));
        titleTextView.setText(this.titleString);
        titleTextView.setGravity(17);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.setMargins(DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(12.0f));
        // Rule 14 with -1 is CENTER_HORIZONTAL set to RelativeLayout.TRUE.
        titleParams.addRule(14, -1);
        titleBar.addView(titleTextView, titleParams);
        this.titleText = titleTextView;

        TextView switchAccountTextView = new TextView(context);
        switchAccountTextView.setPadding(DisplayUtil.dpToPx(7.0f), DisplayUtil.dpToPx(7.0f), 0, DisplayUtil.dpToPx(7.0f));
        switchAccountTextView.setOnClickListener(this.clickListener);
        switchAccountTextView.setTextColor(-7829368);
        switchAccountTextView.setTextSize(0, DisplayUtil.dpToPx(15.0f));
        // The link text is message 0 from MessageProvider, rendered as HTML so any markup in it is
        // styled.
        switchAccountTextView.setText(Html.fromHtml(MessageProvider.getInstance().getMessage(0)));
        switchAccountTextView.setGravity(17);
        switchAccountTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams switchAccountParams = new RelativeLayout.LayoutParams(-2, -2);
        switchAccountParams.setMargins(0, DisplayUtil.dpToPx(15.0f), DisplayUtil.dpToPx(20.0f), 0);
        // Rule 11 is ALIGN_PARENT_RIGHT, which pins the link to the title bar's right edge.
        switchAccountParams.addRule(11, -1);
        titleBar.addView(switchAccountTextView, switchAccountParams);
        // INVISIBLE keeps the link's space in the layout, unlike GONE; setSwitchAccountVisible
        // toggles between VISIBLE and INVISIBLE only.
        switchAccountTextView.setVisibility(View.INVISIBLE);
        this.switchAccountText = switchAccountTextView;

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        root.addView(titleBar, titleBarParams);

        View dividerLine = new View(context);
        dividerLine.setId(this.dividerId);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, -2);
        dividerParams.height = DisplayUtil.dpToPx(1.0f);
        dividerParams.addRule(3, this.titleBarId);
        dividerLine.setBackgroundColor(ResourceHelper.getInstance().getColor("rn_divide_line_bg_color"));
        root.addView(dividerLine, dividerParams);
    }

    /**
     * The content row sits BELOW the divider with 24dp margins on every side; setContent replaces
     * its text later.
     */
    private void buildContent() {
        LinearLayout contentBar = new LinearLayout(context);
        contentBar.setId(this.contentId);
        contentBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView contentTextView = new TextView(context);
        contentTextView.setTextColor(ResourceHelper.getInstance().getColor("rn_dialog_content_text_color"));
        contentTextView.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        contentTextView.setText(contentString);

        this.contentText = contentTextView;

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
        contentBar.addView(contentTextView, textParams);
        RelativeLayout.LayoutParams contentBarParams = new RelativeLayout.LayoutParams(-1, -2);
        contentBarParams.setMargins(DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(24.0f));
        contentBarParams.addRule(3, this.dividerId);
        root.addView(contentBar, contentBarParams);
    }

    /**
     * The two buttons have width 0 and weight 1, so they split the row equally once margins are
     * taken out. At density 2 in a 600px-wide row, the margins total (24+12+12+24)dp = 144px, so
     * each button is (600-144)/2 = 228px wide.
     */
    private void buildButtons() {
        buttonContainer = new RelativeLayout(context);
        buttonContainer.setId(buttonContainerId);
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);

        int cornerRadius = DisplayUtil.dpToPx(2.0f);
        GradientDrawable knowBtnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        knowBtnBg.setCornerRadius(cornerRadius);

        // This local shadows the field of the same name until it is stored below.
        TextView knowButton = new TextView(context);
        knowButton.setPadding(0, DisplayUtil.dpToPx(8.0f), 0, DisplayUtil.dpToPx(8.0f));
        // The pressed and normal images come from ResourceHelper, with the flat rounded drawable
        // passed as the default.
        knowButton.setBackgroundDrawable(ResourceHelper.getInstance().getStateDrawable("rn_tip_cancel_btn_bg.png",
                "rn_tip_cancel_btn_bg_press.png",
                knowBtnBg));

        knowButton.setText(knowString);
        knowButton.setGravity(17);
        knowButton.setTextColor(ResourceHelper.getInstance().getColor("rn_submit_btn_text_color"));
        knowButton.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        this.knowButton = knowButton;
        this.knowButton.setOnClickListener(this.clickListener);

        LinearLayout.LayoutParams knowParams = new LinearLayout.LayoutParams(0, -2);
        knowParams.setMargins(DisplayUtil.dpToPx(24.0f), 0, DisplayUtil.dpToPx(12.0f), DisplayUtil.dpToPx(24.0f));
        knowParams.weight = 1.0f;
        buttonBar.addView(knowButton, knowParams);

        GradientDrawable completeBtnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-10185235, -10185235});
        completeBtnBg.setCornerRadius(cornerRadius);

        TextView completeInfoView = new TextView(context);
        completeInfoView.setPadding(0, DisplayUtil.dpToPx(8.0f), 0, DisplayUtil.dpToPx(8.0f));
        completeInfoView.setText(completeInfoString);
        completeInfoView.setBackgroundDrawable(ResourceHelper.getInstance().getStateDrawable("rn_tip_goto_auth_btn_bg.png",
                "rn_tip_goto_auth_btn_bg_press.png",
                completeBtnBg));

        completeInfoView.setGravity(17);
        completeInfoView.setTextColor(ResourceHelper.getInstance().getColor("rn_confirm_btn_text_color"));
        completeInfoView.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        this.completeInfoButton = completeInfoView;
        this.completeInfoButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams completeParams = new LinearLayout.LayoutParams(0, -2);
        completeParams.setMargins(DisplayUtil.dpToPx(12.0f), 0, DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(24.0f));
        completeParams.weight = 1.0f;
        buttonBar.addView(completeInfoView, completeParams);
        RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonContainer.addView(buttonBar, buttonBarParams);
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(-1, -2);
        // The container is placed BELOW the content row.
        buttonContainerParams.addRule(3, this.contentId);
        this.buttonRow = buttonBar;
        // The row stays hidden until setMode(2); the container around it stays visible.
        this.buttonRow.setVisibility(View.GONE);
        root.addView(buttonContainer, buttonContainerParams);
    }

    /**
     * This method must run after buildButtons, because it adds into buttonContainer, which is null
     * before then. The button starts GONE until setMode(1).
     */
    private void buildKnowOnlyButton() {
        int cornerRadius = DisplayUtil.dpToPx(2.0f);
        GradientDrawable knownOnlyBtnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        knownOnlyBtnBg.setCornerRadius(cornerRadius);

        TextView knowOnlyButton = new TextView(context);
        knowOnlyButton.setPadding(0, DisplayUtil.dpToPx(8.0f), 0, DisplayUtil.dpToPx(8.0f));
        knowOnlyButton.setBackgroundDrawable(ResourceHelper.getInstance().getStateDrawable("rn_btn_save_submit_bg.png",
                "rn_btn_save_submit_bg_press.png",
                knownOnlyBtnBg));

        knowOnlyButton.setText("我知道了");
        knowOnlyButton.setGravity(17);
        knowOnlyButton.setTextColor(ResourceHelper.getInstance().getColor("rn_submit_btn_text_color"));
        knowOnlyButton.setTextSize(0, DisplayUtil.dpToPx(17.0f));
        this.knowOnlyButton = knowOnlyButton;
        this.knowOnlyButton.setVisibility(View.GONE);
        this.knowOnlyButton.setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonParams.setMargins(DisplayUtil.dpToPx(24.0f), 0, DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(24.0f));
        buttonParams.addRule(3, this.contentId);
        this.buttonContainer.addView(knowOnlyButton, buttonParams);
    }

    /**
     * The notice strip goes under buttonContainer. Its icon is asked of ResourceHelper first, with
     * DisplayUtil.loadDrawable's result as the default.
     */
    private void buildNoticeBar() {
        LinearLayout noticeBar = new LinearLayout(context);
        noticeBar.setOrientation(LinearLayout.HORIZONTAL);
        // Using the same skin color at both ends gives a flat rounded fill.
        GradientDrawable tipBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ResourceHelper.getInstance().getColor("rn_tips_content_bg"), ResourceHelper.getInstance().getColor("rn_tips_content_bg")});
        tipBg.setCornerRadius(DisplayUtil.dpToPx(5.0f));
        noticeBar.setBackgroundDrawable(tipBg);
        ImageView icon = new ImageView(context);
        Drawable img = ResourceHelper.getInstance().getDrawable("pay_real_name_notice.png", DisplayUtil.loadDrawable("pay_real_name_notice.png"));
        icon.setImageDrawable(img);
        icon.setPadding(DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f), DisplayUtil.dpToPx(3.0f));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = DisplayUtil.dpToPx(25.0f);
        iconParams.height = DisplayUtil.dpToPx(25.0f);
        iconParams.rightMargin = DisplayUtil.dpToPx(6.0f);
        noticeBar.addView(icon, iconParams);
        TextView textView = new TextView(context);
        textView.setTextColor(ResourceHelper.getInstance().getColor("rn_tips_content_text_color"));
        textView.setTextSize(0, DisplayUtil.dpToPx(14.0f));
        this.noticeString = MessageProvider.getInstance().getMessage(12);
        textView.setText(this.noticeString);
        textView.setGravity(16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        noticeBar.addView(textView, textParams);
        RelativeLayout.LayoutParams noticeBarParams = new RelativeLayout.LayoutParams(-1, -2);
        noticeBar.setPadding(DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(18.0f), DisplayUtil.dpToPx(24.0f), DisplayUtil.dpToPx(18.0f));
        noticeBarParams.addRule(3, this.buttonContainerId);
        root.addView(noticeBar, noticeBarParams);
        this.noticeBar = noticeBar;
    }

    /**
     * Empty here; a subclass can override it to react to the switch-account link.
     */
    protected void onSwitchAccountClick() {
    }

    // mode 1: single confirm button only; mode 2: two-button row plus notice bar
    public void setMode(int mode) {
        switch (mode) {
            case 1:
                knowOnlyButton.setVisibility(View.VISIBLE);
                buttonRow.setVisibility(View.GONE);
                noticeBar.setVisibility(View.GONE);
                return;
            case 2:
                knowOnlyButton.setVisibility(View.GONE);
                buttonRow.setVisibility(View.VISIBLE);
                noticeBar.setVisibility(View.VISIBLE);
                return;
            // Any other mode leaves the current visibility unchanged.
            default:
                return;
        }
    }

    /**
     * Updates both the stored string and the live TextView.
     */
    public void setTitle(String title) {
        this.titleString = title;
        titleText.setText(title);
    }

    public void setSwitchAccountVisible(boolean visible) {
        if (visible) {
            switchAccountText.setVisibility(View.VISIBLE);
        } else {
            switchAccountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty hook, reached from both knowButton and knowOnlyButton.
     */
    protected void onKnowClick() {
    }

    /**
     * contentString keeps the raw text; only the displayed copy is rewritten.
     */
    public void setContent(String content) {
        this.contentString = content;
        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml treats a newline as plain whitespace, so each one becomes <br> to keep
            // the line break: "a\nb" shows as two lines.
            content = content.replace("\n", "<br>");
        }
        // Content that contains this fixed success phrase hides the award banner, whatever was
        // decided at construction. On API 24 and above, the rendered text is also logged.
        if (content.contains("您的实名认证信息已认证成功")) {
            this.awardBar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 24) {
                Logger.info("设置的信息为：" + Html.fromHtml(content, 0));
            }
        }
        // fromHtml(String, int) exists from API 24, and flag 0 is FROM_HTML_MODE_LEGACY; older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            contentText.setText(Html.fromHtml(content, 0));
        } else {
            contentText.setText(Html.fromHtml(content));
        }
    }

    protected void onCompleteInfoClick() {
    }

    /**
     * Changes only the left button of the two-button row; the single button uses setKnowOnlyText.
     */
    public void setKnowText(String know) {
        this.knowString = know;
        this.knowButton.setText(know);
    }

    /**
     * Callers attach this root themselves; nothing in this class adds it to a parent.
     */
    public View getView() {
        return this.root;
    }

    public void setCompleteText(String info) {
        this.completeInfoString = info;
        this.completeInfoButton.setText(info);
    }

    /**
     * Any exception from setText is swallowed.
     */
    public void setKnowOnlyText(String txt) {
        try {
            this.knowOnlyButton.setText(txt);
        } catch (Exception e) {
        }
    }
}
