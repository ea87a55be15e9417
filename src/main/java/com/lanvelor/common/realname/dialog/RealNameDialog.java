/*
 * Builds a modal real-name form entirely in code. It has a title bar with close and switch-account
 * controls, an optional award banner, name and ID inputs with clear icons, an example hint, a save
 * button, a tip bar and a loading overlay. The constructor creates the window through
 * DialogFactory and assembles the view tree at once, placing views with RelativeLayout rules that
 * refer to ids set on their siblings. Small package classes share its package-visible fields:
 * ClickHandler compares views against closeView, submitButton and switchAccountView, and the
 * focus, cancel and dismiss handlers call back into it. User actions reach the caller through
 * Listener. After dismissal, release() clears the dialog, context and callback, so show() then
 * does nothing.
 */
package com.lanvelor.common.realname.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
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
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.ResourceHelper;

public class RealNameDialog {

	private final int landscapeWidth = 500;
	private final int minHeight = 300;
	private final int portraitWidth = 341;
	private final int defaultWidth = 340;
	/**
	 * Ids set on views so RelativeLayout rules can refer to them: the form sits below dividerId,
	 * the ID row below nameRowId, the hint below idRowId and the save button below idHintId. Each
	 * must stay unique among the siblings that use it.
	 */
	private final int titleId = 9997;
	private final int titleBarId = 9998;
	private final int saveButtonId = 9999;
	private final int nameRowId = 10000;
	private final int idRowId = 10001;
	private final int formId = 10003;
	private final int dividerId = 10002;
	private final int idHintId = 1003;

	private final int closeId = 1004;

	/**
	 * Root view handed to setContentView; show() does nothing while it is null.
	 */
	private FrameLayout contentFrame;
	/**
	 * Package-visible so ContentFrameLayout can resize its window; release() sets it to null.
	 */
	Dialog dialog;
	Context context;
	private RelativeLayout bodyLayout;
	/**
	 * Created in buildTitleBar and shared with ClickHandler, which tells the clicks apart by
	 * reference against this field, submitButton and switchAccountView.
	 */
	TextView closeView = null;

	private RelativeLayout formLayout;
	/**
	 * Public so callers can read or preset the fields; notifySubmit reads both fields when save is
	 * pressed.
	 */
	public EditText nameInput = null;
	public EditText idInput = null;
	private TextView idHint;
	Button submitButton = null;
	TextView switchAccountView = null;
	private String title = "实名认证";
	private String tipText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";

	private LoadingOverlay loadingOverlay = null;
	/**
	 * True only between showLoading() and hideLoading(), and each of those returns early when it
	 * is already in the state it would set.
	 */
	boolean verifying = false;

	/**
	 * Only 1 or 2 are ever stored, through setDialogMode; updateSwitchAccountVisibility decides
	 * visibility from this value.
	 */
	private int dialogMode = 1;
	/**
	 * setSource keeps this to one of assi, login, pay or accountset.
	 */
	private String source = "login";

	/**
	 * Created once per instance and attached in createDialog; the same clickListener serves the
	 * close, switch-account and save views.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DismissHandler(
			this);

	private DialogInterface.OnCancelListener cancelListener = new CancelHandler(
			this);

	private View.OnClickListener clickListener = new ClickHandler(this);

	/**
	 * May be null: every notify method and CancelHandler check it before calling, and release()
	 * clears it.
	 */
	Listener callback;

	/**
	 * Builds the whole window immediately, so the context must be able to create views and a
	 * dialog when this runs; on return the instance is ready for show().
	 */
	public RealNameDialog(Context context) {

		this.context = context;
		createDialog();
	}

	/**
	 * Returns focusedBg while the view has focus and unfocusedBg otherwise. The negated attribute
	 * matches the not-focused state, so the two entries never overlap.
	 */
	private Drawable makeStateDrawable(Drawable focusedBg,
			Drawable unfocusedBg) {
		StateListDrawable stateDrawable = new StateListDrawable();

		stateDrawable.addState(new int[] { android.R.attr.state_focused }, focusedBg);
		stateDrawable.addState(new int[] { -android.R.attr.state_focused }, unfocusedBg);

		return stateDrawable;
	}

	/**
	 * Builds a new bar each call, with a solid fill (both gradient stops use the same input color)
	 * and a 0.4dp stroke whose color depends on focus. FocusBackgroundListener calls this on every
	 * focus change.
	 */
	final Drawable createInputBackground(boolean focused) {
		GradientDrawable background;
		if (focused) {
			background = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { getInputBarColor(), getInputBarColor() });
			background.setStroke(
					DisplayUtil.dpToPx(0.4F),
					ResourceHelper.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
			background.setCornerRadius(ResourceHelper
					.getInstance().getColor("rn_input_bar_corner_radius"));
		} else {
			background = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { getInputBarColor(), getInputBarColor() });

			background
					.setStroke(DisplayUtil.dpToPx(0.4F), ResourceHelper.getInstance().getColor(
							"rn_input_bar_un_focused_stroke_bg"));
			background.setCornerRadius(ResourceHelper
					.getInstance().getColor("rn_input_bar_corner_radius"));
		}

		return background;
	}

	/**
	 * contentFrame stays null until buildContent runs, so it must be built before setContentView.
	 * The listeners are attached afterwards to the same window.
	 */
	private void createDialog() {

		this.dialog = DialogFactory.create(this.context, new BlockingCallback(this));
		// The window starts non-cancelable with the close view visible, whatever dialogMode's
		// initial value is; only setDialogMode changes these.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);

		buildContent();

		this.dialog.setContentView(this.contentFrame);
		this.dialog.setOnCancelListener(this.cancelListener);
		this.dialog.setOnDismissListener(this.dismissListener);
	}

	/**
	 * Each step adds to views made by earlier ones: contentFrame and bodyLayout here, and
	 * formLayout inside buildForm. The overlay is added last, so it is drawn over the other
	 * children of bodyLayout.
	 */
	private void buildContent() {

		this.contentFrame = new ContentFrameLayout(this, this.context);
		this.bodyLayout = new RelativeLayout(this.context);
		layoutBody();

		setupBackground();
		buildTitleBar();
		buildForm();
		buildTipBar();

		buildLoadingOverlay();
	}

	/**
	 * Centres the body in the frame (gravity 17 is CENTER) with wrap-content size. Its width
	 * depends only on orientation: a screen wider than tall uses DialogSize.landscapeWidth, any
	 * other uses portraitWidth, both passed through dpToPx.
	 */
	private void layoutBody() {

		FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(
				-2, -2);
		bodyParams.gravity = 17;

		// Largest size that still leaves a margin on each side of the screen
		int maxWidth = DisplayUtil.screenWidth
				- DisplayUtil.dpToPx(10.0F) * 2;
		int maxHeight = DisplayUtil.screenHeight
				- DisplayUtil.dpToPx(10.0F) * 2;

		// A square screen is not wider than tall, so it takes the portrait width.
		if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
			bodyParams.width = DisplayUtil.dpToPx(DialogSize.landscapeWidth);
		} else {
			bodyParams.width = DisplayUtil.dpToPx(DialogSize.portraitWidth);
		}

		// Caps the width at the screen minus both margins. For example, if dpToPx(10) returned 20
		// on a 1080px-wide screen, any width above 1080 - 40 = 1040 becomes 1040.
		if (bodyParams.width > maxWidth)
			bodyParams.width = maxWidth;
		if (bodyParams.height > maxHeight) {
			bodyParams.height = maxHeight;
		}
		this.contentFrame.addView(this.bodyLayout, bodyParams);
	}

	/**
	 * The 5dp rounded drawable is passed to ResourceHelper together with the image name, and the
	 * body gets whatever getDrawable returns.
	 */
	private void setupBackground() {

		int cornerRadius = DisplayUtil.dpToPx(5.0F);

		GradientDrawable defaultBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1, -1 });

		defaultBg.setCornerRadius(cornerRadius);
		this.bodyLayout.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable(
				"base_main_view_bg.png", defaultBg));
	}

	/**
	 * Builds the title bar: the title is centred, the close view is on the right and the
	 * switch-account view on the left, hidden at first. A 1dp divider follows below the bar, then
	 * the award banner below the divider. Numbers are Android constants: rules 14
	 * CENTER_HORIZONTAL, 11 ALIGN_PARENT_RIGHT, 9 ALIGN_PARENT_LEFT and 3 BELOW, -1 meaning TRUE
	 * as a rule subject and MATCH_PARENT as a size, -2 WRAP_CONTENT, and gravity 17 CENTER, 16
	 * CENTER_VERTICAL.
	 */
	private void buildTitleBar() {

		RelativeLayout titleBar = new RelativeLayout(this.context);
		titleBar.setId(titleBarId);

		Drawable bg = ResourceHelper.getInstance().getDrawable("rn_title_bg.png", null);
		titleBar.setBackgroundDrawable(bg);

		TextView titleView = new TextView(this.context);
		titleView.setId(titleId);
		titleView.setTextColor(ResourceHelper.getInstance().getColor("rn_title_text_color"));

		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already-converted pixel value is used as is
		// rather than scaled again; every setTextSize here follows this.
		titleView.setTextSize(0, DisplayUtil.dpToPx(20.0F));
		titleView.setText(this.title);
		titleView.setGravity(17);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				-2, -2);
		titleParams.setMargins(DisplayUtil.dpToPx(10.0F),
				DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F),
				DisplayUtil.dpToPx(10.0F));
		titleParams.addRule(14, -1);

		titleBar.addView(titleView, titleParams);

		this.closeView = new TextView(this.context);
		this.closeView.setPadding(DisplayUtil.dpToPx(7.0F),
				DisplayUtil.dpToPx(7.0F), 0, DisplayUtil.dpToPx(7.0F));
		this.closeView.setOnClickListener(this.clickListener);
		this.closeView.setTextColor(-7829368);

		this.closeView.setTextSize(0, DisplayUtil.dpToPx(15.0F));
		// Message 0 is parsed as HTML, so markup or entities in it render as formatted text.
		this.closeView.setText(Html.fromHtml(MessageProvider.getInstance().getMessage(
				0)));
		this.closeView.setGravity(17);
		this.closeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		this.closeView.setId(closeId);

		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				-2, -2);

		closeParams.setMargins(0, DisplayUtil.dpToPx(15.0F),
				DisplayUtil.dpToPx(20.0F), 0);
		closeParams.addRule(11, -1);

		titleBar.addView(this.closeView, closeParams);

		this.switchAccountView = new TextView(this.context);
		this.switchAccountView.setPadding(DisplayUtil.dpToPx(7.0F),
				DisplayUtil.dpToPx(7.0F), 0, DisplayUtil.dpToPx(7.0F));
		this.switchAccountView.setOnClickListener(this.clickListener);
		this.switchAccountView.setTextColor(ResourceHelper.getInstance().getColor(
				"rn_switch_account_text_color"));
		this.switchAccountView.setTextSize(0, DisplayUtil.dpToPx(15.0F));
		this.switchAccountView.setText("切换帐号");
		this.switchAccountView.setGravity(17);
		this.switchAccountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		RelativeLayout.LayoutParams switchAccountParams = new RelativeLayout.LayoutParams(-2, -2);
		switchAccountParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(15.0F), 0, 0);
		switchAccountParams.addRule(9, -1);

		titleBar.addView(this.switchAccountView, switchAccountParams);
		// Stays hidden until updateSwitchAccountVisibility runs while dialogMode is 2.
		this.switchAccountView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
		this.bodyLayout.addView(titleBar, titleBarParams);

		View divider = new View(this.context);
		divider.setId(dividerId);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				-1, -2);
		dividerParams.height = DisplayUtil.dpToPx(1.0F);
		// Anchored to the title bar through the id read back from it, titleBarId.
		dividerParams.addRule(3, titleBar.getId());

		int dividerColor = ResourceHelper.getInstance().getColor("rn_divide_line_bg_color");
		divider.setBackgroundColor(dividerColor);
		this.bodyLayout.addView(divider, dividerParams);

		LinearLayout awardBar = new LinearLayout(this.context);
		awardBar.setOrientation(LinearLayout.HORIZONTAL);

		int awardBgColor = ResourceHelper.getInstance().getColor("rn_award_bg");
		awardBar.setBackgroundColor(awardBgColor);

		ImageView awardIcon = new ImageView(this.context);

		Drawable awardIconDrawable = DisplayUtil.loadDrawable("real_name_award_tip_icon.png");
		awardIcon.setImageDrawable(awardIconDrawable);
		awardIcon.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams awardIconParams = new LinearLayout.LayoutParams(-2, -2);
		awardIconParams.width = DisplayUtil.dpToPx(25.0F);
		awardIconParams.height = DisplayUtil.dpToPx(25.0F);
		awardIconParams.rightMargin = DisplayUtil.dpToPx(6.0F);
		awardBar.addView(awardIcon, awardIconParams);

		TextView awardText = new TextView(this.context);

		awardText.setTextColor(Color.WHITE);
		awardText.setTextSize(0, DisplayUtil.dpToPx(14.0F));
		awardText.setText(MessageProvider.getInstance().getConfig().award.text);
		
		awardText.setGravity(16);

		LinearLayout.LayoutParams awardTextParams = new LinearLayout.LayoutParams(-2, -2);
		awardBar.addView(awardText, awardTextParams);
		awardBar.setGravity(17);

		RelativeLayout.LayoutParams awardBarParams = new RelativeLayout.LayoutParams(-1, -2);
		// A negative 7dp top margin pulls the banner up over the divider.
		awardBarParams.setMargins(DisplayUtil.dpToPx(0.0F),
				DisplayUtil.dpToPx(-7.0F), DisplayUtil.dpToPx(0.0F),
				DisplayUtil.dpToPx(0.0F));
		awardBarParams.addRule(3, dividerId);
		this.bodyLayout.addView(awardBar, awardBarParams);
		// Starts GONE, taking no space, and becomes visible only when RealNameManager reports that
		// award tips are on.
		awardBar.setVisibility(View.GONE);

		if (RealNameManager.getInstance().isShowAwardTips()) {
			awardBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Places the form container below the divider, then fills it top to bottom. The name row has
	 * no rule, so it sits at the top; each later part names the id of the part above it.
	 */
	private void buildForm() {
		this.formLayout = new RelativeLayout(this.context);
		this.formLayout.setId(formId);

		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(-1, -2);
		formParams.addRule(3, dividerId);
		this.bodyLayout.addView(this.formLayout, formParams);

		buildNameRow();

		buildIdRow();

		buildSubmitButton();
	}

	/**
	 * Builds a rounded tip box with an icon and text, placed below formId, so it always follows
	 * the form's current height.
	 */
	private void buildTipBar() {
		LinearLayout tipBar = new LinearLayout(this.context);
		tipBar.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable tipBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
						ResourceHelper.getInstance().getColor("rn_tips_content_bg"),
						ResourceHelper.getInstance().getColor("rn_tips_content_bg") });

		tipBg.setCornerRadius(DisplayUtil.dpToPx(5.0F));
		tipBar.setBackgroundDrawable(tipBg);

		ImageView tipIcon = new ImageView(this.context);
		String iconName = "pay_real_name_notice.png";

		Drawable iconDrawable = ResourceHelper.getInstance().getDrawable(iconName,
				DisplayUtil.loadDrawable(iconName));
		tipIcon.setImageDrawable(iconDrawable);
		tipIcon.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams tipIconParams = new LinearLayout.LayoutParams(-2, -2);
		tipIconParams.width = DisplayUtil.dpToPx(25.0F);
		tipIconParams.height = DisplayUtil.dpToPx(25.0F);
		tipIconParams.rightMargin = DisplayUtil.dpToPx(6.0F);

		tipBar.addView(tipIcon, tipIconParams);

		TextView tipTextView = new TextView(this.context);

		int textColor = ResourceHelper.getInstance().getColor("rn_tips_content_text_color");
		tipTextView.setTextColor(textColor);

		tipTextView.setTextSize(0, DisplayUtil.dpToPx(12.0F));

		// Replaces the built-in default text with message 1 from MessageProvider, which is what
		// the user sees.
		this.tipText = MessageProvider.getInstance().getMessage(1);
		tipTextView.setText(this.tipText);
		tipTextView.setGravity(16);

		LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(-2, -2);

		tipBar.addView(tipTextView, tipTextParams);

		RelativeLayout.LayoutParams tipBarParams = new RelativeLayout.LayoutParams(
				-1, -2);

		tipBar.setPadding(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(10.0F));

		tipBarParams.addRule(3, formId);
		this.bodyLayout.addView(tipBar, tipBarParams);
	}

	/**
	 * Lays out a row with a 30dp icon, an EditText that fills the remaining width, and a 30dp
	 * clear icon. The row's first background is a focus state list, but the field's focus listener
	 * replaces it with a plain bar drawable on the first focus change.
	 */
	@SuppressLint("ResourceType")
	private void buildNameRow() {
		LinearLayout nameRow = new LinearLayout(this.context);
		nameRow.setId(nameRowId);

		Drawable rowBg = createRowBackground();

		nameRow.setBackgroundDrawable(rowBg);

		ImageView nameIcon = new ImageView(this.context);
		String iconName = "pay_real_name_username.png";

		Drawable iconDrawable = ResourceHelper.getInstance().getDrawable(iconName,
				DisplayUtil.loadDrawable(iconName));
		nameIcon.setImageDrawable(iconDrawable);
		nameIcon.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
		iconParams.width = DisplayUtil.dpToPx(30.0F);
		iconParams.height = DisplayUtil.dpToPx(30.0F);
		iconParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		nameRow.addView(nameIcon, iconParams);

		EditText nameEdit = new EditText(this.context);
		nameEdit.setPadding(0, DisplayUtil.dpToPx(6.0F), 0,
				DisplayUtil.dpToPx(6.0F));

		int textColor = Color.BLACK;
		nameEdit.setTextColor(textColor);

		int hintColor = -5658199;
		nameEdit.setHintTextColor(hintColor);

		nameEdit.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		nameEdit.setHint("请输入真实姓名");

		int inputBgColor = getInputBarColor();
		nameEdit.setBackgroundColor(inputBgColor);

		nameEdit.setSingleLine(true);

		// Stops the keyboard from opening a full-screen edit box in landscape, so the dialog stays
		// in view while typing.
		nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		nameEdit
				.setOnFocusChangeListener(new FocusBackgroundListener(this,
						nameRow));

		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				0, -2);
		// Width 0 with weight 1 gives the field all space left after the two fixed 30dp icons and
		// their margins.
		inputParams.weight = 1.0F;
		inputParams.setMargins(0, DisplayUtil.dpToPx(1.0F), 0,
				DisplayUtil.dpToPx(1.0F));

		// Stored before the rest of the row is built, so notifySubmit can read it.
		this.nameInput = nameEdit;
		nameRow.addView(nameEdit, inputParams);

		ImageView clearButton = new ImageView(this.context);
		// INVISIBLE, not GONE, so the icon keeps its slot and the field's width does not jump when
		// it appears.
		clearButton.setVisibility(View.INVISIBLE);

		nameEdit
				.addTextChangedListener(new NameTextWatcher(this, clearButton));

		String clearIconName = "pay_real_name_reset.png";

		Drawable clearIconDrawable = ResourceHelper.getInstance().getDrawable(clearIconName,
				DisplayUtil.loadDrawable(clearIconName));
		clearButton.setImageDrawable(clearIconDrawable);
		clearButton.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		clearButton.setOnClickListener(new ClearTextListener(this,
				nameEdit));

		LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-2, -2);
		clearParams.width = DisplayUtil.dpToPx(30.0F);
		clearParams.height = DisplayUtil.dpToPx(30.0F);
		clearParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		nameRow.addView(clearButton, clearParams);

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
		rowParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(20.0F), DisplayUtil.dpToPx(20.0F),
				0);

		this.formLayout.addView(nameRow, rowParams);
	}

	/**
	 * Looked up on every call; all field fills and bar drawables use it, so they share one color.
	 */
	private int getInputBarColor() {
		return ResourceHelper.getInstance().getColor("rn_input_bar_bg");
	}

	/**
	 * Builds the ID row the same way as the name row, with its own icon and hint, 12dp below
	 * nameRowId. It then adds the clickable example hint below the row.
	 */
	@SuppressLint("ResourceType")
	private void buildIdRow() {
		LinearLayout idRow = new LinearLayout(this.context);
		idRow.setId(idRowId);

		Drawable rowBg = createRowBackground();
		idRow.setBackgroundDrawable(rowBg);

		ImageView idIcon = new ImageView(this.context);
		String iconName = "pay_real_name_shengfen.png";

		Drawable iconDrawable = ResourceHelper.getInstance().getDrawable(iconName,
				DisplayUtil.loadDrawable(iconName));
		idIcon.setImageDrawable(iconDrawable);
		idIcon.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);

		iconParams.width = DisplayUtil.dpToPx(30.0F);
		iconParams.height = DisplayUtil.dpToPx(30.0F);
		iconParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		idRow.addView(idIcon, iconParams);

		EditText idEdit = new EditText(this.context);
		idEdit.setPadding(0, DisplayUtil.dpToPx(6.0F), 0,
				DisplayUtil.dpToPx(6.0F));

		int textColor = Color.BLACK;
		idEdit.setTextColor(textColor);

		int hintColor = -5658199;
		idEdit.setHintTextColor(hintColor);

		idEdit.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		idEdit.setHint("请输入身份证号码");

		int inputBgColor = getInputBarColor();
		idEdit.setBackgroundColor(inputBgColor);

		idEdit.setSingleLine(true);
		idEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		idEdit
				.setOnFocusChangeListener(new FocusBackgroundListener(this, idRow));

		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				0, -2);
		inputParams.weight = 1.0F;
		inputParams.setMargins(0, DisplayUtil.dpToPx(1.0F), 0,
				DisplayUtil.dpToPx(1.0F));

		this.idInput = idEdit;
		idRow.addView(idEdit, inputParams);

		ImageView clearButton = new ImageView(this.context);
		clearButton.setVisibility(View.INVISIBLE);

		idEdit
				.addTextChangedListener(new NameTextWatcher(this, clearButton));

		String clearIconName = "pay_real_name_reset.png";

		Drawable clearIconDrawable = ResourceHelper.getInstance().getDrawable(clearIconName,
				DisplayUtil.loadDrawable(clearIconName));
		clearButton.setImageDrawable(clearIconDrawable);
		clearButton.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		clearButton.setOnClickListener(new ClearTextListener(this, idEdit));

		LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(
				-2, -2);
		clearParams.width = DisplayUtil.dpToPx(30.0F);
		clearParams.height = DisplayUtil.dpToPx(30.0F);
		clearParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		idRow.addView(clearButton, clearParams);

		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
				-1, -2);
		rowParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(0.0F));

		rowParams.addRule(3, nameRowId);
		this.formLayout.addView(idRow, rowParams);

		this.idHint = new TextView(this.context);
		this.idHint.setId(idHintId);
		this.idHint.setTextColor(ResourceHelper.getInstance().getColor(
				"rn_demo_real_name_number_text_color"));

		this.idHint.setTextSize(0, DisplayUtil.dpToPx(14.0F));

		// The example number is read from MessageProvider's config, and tapping the hint goes to
		// an IdHintClickListener.
		String tip = "身份证格式如：" + MessageProvider.getInstance().getConfig().idExample.number;
		this.idHint.setText(tip);

		this.idHint.setOnClickListener(new IdHintClickListener(this));

		RelativeLayout.LayoutParams idHintParams = new RelativeLayout.LayoutParams(-1, -2);


		idHintParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(8.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F));

		idHintParams.addRule(3, idRowId);
		this.formLayout.addView(idHint, idHintParams);

		// Only a switch value of exactly 1 keeps the hint. Any other value makes it GONE, and
		// RelativeLayout then resolves the save button's BELOW idHintId rule through the hint's
		// own anchor, so the button moves up under the ID row.
		if (MessageProvider.getInstance().getConfig().switches.showIdExample != 1) {
			this.idHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a full-width, 45dp-high save button below the hint with 20dp side margins. Two solid
	 * rounded fills are combined by DisplayUtil.makeStateDrawable and passed to ResourceHelper
	 * with two image names; the button gets whatever getStateDrawable returns.
	 */
	private void buildSubmitButton() {
		Button saveButton = new Button(this.context);
		saveButton.setId(saveButtonId);

		int textColor = ResourceHelper.getInstance().getColor("rn_submit_btn_text_color");
		saveButton.setTextColor(textColor);

		saveButton.setText("保存");

		saveButton.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		GradientDrawable normalBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -34816, -34816 });
		GradientDrawable pressedBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1676288, -1676288 });
		normalBg.setCornerRadius(DisplayUtil.dpToPx(3.0F));
		pressedBg.setCornerRadius(DisplayUtil.dpToPx(3.0F));

		Drawable defaultBg = DisplayUtil.makeStateDrawable(normalBg, pressedBg);
		Drawable background = ResourceHelper.getInstance().getStateDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", defaultBg);

		saveButton.setBackgroundDrawable(background);

		this.submitButton = saveButton;
		// Uses the shared listener; ClickHandler tells this button apart by comparing the view
		// against submitButton.
		this.submitButton.setOnClickListener(this.clickListener);

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dpToPx(45.0F));

		buttonParams.addRule(3, idHintId);
		buttonParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F));

		this.formLayout.addView(saveButton, buttonParams);
	}

	/**
	 * Centred both ways (rules 14 and 15) inside bodyLayout, and added last so it is drawn on top.
	 */
	private void buildLoadingOverlay() {

		this.loadingOverlay = new LoadingOverlay(this.context);

		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-2, -2);
		overlayParams.addRule(14, -1);
		overlayParams.addRule(15, -1);
		this.bodyLayout.addView(this.loadingOverlay.getView(), overlayParams);
	}

	/**
	 * Builds a focus state list for a row. Both states use the same fill and corner value and
	 * differ only in stroke color.
	 */
	private Drawable createRowBackground() {
		GradientDrawable focusedBg = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { getInputBarColor(), getInputBarColor() });
		GradientDrawable unfocusedBg = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { getInputBarColor(), getInputBarColor() });
		focusedBg.setStroke(DisplayUtil.dpToPx(0.4F),
				ResourceHelper.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
		focusedBg.setCornerRadius(ResourceHelper.getInstance().getColor(
				"rn_input_bar_corner_radius"));
		unfocusedBg.setStroke(DisplayUtil.dpToPx(0.4F), ResourceHelper
				.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
		unfocusedBg.setCornerRadius(ResourceHelper.getInstance().getColor(
				"rn_input_bar_corner_radius"));
		return makeStateDrawable(focusedBg, unfocusedBg);
	}

	final void notifySwitchAccount() {
		if (this.callback != null)
			this.callback.onSwitchAccount();
	}

	final void notifyCancel() {
		if (this.callback != null)
			this.callback.onCancel();
	}

	/**
	 * Trims both fields, so leading or trailing spaces never reach onSubmit; an empty field
	 * arrives as an empty string rather than null.
	 */
	final void notifySubmit() {
		if (this.callback != null)
			this.callback.onSubmit(this, this.nameInput.getText().toString()
					.trim(), this.idInput.getText().toString().trim());
	}

	/**
	 * Runs through DismissHandler after the window is dismissed. Once it has run, show(),
	 * dismiss() and showLoading() do nothing, isShowing() returns false and getContext() returns
	 * null.
	 */
	protected void release() {
		if (this.loadingOverlay != null) {
			this.loadingOverlay.hide();
			this.loadingOverlay = null;
		}

		this.callback = null;
		this.dialog = null;
		this.context = null;
	}

	/**
	 * Values other than 1 or 2 change nothing. Mode 1 lets back and outside touches cancel the
	 * window, which reaches Listener.onCancel through CancelHandler, and shows the close view.
	 * Mode 2 blocks both and makes the close view INVISIBLE, so it keeps its space. After
	 * release() the mode is still stored, but the window calls are skipped.
	 */
	public void setDialogMode(int mode) {
		if ((mode == 1) || (mode == 2)) {
			this.dialogMode = mode;
		}

		if (mode == 1) {
			if (this.dialog != null) {
				this.dialog.setCancelable(true);
				this.dialog.setCanceledOnTouchOutside(true);

				this.closeView.setVisibility(View.VISIBLE);
			}
		} else if ((mode == 2) && (this.dialog != null)) {
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);

			this.closeView.setVisibility(View.INVISIBLE);
		}
	}

	public void setCallback(Listener callback) {
		this.callback = callback;
	}

	/**
	 * Null or empty input is ignored, as is any value outside the four accepted names; in those
	 * cases the previous source, login by default, stays.
	 */
	public void setSource(String source) {
		if (TextUtils.isEmpty(source)) {
			return;
		}
		if (("assi".equals(source)) || ("login".equals(source))
				|| ("pay".equals(source)) || ("accountset".equals(source)))
			this.source = source;
	}

	// 新样式（SDK侧）：强制实名时可切换帐号
	public void setNewStyle(boolean newStyle) {
		// Passing false leaves the switch-account view as it is.
		if (newStyle) {
			updateSwitchAccountVisibility(true);
		}
	}

	/**
	 * Visibility follows dialogMode: VISIBLE in mode 2, GONE in mode 1. Call it after
	 * setDialogMode so the current mode is used.
	 */
	public void updateSwitchAccountVisibility(boolean visible) {
		if (this.dialogMode == 2) {
			this.switchAccountView.setVisibility(View.VISIBLE);
		} else if (this.dialogMode == 1) {
			this.switchAccountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing once release() has cleared the dialog.
	 */
	public void show() {
		if ((this.dialog != null) && (this.contentFrame != null)) {
			this.dialog.show();
		}
	}

	public void dismiss() {
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

	public Context getContext() {
		return this.context;
	}

	public boolean isShowing() {
		return (this.dialog != null) && (this.dialog.isShowing());
	}

	/**
	 * Returns early on a second call while verifying or after release(). Otherwise it shows the
	 * overlay and disables close and save until hideLoading.
	 */
	public void showLoading() {
		if ((this.loadingOverlay == null) || (this.verifying))
			return;
		this.loadingOverlay.show("验证中...");
		this.closeView.setEnabled(false);
		this.submitButton.setEnabled(false);

		this.verifying = true;
	}

	/**
	 * Reverses showLoading only while it is in effect, re-enabling both controls and clearing
	 * verifying.
	 */
	public void hideLoading() {
		if ((this.loadingOverlay == null) || (!this.verifying))
			return;
		this.loadingOverlay.hide();
		this.closeView.setEnabled(true);
		this.submitButton.setEnabled(true);

		this.verifying = false;
	}

	/**
	 * onSubmit passes this dialog along with the trimmed name and ID, so the receiver can drive
	 * showLoading, hideLoading and dismiss on it.
	 */
	public static abstract interface Listener {
		public abstract void onSwitchAccount();

		public abstract void onCancel();

		public abstract void onSubmit(RealNameDialog realNameDialog,
				String realName, String idNumber);
	}
}
