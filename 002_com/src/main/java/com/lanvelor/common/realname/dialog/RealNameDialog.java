package com.lanvelor.common.realname.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
	private final int titleId = 9997;
	private final int titleBarId = 9998;
	private final int saveButtonId = 9999;
	private final int nameRowId = 10000;
	private final int idRowId = 10001;
	private final int formId = 10003;
	private final int dividerId = 10002;
	private final int idHintId = 1003;

	private final int closeId = 1004;

	private FrameLayout contentFrame;
	Dialog dialog;
	Context context;
	private RelativeLayout bodyLayout;
	TextView closeView = null;

	private RelativeLayout formLayout;
	public EditText nameInput = null;
	public EditText idInput = null;
	private TextView idHint;
	Button submitButton = null;
	TextView switchAccountView = null;
	private String title = "实名认证";
	private String tipText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";

	private LoadingOverlay loadingOverlay = null;
	boolean verifying = false;

	private int dialogMode = 1;
	private String source = "login";

	private DialogInterface.OnDismissListener dismissListener = new DismissHandler(
			this);

	private DialogInterface.OnCancelListener cancelListener = new CancelHandler(
			this);

	private View.OnClickListener clickListener = new ClickHandler(this);

	Listener callback;

	public RealNameDialog(Context paramContext) {

		this.context = paramContext;
		createDialog();
	}

	private Drawable makeStateDrawable(Drawable paramDrawable1,
			Drawable paramDrawable2) {
		StateListDrawable localStateListDrawable = new StateListDrawable();

		localStateListDrawable.addState(new int[] { android.R.attr.state_focused }, paramDrawable1);
		localStateListDrawable.addState(new int[] { -android.R.attr.state_focused }, paramDrawable2);

		return localStateListDrawable;
	}

	final Drawable createInputBackground(boolean paramBoolean) {
		GradientDrawable localObject;
		if (paramBoolean) {
			localObject = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { getInputBarColor(), getInputBarColor() });
			localObject.setStroke(
					DisplayUtil.dpToPx(0.4F),
					ResourceHelper.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
			localObject.setCornerRadius(ResourceHelper
					.getInstance().getColor("rn_input_bar_corner_radius"));
		} else {
			localObject = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { getInputBarColor(), getInputBarColor() });

			localObject
					.setStroke(DisplayUtil.dpToPx(0.4F), ResourceHelper.getInstance().getColor(
							"rn_input_bar_un_focused_stroke_bg"));
			localObject.setCornerRadius(ResourceHelper
					.getInstance().getColor("rn_input_bar_corner_radius"));
		}

		return localObject;
	}

	private void createDialog() {

		this.dialog = DialogFactory.create(this.context, new BlockingCallback(this));
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);

		buildContent();

		this.dialog.setContentView(this.contentFrame);
		this.dialog.setOnCancelListener(this.cancelListener);
		this.dialog.setOnDismissListener(this.dismissListener);
	}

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

	private void layoutBody() {

		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
				-2, -2);
		localLayoutParams.gravity = 17;

		// Largest size that still leaves a margin on each side of the screen
		int i = DisplayUtil.screenWidth
				- DisplayUtil.dpToPx(10.0F) * 2;
		int j = DisplayUtil.screenHeight
				- DisplayUtil.dpToPx(10.0F) * 2;

		if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
			localLayoutParams.width = DisplayUtil.dpToPx(500.0F);
		} else {
			localLayoutParams.width = DisplayUtil.dpToPx(341.0F);
		}

		if (localLayoutParams.width > i)
			localLayoutParams.width = i;
		if (localLayoutParams.height > j) {
			localLayoutParams.height = j;
		}
		this.contentFrame.addView(this.bodyLayout, localLayoutParams);
	}

	private void setupBackground() {

		int i = DisplayUtil.dpToPx(5.0F);

		GradientDrawable localObject = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1, -1 });

		localObject.setCornerRadius(i);
		this.bodyLayout.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable(
				"base_main_view_bg.png", localObject));
	}

	private void buildTitleBar() {

		RelativeLayout localRelativeLayout1 = new RelativeLayout(this.context);
		localRelativeLayout1.setId(titleBarId);

		Drawable bg = ResourceHelper.getInstance().getDrawable("rn_title_bg.png", null);
		localRelativeLayout1.setBackgroundDrawable(bg);

		TextView localTextView = new TextView(this.context);
		localTextView.setId(titleId);
		localTextView.setTextColor(ResourceHelper.getInstance().getColor("rn_title_text_color"));

		localTextView.setTextSize(0, DisplayUtil.dpToPx(20.0F));
		localTextView.setText(this.title);
		localTextView.setGravity(17);
		localTextView.setTypeface(Typeface.defaultFromStyle(1));

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		localLayoutParams.setMargins(DisplayUtil.dpToPx(10.0F),
				DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F),
				DisplayUtil.dpToPx(10.0F));
		localLayoutParams.addRule(14, -1);

		localRelativeLayout1.addView(localTextView, localLayoutParams);

		this.closeView = new TextView(this.context);
		this.closeView.setPadding(DisplayUtil.dpToPx(7.0F),
				DisplayUtil.dpToPx(7.0F), 0, DisplayUtil.dpToPx(7.0F));
		this.closeView.setOnClickListener(this.clickListener);
		this.closeView.setTextColor(-7829368);

		this.closeView.setTextSize(0, DisplayUtil.dpToPx(15.0F));
		this.closeView.setText(Html.fromHtml(MessageProvider.getInstance().getMessage(
				0)));
		this.closeView.setGravity(17);
		this.closeView.setTypeface(Typeface.defaultFromStyle(1));
		this.closeView.setId(closeId);

		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
				-2, -2);

		localLayoutParams1.setMargins(0, DisplayUtil.dpToPx(15.0F),
				DisplayUtil.dpToPx(20.0F), 0);
		localLayoutParams1.addRule(11, -1);

		localRelativeLayout1.addView(this.closeView, localLayoutParams1);

		this.switchAccountView = new TextView(this.context);
		this.switchAccountView.setPadding(DisplayUtil.dpToPx(7.0F),
				DisplayUtil.dpToPx(7.0F), 0, DisplayUtil.dpToPx(7.0F));
		this.switchAccountView.setOnClickListener(this.clickListener);
		this.switchAccountView.setTextColor(ResourceHelper.getInstance().getColor(
				"rn_switch_account_text_color"));
		this.switchAccountView.setTextSize(0, DisplayUtil.dpToPx(15.0F));
		this.switchAccountView.setText("切换帐号");
		this.switchAccountView.setGravity(17);
		this.switchAccountView.setTypeface(Typeface.defaultFromStyle(1));

		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams3.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(15.0F), 0, 0);
		localLayoutParams3.addRule(9, -1);

		localRelativeLayout1.addView(this.switchAccountView, localLayoutParams3);
		this.switchAccountView.setVisibility(8);

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
		this.bodyLayout.addView(localRelativeLayout1, localLayoutParams2);

		View localView = new View(this.context);
		localView.setId(dividerId);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(
				-1, -2);
		localLayoutParams4.height = DisplayUtil.dpToPx(1.0F);
		localLayoutParams4.addRule(3, localRelativeLayout1.getId());

		int i = ResourceHelper.getInstance().getColor("rn_divide_line_bg_color");
		localView.setBackgroundColor(i);
		this.bodyLayout.addView(localView, localLayoutParams4);

		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(0);

		int j = ResourceHelper.getInstance().getColor("rn_award_bg");
		localLinearLayout.setBackgroundColor(j);

		ImageView localImageView = new ImageView(this.context);

		Drawable localObject2 = DisplayUtil.loadDrawable("real_name_award_tip_icon.png");
		localImageView.setImageDrawable(localObject2);
		localImageView.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams5.width = DisplayUtil.dpToPx(25.0F);
		localLayoutParams5.height = DisplayUtil.dpToPx(25.0F);
		localLayoutParams5.rightMargin = DisplayUtil.dpToPx(6.0F);
		localLinearLayout.addView(localImageView, localLayoutParams5);

		TextView localTextView2 = new TextView(this.context);

		localTextView2.setTextColor(-1);
		localTextView2.setTextSize(0, DisplayUtil.dpToPx(14.0F));
		localTextView2.setText(MessageProvider.getInstance().getConfig().award.text);
		
		localTextView2.setGravity(16);

		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
		localLinearLayout.addView(localTextView2, localLayoutParams6);
		localLinearLayout.setGravity(17);

		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams7.setMargins(DisplayUtil.dpToPx(0.0F),
				DisplayUtil.dpToPx(-7.0F), DisplayUtil.dpToPx(0.0F),
				DisplayUtil.dpToPx(0.0F));
		localLayoutParams7.addRule(3, dividerId);
		this.bodyLayout.addView(localLinearLayout, localLayoutParams7);
		localLinearLayout.setVisibility(View.GONE);

		if (RealNameManager.getInstance().isShowAwardTips()) {
			localLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void buildForm() {
		this.formLayout = new RelativeLayout(this.context);
		this.formLayout.setId(formId);

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams.addRule(3, dividerId);
		this.bodyLayout.addView(this.formLayout, localLayoutParams);

		buildNameRow();

		buildIdRow();

		buildSubmitButton();
	}

	private void buildTipBar() {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(0);
		GradientDrawable localObject = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
						ResourceHelper.getInstance().getColor("rn_tips_content_bg"),
						ResourceHelper.getInstance().getColor("rn_tips_content_bg") });

		localObject.setCornerRadius(DisplayUtil.dpToPx(5.0F));
		localLinearLayout.setBackgroundDrawable(localObject);

		ImageView localImageView = new ImageView(this.context);
		String str = "pay_real_name_notice.png";

		Drawable localObject2 = ResourceHelper.getInstance().getDrawable(str,
				DisplayUtil.loadDrawable(str));
		localImageView.setImageDrawable(localObject2);
		localImageView.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams.width = DisplayUtil.dpToPx(25.0F);
		localLayoutParams.height = DisplayUtil.dpToPx(25.0F);
		localLayoutParams.rightMargin = DisplayUtil.dpToPx(6.0F);

		localLinearLayout.addView(localImageView, localLayoutParams);

		TextView localTextView2 = new TextView(this.context);

		int k = ResourceHelper.getInstance().getColor("rn_tips_content_text_color");
		localTextView2.setTextColor(k);

		localTextView2.setTextSize(0, DisplayUtil.dpToPx(12.0F));

		this.tipText = MessageProvider.getInstance().getMessage(1);
		localTextView2.setText(this.tipText);
		localTextView2.setGravity(16);

		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);

		localLinearLayout.addView(localTextView2, localLayoutParams2);

		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
				-1, -2);

		localLinearLayout.setPadding(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(10.0F));

		localLayoutParams3.addRule(3, formId);
		this.bodyLayout.addView(localLinearLayout, localLayoutParams3);
	}

	@SuppressLint("ResourceType")
	private void buildNameRow() {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setId(nameRowId);

		Drawable localObject = createRowBackground();

		localLinearLayout.setBackgroundDrawable(localObject);

		ImageView localImageView = new ImageView(this.context);
		String str = "pay_real_name_username.png";

		Drawable localObject2 = ResourceHelper.getInstance().getDrawable(str,
				DisplayUtil.loadDrawable(str));
		localImageView.setImageDrawable(localObject2);
		localImageView.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams.width = DisplayUtil.dpToPx(30.0F);
		localLayoutParams.height = DisplayUtil.dpToPx(30.0F);
		localLayoutParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		localLinearLayout.addView(localImageView, localLayoutParams);

		EditText localEditText = new EditText(this.context);
		localEditText.setPadding(0, DisplayUtil.dpToPx(6.0F), 0,
				DisplayUtil.dpToPx(6.0F));

		int j = -16777216;
		localEditText.setTextColor(j);

		int k = -5658199;
		localEditText.setHintTextColor(k);

		localEditText.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		localEditText.setHint("请输入真实姓名");

		int i = getInputBarColor();
		localEditText.setBackgroundColor(i);

		localEditText.setSingleLine(true);

		localEditText.setImeOptions(268435456);
		localEditText
				.setOnFocusChangeListener(new FocusBackgroundListener(this,
						localLinearLayout));

		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				0, -2);
		localLayoutParams2.weight = 1.0F;
		localLayoutParams2.setMargins(0, DisplayUtil.dpToPx(1.0F), 0,
				DisplayUtil.dpToPx(1.0F));

		this.nameInput = localEditText;
		localLinearLayout.addView(localEditText, localLayoutParams2);

		ImageView localImageView2 = new ImageView(this.context);
		localImageView2.setVisibility(View.INVISIBLE);

		localEditText
				.addTextChangedListener(new NameTextWatcher(this, localImageView2));

		String str2 = "pay_real_name_reset.png";

		Drawable localObject3 = ResourceHelper.getInstance().getDrawable(str2,
				DisplayUtil.loadDrawable(str2));
		localImageView2.setImageDrawable(localObject3);
		localImageView2.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		localImageView2.setOnClickListener(new ClearTextListener(this,
				localEditText));

		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams3.width = DisplayUtil.dpToPx(30.0F);
		localLayoutParams3.height = DisplayUtil.dpToPx(30.0F);
		localLayoutParams3.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		localLinearLayout.addView(localImageView2, localLayoutParams3);

		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams4.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(20.0F), DisplayUtil.dpToPx(20.0F),
				0);

		this.formLayout.addView(localLinearLayout, localLayoutParams4);
	}

	private int getInputBarColor() {
		return ResourceHelper.getInstance().getColor("rn_input_bar_bg");
	}

	@SuppressLint("ResourceType")
	private void buildIdRow() {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setId(idRowId);

		Drawable localObject = createRowBackground();
		localLinearLayout.setBackgroundDrawable(localObject);

		ImageView localImageView = new ImageView(this.context);
		String str = "pay_real_name_shengfen.png";

		Drawable localObject2 = ResourceHelper.getInstance().getDrawable(str,
				DisplayUtil.loadDrawable(str));
		localImageView.setImageDrawable(localObject2);
		localImageView.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);

		localLayoutParams.width = DisplayUtil.dpToPx(30.0F);
		localLayoutParams.height = DisplayUtil.dpToPx(30.0F);
		localLayoutParams.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		localLinearLayout.addView(localImageView, localLayoutParams);

		EditText localEditText = new EditText(this.context);
		localEditText.setPadding(0, DisplayUtil.dpToPx(6.0F), 0,
				DisplayUtil.dpToPx(6.0F));

		int j = -16777216;
		localEditText.setTextColor(j);

		int k = -5658199;
		localEditText.setHintTextColor(k);

		localEditText.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		localEditText.setHint("请输入身份证号码");

		int i = getInputBarColor();
		localEditText.setBackgroundColor(i);

		localEditText.setSingleLine(true);
		localEditText.setImeOptions(268435456);
		localEditText
				.setOnFocusChangeListener(new FocusBackgroundListener(this, localLinearLayout));

		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				0, -2);
		localLayoutParams2.weight = 1.0F;
		localLayoutParams2.setMargins(0, DisplayUtil.dpToPx(1.0F), 0,
				DisplayUtil.dpToPx(1.0F));

		this.idInput = localEditText;
		localLinearLayout.addView(localEditText, localLayoutParams2);

		ImageView localImageView2 = new ImageView(this.context);
		localImageView2.setVisibility(View.INVISIBLE);

		localEditText
				.addTextChangedListener(new NameTextWatcher(this, localImageView2));

		String str2 = "pay_real_name_reset.png";

		Drawable localObject3 = ResourceHelper.getInstance().getDrawable(str2,
				DisplayUtil.loadDrawable(str2));
		localImageView2.setImageDrawable(localObject3);
		localImageView2.setPadding(DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(3.0F),
				DisplayUtil.dpToPx(3.0F));

		localImageView2.setOnClickListener(new ClearTextListener(this, localEditText));

		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams3.width = DisplayUtil.dpToPx(30.0F);
		localLayoutParams3.height = DisplayUtil.dpToPx(30.0F);
		localLayoutParams3.setMargins(DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F), DisplayUtil.dpToPx(6.0F),
				DisplayUtil.dpToPx(3.0F));

		localLinearLayout.addView(localImageView2, localLayoutParams3);

		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(
				-1, -2);
		localLayoutParams4.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(0.0F));

		localLayoutParams4.addRule(3, nameRowId);
		this.formLayout.addView(localLinearLayout, localLayoutParams4);

		this.idHint = new TextView(this.context);
		this.idHint.setId(idHintId);
		this.idHint.setTextColor(ResourceHelper.getInstance().getColor(
				"rn_demo_real_name_number_text_color"));

		this.idHint.setTextSize(0, DisplayUtil.dpToPx(14.0F));

		String tip = "身份证格式如：" + MessageProvider.getInstance().getConfig().idExample.number;
		this.idHint.setText(tip);

		this.idHint.setOnClickListener(new IdHintClickListener(this));

		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, -2);


		localLayoutParams5.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(8.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F));

		localLayoutParams5.addRule(3, idRowId);
		this.formLayout.addView(idHint, localLayoutParams5);

		if (MessageProvider.getInstance().getConfig().switches.showIdExample != 1) {
			this.idHint.setVisibility(8);
		}
	}

	private void buildSubmitButton() {
		Button localButton = new Button(this.context);
		localButton.setId(saveButtonId);

		int i = ResourceHelper.getInstance().getColor("rn_submit_btn_text_color");
		localButton.setTextColor(i);

		localButton.setText("保存");

		localButton.setTextSize(0, DisplayUtil.dpToPx(17.0F));
		GradientDrawable localObject = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -34816, -34816 });
		GradientDrawable localObject2 = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1676288, -1676288 });
		localObject.setCornerRadius(DisplayUtil.dpToPx(3.0F));
		localObject2.setCornerRadius(DisplayUtil.dpToPx(3.0F));

		Drawable defaultBg = DisplayUtil.makeStateDrawable(localObject, localObject2);
		Drawable localObject4 = ResourceHelper.getInstance().getStateDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", defaultBg);

		localButton.setBackgroundDrawable(localObject4);

		this.submitButton = localButton;
		this.submitButton.setOnClickListener(this.clickListener);

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtil.dpToPx(45.0F));

		localLayoutParams.addRule(3, idHintId);
		localLayoutParams.setMargins(DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(20.0F),
				DisplayUtil.dpToPx(12.0F));

		this.formLayout.addView(localButton, localLayoutParams);
	}

	private void buildLoadingOverlay() {

		this.loadingOverlay = new LoadingOverlay(this.context);

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams.addRule(14, -1);
		localLayoutParams.addRule(15, -1);
		this.bodyLayout.addView(this.loadingOverlay.getView(), localLayoutParams);
	}

	private Drawable createRowBackground() {
		GradientDrawable localObject1 = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { getInputBarColor(), getInputBarColor() });
		GradientDrawable localObject2 = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { getInputBarColor(), getInputBarColor() });
		localObject1.setStroke(DisplayUtil.dpToPx(0.4F),
				ResourceHelper.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
		localObject1.setCornerRadius(ResourceHelper.getInstance().getColor(
				"rn_input_bar_corner_radius"));
		localObject2.setStroke(DisplayUtil.dpToPx(0.4F), ResourceHelper
				.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
		localObject2.setCornerRadius(ResourceHelper.getInstance().getColor(
				"rn_input_bar_corner_radius"));
		return makeStateDrawable(localObject1, localObject2);
	}

	final void notifySwitchAccount() {
		if (this.callback != null)
			this.callback.onSwitchAccount();
	}

	final void notifyCancel() {
		if (this.callback != null)
			this.callback.onCancel();
	}

	final void notifySubmit() {
		if (this.callback != null)
			this.callback.onSubmit(this, this.nameInput.getText().toString()
					.trim(), this.idInput.getText().toString().trim());
	}

	protected void release() {
		if (this.loadingOverlay != null) {
			this.loadingOverlay.hide();
			this.loadingOverlay = null;
		}

		this.callback = null;
		this.dialog = null;
		this.context = null;
	}

	public void setDialogMode(int paramInt) {
		if ((paramInt == 1) || (paramInt == 2)) {
			this.dialogMode = paramInt;
		}

		if (paramInt == 1) {
			if (this.dialog != null) {
				this.dialog.setCancelable(true);
				this.dialog.setCanceledOnTouchOutside(true);

				this.closeView.setVisibility(View.VISIBLE);
			}
		} else if ((paramInt == 2) && (this.dialog != null)) {
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);

			this.closeView.setVisibility(View.INVISIBLE);
		}
	}

	public void setCallback(Listener callback) {
		this.callback = callback;
	}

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
		if (newStyle) {
			updateSwitchAccountVisibility(true);
		}
	}

	public void updateSwitchAccountVisibility(boolean paramBoolean) {
		if (this.dialogMode == 2) {
			this.switchAccountView.setVisibility(View.VISIBLE);
		} else if (this.dialogMode == 1) {
			this.switchAccountView.setVisibility(View.GONE);
		}
	}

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

	public void showLoading() {
		if ((this.loadingOverlay == null) || (this.verifying))
			return;
		this.loadingOverlay.show("验证中...");
		this.closeView.setEnabled(false);
		this.submitButton.setEnabled(false);

		this.verifying = true;
	}

	public void hideLoading() {
		if ((this.loadingOverlay == null) || (!this.verifying))
			return;
		this.loadingOverlay.hide();
		this.closeView.setEnabled(true);
		this.submitButton.setEnabled(true);

		this.verifying = false;
	}

	public static abstract interface Listener {
		public abstract void onSwitchAccount();

		public abstract void onCancel();

		public abstract void onSubmit(RealNameDialog realNameDialog,
				String realName, String idNumber);
	}
}
