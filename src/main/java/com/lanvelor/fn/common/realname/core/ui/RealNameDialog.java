/*
 * Builds a real-name entry dialog entirely in code and passes user actions to a Listener. The
 * dialog has name and ID-number fields, a save button, close and switch-account controls, tip and
 * award strips, and a loading overlay. The constructor creates the helper listeners first. Then
 * initDialog gets the Dialog from DialogFactory and assembles the view tree through the init
 * methods. Helper classes in this package reach back into package-private members: the click
 * listener matches views by reference, the cancel listener calls the Listener, and the dismiss
 * listener calls release. Release clears the dialog and context, so an instance serves one
 * showing.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.dialog.DialogFactory;
import com.lanvelor.common.realname.dialog.NameTextWatcher;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.fn.common.realname.core.StyleManager;

public class RealNameDialog {
    /**
     * Outer container passed to Dialog.setContentView; DialogRootLayout also receives this
     * instance, and contentLayout is added to it centred.
     */
    private FrameLayout rootLayout;
    /**
     * Created in initDialog and set to null by release, which is why show, dismiss, isShowing and
     * setMode check it before use.
     */
    Dialog dialog;
    /**
     * Holds the title bar, divider, award strip, form area, tip bar and loading view; their
     * vertical order comes from BELOW rules that name the ids declared below.
     */
    private RelativeLayout contentLayout;
    /**
     * Form area (id formId) that stacks the name row, ID row, ID format hint and save button.
     */
    private RelativeLayout inputLayout;
    /**
     * Content widths in dp; initRootLayout takes landscapeWidth or portraitWidth, converts it with
     * dp2px and caps it at the screen width minus margins.
     */
    private final int landscapeWidth = 500;
    private final int smallWidth = 300;
    private final int portraitWidth = 341;
    private final int altWidth = 340;
    /**
     * View ids referenced by the RelativeLayout rules; they need to be distinct within this
     * dialog's view tree, and each rule must name an id that was given to a sibling with setId.
     */
    private final int titleId = 9997;
    private final int titleBarId = 9998;
    private final int submitId = 9999;
    private final int nameRowId = 10000;
    private final int idRowId = 10001;
    private final int formId = 10003;
    private final int dividerId = 10002;
    private final int idHintId = 1003;
    private final int closeId = 1004;

    /**
     * Package-private so RealNameDialogClickListener can match the clicked view by reference;
     * showVerifying disables it and setMode(2) hides it.
     */
    TextView closeView = null;
    /**
     * Public fields; submitForm reads both and trims surrounding whitespace before passing the
     * text on.
     */
    public EditText nameInput = null;
    public EditText idInput = null;
    /**
     * Save button, matched by reference in the click listener and disabled while verifying is
     * true.
     */
    Button submitButton = null;
    /**
     * Starts GONE; only updateSwitchVisibility changes its visibility afterwards.
     */
    TextView switchAccountView = null;
    private String title = "实名认证";
    /**
     * Default text only; initTipBar replaces it with RealNameController's tip 1 before the strip
     * is shown.
     */
    private String tipText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";
    Context context;
    /**
     * ID example line under the ID row; the save button is anchored below it.
     */
    private TextView idFormatHint;
    /**
     * Overlay added last in initViews; release sets it to null, which turns showVerifying and
     * hideVerifying into no-ops.
     */
    private LoadingView loadingView = null;
    /**
     * Receiver of close, submit and switch-account events; null until setListener and again after
     * release, and every caller checks it first.
     */
    Listener listener;
    /**
     * True between showVerifying and hideVerifying; both test it so repeated calls neither re-show
     * nor re-hide the overlay. DialogCallback also reads it.
     */
    boolean verifying = false;
    /**
     * 1 means closable by the close tap, back key or outside touch; 2 means not closable, with the
     * switch-account link shown instead. setMode rejects other values.
     */
    private int mode = 1;
    /**
     * Changed only by setSource, which accepts a fixed set of tags, so it stays "login" unless one
     * of those is given.
     */
    private String source = "login";

    /**
     * Only 1 or 2 is stored, but the branches test the argument itself, so any other value changes
     * neither the field nor the dialog. Mode 1 makes the dialog cancelable and shows the close
     * control (0 = VISIBLE). Mode 2 blocks cancelling and sets the control INVISIBLE (4), which
     * keeps its space in the title bar. After release, dialog is null and neither branch runs.
     */
    public void setMode(int mode) {
        if (mode == 1 || mode == 2) {
            this.mode = mode;
        }
        Dialog currentDialog;
        if (mode == 1 && (currentDialog = this.dialog) != null) {
            currentDialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(true);
            this.closeView.setVisibility(0);
        } else if (mode == 2 && (currentDialog = this.dialog) != null) {
            currentDialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.closeView.setVisibility(4);
        }

    }

    /**
     * Builds the whole view tree at once, so context must already be able to create views; the
     * dialog starts non-cancelable until setMode is called.
     */
    public RealNameDialog(Context context) {
        // The three helpers must exist before initDialog: initTitleBar and initSubmitButton attach
        // clickListener, and initDialog registers the cancel and dismiss listeners. If they were
        // created later, those fields would still be null at that point.
        this.dismissListener = new DismissListener(this);
        this.cancelListener = new CancelListener(this);
        this.clickListener = new RealNameDialogClickListener(this);
        this.context = context;
        this.initDialog();
    }

    /**
     * Returns a drawable that uses focused while the view has focus and unfocused otherwise; the
     * minus sign negates state_focused, so the second entry matches any state without focus.
     */
    private Drawable createStateDrawable(Drawable focused, Drawable unfocused) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, focused);
        stateDrawable.addState(new int[]{-android.R.attr.state_focused}, unfocused);
        return stateDrawable;
    }

    /**
     * Both cases share the rn_input_bar_bg fill and a 0.4 dp stroke and differ only in the stroke
     * colour key. The corner radius integer is read through StyleManager.getColor under
     * rn_input_bar_corner_radius and applied as pixels.
     */
    final Drawable createInputBarBackground(boolean focused) {
        GradientDrawable background;
        if (focused) {
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
            background.setStroke(ResUtils.dp2px(0.4F), StyleManager.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
            background.setCornerRadius(StyleManager.getInstance().getColor("rn_input_bar_corner_radius"));
        } else {
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
            background.setStroke(ResUtils.dp2px(0.4F), StyleManager.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
            background.setCornerRadius(StyleManager.getInstance().getColor("rn_input_bar_corner_radius"));
        }

        return background;
    }

    private void initDialog() {
        this.dialog = DialogFactory.create(this.context, new DialogCallback(this));
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        // initViews must run before setContentView, because it is what creates rootLayout.
        this.initViews();
        this.dialog.setContentView(this.rootLayout);
        // Cancelling calls CancelListener (onClose) and then dismisses. Any dismissal, including
        // one after a cancel, reaches DismissListener, which calls release.
        this.dialog.setOnCancelListener(this.cancelListener);
        this.dialog.setOnDismissListener(this.dismissListener);
    }

    /**
     * rootLayout and contentLayout are created before the steps that add to them. Children of
     * contentLayout are drawn in the order added, so the loading view, added last, appears above
     * the form and tips.
     */
    private void initViews() {
        this.rootLayout = new DialogRootLayout(this, this.context);
        this.contentLayout = new RelativeLayout(this.context);
        this.initRootLayout();
        this.initContentBackground();
        this.initTitleBar();
        this.initFormArea();
        this.initTipBar();
        this.initLoading();
    }

    private void initRootLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 17 is CENTER. Both orientation branches compute the same limits, the screen size
        // minus 10 dp on each side; only the chosen width differs.
        params.gravity = 17;
        boolean landscape;
        int maxHeight;
        int maxWidth;
        if (ResUtils.screenWidth > ResUtils.screenHeight) {
            maxWidth = ResUtils.screenWidth - ResUtils.dp2px(10.0F) * 2;
            maxHeight = ResUtils.screenHeight - ResUtils.dp2px(10.0F) * 2;
            landscape = true;
        } else {
            maxWidth = ResUtils.screenWidth - ResUtils.dp2px(10.0F) * 2;
            maxHeight = ResUtils.screenHeight - ResUtils.dp2px(10.0F) * 2;
            landscape = false;
        }

        int width;
        if (landscape) {
            width = this.landscapeWidth;
        } else {
            width = this.portraitWidth;
        }

        // Converts the preset dp width to pixels and caps it at maxWidth. Example: on a portrait
        // screen 1080 px wide where dp2px(10) is 30 and dp2px(341) is 1023, maxWidth is 1080 - 60
        // = 1020, so the width becomes 1020.
        params.width = ResUtils.dp2px(width);
        if (params.width > maxWidth) {
            params.width = maxWidth;
        }

        // params.height is still WRAP_CONTENT (-2) here, so for a real screen size this comparison
        // leaves it unchanged and the content sets its own height.
        if (params.height > maxHeight) {
            params.height = maxHeight;
        }

        this.rootLayout.addView(this.contentLayout, params);
    }

    /**
     * The white drawable with 5 dp corners is passed with the style image name to
     * StyleManager.getDrawable, and whatever that returns becomes the content background.
     */
    private void initContentBackground() {
        int cornerRadius = ResUtils.dp2px(5.0F);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        background.setCornerRadius(cornerRadius);
        this.contentLayout.setBackgroundDrawable(StyleManager.getInstance().getDrawable("base_main_view_bg.png", background));
    }

    /**
     * Rule constants: 14 centres the title horizontally, 11 pins the close control right, 9 pins
     * the switch-account link left. Text sizes use unit 0 (pixels) because they are already
     * converted with dp2px; typeface style 1 is bold.
     */
    private void initTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(this.context);
        titleBar.setId(titleBarId);
        titleBar.setBackgroundDrawable(StyleManager.getInstance().getDrawable("rn_title_bg.png", null));
        TextView titleView = new TextView(this.context);
        titleView.setId(titleId);
        titleView.setTextColor(StyleManager.getInstance().getColor("rn_title_text_color"));
        titleView.setTextSize(0, ResUtils.dp2px(20.0F));
        titleView.setText(this.title);
        titleView.setGravity(17);
        titleView.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.setMargins(ResUtils.dp2px(10.0F), ResUtils.dp2px(10.0F), ResUtils.dp2px(10.0F), ResUtils.dp2px(10.0F));
        titleParams.addRule(14, -1);
        titleBar.addView(titleView, titleParams);
        this.closeView = new TextView(this.context);
        this.closeView.setPadding(ResUtils.dp2px(7.0F), ResUtils.dp2px(7.0F), 0, ResUtils.dp2px(7.0F));
        this.closeView.setOnClickListener(this.clickListener);
        this.closeView.setTextColor(Color.GRAY);
        this.closeView.setTextSize(0, ResUtils.dp2px(15.0F));
        // The close control's text is tip 0 from RealNameController, rendered as HTML.
        this.closeView.setText(Html.fromHtml(RealNameController.getInstance().getTip(0)));
        this.closeView.setGravity(17);
        this.closeView.setTypeface(Typeface.defaultFromStyle(1));
        this.closeView.setId(closeId);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.setMargins(0, ResUtils.dp2px(15.0F), ResUtils.dp2px(20.0F), 0);
        closeParams.addRule(11, -1);
        titleBar.addView(this.closeView, closeParams);
        this.switchAccountView = new TextView(this.context);
        this.switchAccountView.setPadding(ResUtils.dp2px(7.0F), ResUtils.dp2px(7.0F), 0, ResUtils.dp2px(7.0F));
        this.switchAccountView.setOnClickListener(this.clickListener);
        this.switchAccountView.setTextColor(StyleManager.getInstance().getColor("rn_switch_account_text_color"));
        this.switchAccountView.setTextSize(0, ResUtils.dp2px(15.0F));
        this.switchAccountView.setText("切换帐号");
        this.switchAccountView.setGravity(17);
        this.switchAccountView.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(-2, -2);
        switchParams.setMargins(ResUtils.dp2px(20.0F), ResUtils.dp2px(15.0F), 0, 0);
        switchParams.addRule(9, -1);
        titleBar.addView(this.switchAccountView, switchParams);
        // GONE (8) until updateSwitchVisibility shows it for mode 2.
        this.switchAccountView.setVisibility(8);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        // No position rule, so the title bar sits at the top of contentLayout; the divider hangs
        // below it by id.
        this.contentLayout.addView(titleBar, titleBarParams);
        View divider = new View(this.context);
        divider.setId(dividerId);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, -2);
        dividerParams.height = ResUtils.dp2px(1.0F);
        // Rule 3 is BELOW, so the 1 dp divider sits under the title bar.
        dividerParams.addRule(3, titleBarId);
        divider.setBackgroundColor(StyleManager.getInstance().getColor("rn_divide_line_bg_color"));
        this.contentLayout.addView(divider, dividerParams);
        LinearLayout awardLayout = new LinearLayout(this.context);
        awardLayout.setOrientation(0);
        awardLayout.setBackgroundColor(StyleManager.getInstance().getColor("rn_award_bg"));
        ImageView awardIcon = new ImageView(this.context);
        awardIcon.setImageDrawable(ResUtils.getDrawable("real_name_award_tip_icon.png"));
        awardIcon.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        LinearLayout.LayoutParams awardIconParams = new LinearLayout.LayoutParams(-2, -2);
        awardIconParams.width = ResUtils.dp2px(25.0F);
        awardIconParams.height = ResUtils.dp2px(25.0F);
        awardIconParams.rightMargin = ResUtils.dp2px(6.0F);
        awardLayout.addView(awardIcon, awardIconParams);
        TextView awardText = new TextView(this.context);
        awardText.setTextColor(Color.WHITE);
        awardText.setTextSize(0, ResUtils.dp2px(14.0F));
        awardText.setText(RealNameController.getInstance().getConfig().award.text);
        awardText.setGravity(16);
        awardLayout.addView(awardText, new LinearLayout.LayoutParams(-2, -2));
        awardLayout.setGravity(17);
        RelativeLayout.LayoutParams awardParams = new RelativeLayout.LayoutParams(-1, -2);
        // The negative top margin pulls the award strip 7 dp up against the divider; like the form
        // area, it is anchored below the divider.
        awardParams.setMargins(ResUtils.dp2px(0.0F), ResUtils.dp2px(-7.0F), ResUtils.dp2px(0.0F), ResUtils.dp2px(0.0F));
        awardParams.addRule(3, dividerId);
        this.contentLayout.addView(awardLayout, awardParams);
        // Hidden unless RealNameManager reports that award tips should show; this check runs only
        // once, during construction.
        awardLayout.setVisibility(8);
        if (RealNameManager.getInstance().isShowAwardTips()) {
            awardLayout.setVisibility(0);
        }

    }

    /**
     * The form area takes formId so the tip bar can be placed BELOW it; its three init steps fill
     * it top to bottom through their own BELOW rules.
     */
    private void initFormArea() {
        this.inputLayout = new RelativeLayout(this.context);
        this.inputLayout.setId(formId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(3, dividerId);
        this.contentLayout.addView(this.inputLayout, params);
        this.initNameRow();
        this.initIdRow();
        this.initSubmitButton();
    }

    private void initTipBar() {
        LinearLayout tipLayout = new LinearLayout(this.context);
        tipLayout.setOrientation(0);
        // Both gradient ends use the same colour, giving a flat rn_tips_content_bg fill with 5 dp
        // corners.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleManager.getInstance().getColor("rn_tips_content_bg"), StyleManager.getInstance().getColor("rn_tips_content_bg")});
        background.setCornerRadius(ResUtils.dp2px(5.0F));
        tipLayout.setBackgroundDrawable(background);
        ImageView tipIcon = new ImageView(this.context);
        tipIcon.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_notice.png", ResUtils.getDrawable("pay_real_name_notice.png")));
        tipIcon.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = ResUtils.dp2px(25.0F);
        iconParams.height = ResUtils.dp2px(25.0F);
        iconParams.rightMargin = ResUtils.dp2px(6.0F);
        tipLayout.addView(tipIcon, iconParams);
        TextView tipView = new TextView(this.context);
        tipView.setTextColor(StyleManager.getInstance().getColor("rn_tips_content_text_color"));
        tipView.setTextSize(0, ResUtils.dp2px(12.0F));
        this.tipText = RealNameController.getInstance().getTip(1);
        tipView.setText(this.tipText);
        tipView.setGravity(16);
        tipLayout.addView(tipView, new LinearLayout.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-1, -2);
        tipLayout.setPadding(ResUtils.dp2px(20.0F), ResUtils.dp2px(10.0F), ResUtils.dp2px(20.0F), ResUtils.dp2px(10.0F));
        // BELOW formId keeps the tip strip under the whole form, whatever height the form takes.
        tipParams.addRule(3, formId);
        this.contentLayout.addView(tipLayout, tipParams);
    }

    /**
     * Builds the name row: an icon, the text field, and a clear button. The row has no position
     * rule, so it sits at the top of inputLayout with a 20 dp top margin.
     */
    private void initNameRow() {
        LinearLayout row = new LinearLayout(this.context);
        row.setId(nameRowId);
        // The row background is the focus-keyed state list from createRowBackground.
        row.setBackgroundDrawable(this.createRowBackground());
        ImageView icon = new ImageView(this.context);
        icon.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_username.png", ResUtils.getDrawable("pay_real_name_username.png")));
        icon.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = ResUtils.dp2px(30.0F);
        iconParams.height = ResUtils.dp2px(30.0F);
        iconParams.setMargins(ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F));
        row.addView(icon, iconParams);
        EditText input = new EditText(this.context);
        input.setPadding(0, ResUtils.dp2px(6.0F), 0, ResUtils.dp2px(6.0F));
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(-5658199);
        input.setTextSize(0, ResUtils.dp2px(17.0F));
        input.setHint("请输入真实姓名");
        input.setBackgroundColor(this.getInputBarColor());
        input.setSingleLine(true);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the dialog with a full-screen
        // text editor in landscape.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        input.setOnFocusChangeListener(new InputFocusListener(this, row));
        // Width 0 with weight 1 gives the field all the width left after the two 30 dp images.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, -2);
        inputParams.weight = 1.0F;
        inputParams.setMargins(0, ResUtils.dp2px(1.0F), 0, ResUtils.dp2px(1.0F));
        this.nameInput = input;
        row.addView(input, inputParams);
        final ImageView resetButton = new ImageView(this.context);
        // INVISIBLE (4) rather than GONE, so the clear button keeps its slot and the field width
        // stays the same if it is made visible.
        resetButton.setVisibility(4);
        input.addTextChangedListener(new NameTextWatcher(this, resetButton));
        resetButton.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_reset.png", ResUtils.getDrawable("pay_real_name_reset.png")));
        resetButton.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        resetButton.setOnClickListener(new InputClearListener(this, input));
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(-2, -2);
        resetParams.width = ResUtils.dp2px(30.0F);
        resetParams.height = ResUtils.dp2px(30.0F);
        resetParams.setMargins(ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F));
        row.addView(resetButton, resetParams);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        rowParams.setMargins(ResUtils.dp2px(20.0F), ResUtils.dp2px(20.0F), ResUtils.dp2px(20.0F), 0);
        this.inputLayout.addView(row, rowParams);
    }

    private int getInputBarColor() {
        return StyleManager.getInstance().getColor("rn_input_bar_bg");
    }

    /**
     * Same structure as the name row, placed BELOW the name row with a 12 dp gap, followed by the
     * ID format hint.
     */
    private void initIdRow() {
        LinearLayout row = new LinearLayout(this.context);
        row.setId(idRowId);
        row.setBackgroundDrawable(this.createRowBackground());
        ImageView icon = new ImageView(this.context);
        icon.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_shengfen.png", ResUtils.getDrawable("pay_real_name_shengfen.png")));
        icon.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = ResUtils.dp2px(30.0F);
        iconParams.height = ResUtils.dp2px(30.0F);
        iconParams.setMargins(ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F));
        row.addView(icon, iconParams);
        EditText input = new EditText(this.context);
        input.setPadding(0, ResUtils.dp2px(6.0F), 0, ResUtils.dp2px(6.0F));
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(-5658199);
        input.setTextSize(0, ResUtils.dp2px(17.0F));
        input.setHint("请输入身份证号码");
        input.setBackgroundColor(this.getInputBarColor());
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        input.setOnFocusChangeListener(new InputFocusListener(this, row));
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, -2);
        inputParams.weight = 1.0F;
        inputParams.setMargins(0, ResUtils.dp2px(1.0F), 0, ResUtils.dp2px(1.0F));
        this.idInput = input;
        row.addView(input, inputParams);
        final ImageView resetButton = new ImageView(this.context);
        resetButton.setVisibility(4);
        input.addTextChangedListener(new NameTextWatcher(this, resetButton));
        resetButton.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_reset.png", ResUtils.getDrawable("pay_real_name_reset.png")));
        resetButton.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
        resetButton.setOnClickListener(new InputClearListener(this, input));
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(-2, -2);
        resetParams.width = ResUtils.dp2px(30.0F);
        resetParams.height = ResUtils.dp2px(30.0F);
        resetParams.setMargins(ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(6.0F), ResUtils.dp2px(3.0F));
        row.addView(resetButton, resetParams);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        rowParams.setMargins(ResUtils.dp2px(20.0F), ResUtils.dp2px(12.0F), ResUtils.dp2px(20.0F), ResUtils.dp2px(0.0F));
        rowParams.addRule(3, nameRowId);
        this.inputLayout.addView(row, rowParams);
        this.idFormatHint = new TextView(this.context);
        this.idFormatHint.setId(idHintId);
        this.idFormatHint.setTextColor(StyleManager.getInstance().getColor("rn_demo_real_name_number_text_color"));
        this.idFormatHint.setTextSize(0, ResUtils.dp2px(14.0F));
        // The example number comes from the controller config and is prefixed with a label.
        String hintText = "身份证格式如：" + RealNameController.getInstance().getConfig().idExample.number;
        this.idFormatHint.setText(hintText);
        this.idFormatHint.setOnClickListener(new IdHintClickListener(this));
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-1, -2);
        hintParams.setMargins(ResUtils.dp2px(20.0F), ResUtils.dp2px(8.0F), ResUtils.dp2px(20.0F), ResUtils.dp2px(12.0F));
        hintParams.addRule(3, idRowId);
        this.inputLayout.addView(this.idFormatHint, hintParams);
        // The hint stays visible only when the showIdExample switch equals 1; any other value
        // makes it GONE.
        if (RealNameController.getInstance().getConfig().switches.showIdExample != 1) {
            this.idFormatHint.setVisibility(8);
        }

    }

    /**
     * Save button, 45 dp high, anchored BELOW the ID format hint with 20 dp side margins.
     */
    private void initSubmitButton() {
        Button button = new Button(this.context);
        button.setId(submitId);
        button.setTextColor(StyleManager.getInstance().getColor("rn_submit_btn_text_color"));
        button.setText("保存");
        button.setTextSize(0, ResUtils.dp2px(17.0F));
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1676288, -1676288});
        normal.setCornerRadius(ResUtils.dp2px(3.0F));
        pressed.setCornerRadius(ResUtils.dp2px(3.0F));
        // The two flat rounded drawables are combined by ResUtils.createStateDrawable and passed
        // with the two style image names to StyleManager.getCombinedDrawable, whose result becomes
        // the background.
        button.setBackgroundDrawable(StyleManager.getInstance().getCombinedDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", ResUtils.createStateDrawable(normal, pressed)));
        this.submitButton = button;
        this.submitButton.setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ResUtils.dp2px(45.0F));
        params.addRule(3, idHintId);
        params.setMargins(ResUtils.dp2px(20.0F), ResUtils.dp2px(12.0F), ResUtils.dp2px(20.0F), ResUtils.dp2px(12.0F));
        this.inputLayout.addView(this.submitButton, params);
    }

    /**
     * Rules 14 and 15 centre the overlay horizontally and vertically in contentLayout.
     */
    private void initLoading() {
        this.loadingView = new LoadingView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(14, -1);
        params.addRule(15, -1);
        this.contentLayout.addView(this.loadingView.getRoot(), params);
    }

    /**
     * Builds the same two drawables as createInputBarBackground(true) and (false) and combines
     * them into one state list keyed on focus.
     */
    private Drawable createRowBackground() {
        GradientDrawable focused = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
        GradientDrawable unfocused = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
        focused.setStroke(ResUtils.dp2px(0.4F), StyleManager.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
        focused.setCornerRadius(StyleManager.getInstance().getColor("rn_input_bar_corner_radius"));
        unfocused.setStroke(ResUtils.dp2px(0.4F), StyleManager.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
        unfocused.setCornerRadius(StyleManager.getInstance().getColor("rn_input_bar_corner_radius"));
        return this.createStateDrawable(focused, unfocused);
    }

    /**
     * Forwards the switch-account tap; nothing happens when no listener is set.
     */
    final void switchAccount() {
        if (this.listener != null) {
            this.listener.onSwitchAccount();
        }

    }

    /**
     * Reached from the close tap after dismiss has already been called.
     */
    final void notifyClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }

    }

    /**
     * Sends the trimmed texts together with this dialog, so the listener can call showVerifying,
     * hideVerifying or dismiss on it. No check is made here: empty fields arrive as empty strings.
     */
    final void submitForm() {
        if (this.listener != null) {
            this.listener.onSubmit(this, this.nameInput.getText().toString().trim(), this.idInput.getText().toString().trim());
        }

    }

    /**
     * Assigned in the constructor before initDialog uses them.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener clickListener;

    /**
     * Runs from DismissListener after every dismissal. It hides and drops the loading view and
     * clears listener, dialog and context. Afterwards show does nothing, isShowing returns false
     * and getContext returns null.
     */
    protected void release() {
        if (this.loadingView != null) {
            this.loadingView.hide();
            this.loadingView = null;
        }

        this.listener = null;
        this.dialog = null;
        this.context = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the previous value unless source is one of the four accepted tags; null and empty
     * strings are ignored.
     */
    public void setSource(String source) {
        if (!TextUtils.isEmpty(source) && ("assi".equals(source) || "login".equals(source) || "pay".equals(source) || "accountset".equals(source))) {
            this.source = source;
        }

    }

    /**
     * Visibility follows the stored mode alone: mode 2, where the close control is hidden, shows
     * the link (0 = VISIBLE); mode 1 hides it (8 = GONE). Call it after setMode.
     */
    public void updateSwitchVisibility(boolean visible) {
        if (this.mode == 2) {
            this.switchAccountView.setVisibility(0);
        } else {
            if (this.mode != 1) {
                return;
            }

            this.switchAccountView.setVisibility(8);
        }

    }

    /**
     * Does nothing once release has cleared the dialog.
     */
    public void show() {
        if (this.dialog != null && this.rootLayout != null) {
            this.dialog.show();
        }

    }

    /**
     * Only dismisses a showing dialog; dismissal leads to release through DismissListener, so the
     * instance cannot be shown again afterwards.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns false after release as well as when the dialog is simply not showing.
     */
    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

    /**
     * onClose comes from the close tap and from cancelling; onSubmit carries the trimmed name and
     * ID number; onSwitchAccount comes from the switch link.
     */
    public interface Listener {
        void onClose();

        void onSubmit(RealNameDialog dialog, String name, String idNumber);

        void onSwitchAccount();
    }

    /**
     * Shows the overlay and disables close and save while a submission is checked. The verifying
     * flag makes repeated calls no-ops, and after release loadingView is null, so nothing happens.
     */
    public void showVerifying() {
        if (this.loadingView != null && !this.verifying) {
            this.loadingView.show("验证中...");
            this.closeView.setEnabled(false);
            this.submitButton.setEnabled(false);
            this.verifying = true;
        }

    }

    /**
     * Undoes showVerifying only while it is active, re-enabling close and save.
     */
    public void hideVerifying() {
        if (this.loadingView != null && this.verifying) {
            this.loadingView.hide();
            this.closeView.setEnabled(true);
            this.submitButton.setEnabled(true);
            this.verifying = false;
        }

    }

}
