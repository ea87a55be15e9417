/*
 * Builds and shows a full-screen Android dialog that the user cannot cancel, holding a white
 * rounded card with a bold title, a scrolling block of anti-addiction rule text, a confirm button
 * and a hidden no-remind checkbox. The constructor prepares the window first, then creates the
 * click listener, then builds the view tree, because the confirm button registers that listener
 * while it is being built. Callers may set a Callback and a player name and then call show();
 * dismissDialog() drops the dialog so later show() calls do nothing.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AntiAddictionDialog {
	/**
	 * Package-private and set to null by dismissDialog, which is why show() checks it before use.
	 */
	Dialog dialog;
	private RelativeLayout contentLayout;
	private TextView titleView;
	private TextView contentView;
	protected TextView knowButton;
	private TextView noRemindBox;
	private RelativeLayout buttonLayout;

	/**
	 * View ids used only as targets of RelativeLayout BELOW rules inside contentLayout and
	 * buttonLayout, so they must stay distinct from each other.
	 */
	private int titleId = 10002;
	private int contentId = 10004;
	private int buttonLayoutId = 10006;
	private int knowButtonId = 10007;

	private String titleText = "防沉迷提醒";
	/**
	 * The "xxxx" marker is the spot that setPlayerName replaces with the given name.
	 */
	private String contentText = "玩家xxxx:\n由于你的账号为未成年人，将会受到防沉迷限制，具体规则如下：\n"
			+ "未成年人每日22时~次日8时禁止游戏\n"
			+ "未成年人法定节假日游戏时长≤3小时/日；其他时间≤1.5小时/日\n"
			+ "小于8周岁禁止充值\n"
			+ "大于等于8周岁小于16周岁，单次金额≤50元；单月累计≤200元\n"
			+ "大于等于16周岁小于18周岁，单次金额≤100元；单月累计≤400元";
	private String knowText = "我知道了，进入游戏";
	private String noRemindText = "已深刻了解，下次不再出现";
	private View.OnClickListener clickListener;
	private Context context;
	/**
	 * Package-private so listener classes in this package can read it.
	 */
	Callback callback;

	public AntiAddictionDialog(Context context) {
		init(context);
		// Created before initViews because initButtons attaches this listener to the confirm
		// button; swapping these two lines would attach null.
		clickListener = new ClickListener(this);
		initViews();
	}

	private void init(Context context) {
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		Dialog dlg = new Dialog(context);
		// ResUtils is initialised here, before initViews reads its screen sizes and calls dp2px.
		ResUtils.init(context);
		Window window = dlg.getWindow();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams attrW = window.getAttributes();
		// -1 is MATCH_PARENT, so the dialog window fills the screen, and createLayoutParams
		// centres the card inside it.
		attrW.width = -1;
		attrW.height = -1;
		attrW.gravity = Gravity.CENTER;
		attrW.horizontalMargin = 0.0f;
		attrW.verticalMargin = 0.0f;
		attrW.horizontalWeight = 0.0f;
		attrW.verticalWeight = 0.0f;
		attrW.alpha = 1.0f;
		window.setAttributes(attrW);
		// With the window background cleared and the decor made transparent with no padding, only
		// the white card is drawn.
		window.setBackgroundDrawable(null);
		dlg.onWindowAttributesChanged(attrW);
		// Neither the back key nor a touch outside closes the dialog, so it closes only through
		// code such as dismissDialog.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		View decor = window.getDecorView();
		decor.setBackgroundColor(Color.TRANSPARENT);
		decor.setPadding(0, 0, 0, 0);
		this.dialog = dlg;
	}

	private void initViews() {
		FullScreenLayout l = new FullScreenLayout(this, context);
		contentLayout = new RelativeLayout(context);
		// The card takes its width from createLayoutParams and is centred in the full-screen
		// layout.
		FrameLayout.LayoutParams lp = createLayoutParams();
		l.addView(contentLayout, lp);

		int radius = ResUtils.dp2px(5);
		// Two identical white stops give a solid fill; the GradientDrawable is used so the card
		// gets rounded corners.
		GradientDrawable d = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		d.setCornerRadius(radius);
		contentLayout.setBackgroundDrawable(d);

		// initContent is anchored below the title's id and initButtons below the content's id,
		// which stacks the three parts from top to bottom.
		initTitle();
		initContent();
		initButtons();
		dialog.setContentView(l);

	}

	private void initTitle() {
		RelativeLayout title = new RelativeLayout(context);
		title.setId(titleId);
		TextView tv = new TextView(context);
        tv.setTextColor(0xFF000000);
		// Text size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value returned by dp2px is
		// used unchanged.
		tv.setTextSize(0, ResUtils.dp2px(20));
		tv.setText(titleText);
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.setMargins(ResUtils.dp2px(12), ResUtils.dp2px(12), ResUtils.dp2px(12), ResUtils.dp2px(0));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		title.addView(tv, params);
		titleView = tv;

		// title
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
		contentLayout.addView(title, titleParams);
	}

	private void initContent() {
		LinearLayout l = new LinearLayout(context);
		l.setId(contentId);
		l.setOrientation(LinearLayout.HORIZONTAL);

		ScrollView sv = new ScrollView(context);
		TextView tv = new TextView(context);
		tv.setTextColor(0xFF000000);
		tv.setTextSize(0, ResUtils.dp2px(17));
		tv.setText(contentText);
		contentView = tv;

		sv.addView(tv);

		LinearLayout.LayoutParams svl = new LinearLayout.LayoutParams(-1, -2);
		// The scroll area has a fixed height, so rule text longer than this scrolls instead of
		// making the card taller.
		svl.height = ResUtils.dp2px(180);
		l.addView(sv, svl);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -2);
		lp2.setMargins(ResUtils.dp2px(24), ResUtils.dp2px(12), ResUtils.dp2px(24), ResUtils.dp2px(12));
		lp2.addRule(RelativeLayout.BELOW, titleId);
		contentLayout.addView(l, lp2);
	}

	private void initButtons() {
		buttonLayout = new RelativeLayout(context);
		buttonLayout.setId(buttonLayoutId);
		int border_radius = ResUtils.dp2px(2);
		GradientDrawable bgdrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xff6495ed, 0xff6495ed });
		bgdrawable.setCornerRadius(border_radius);

		TextView button = new TextView(context);
		button.setId(knowButtonId);
		button.setPadding(ResUtils.dp2px(24), ResUtils.dp2px(8), ResUtils.dp2px(24), ResUtils.dp2px(8));
		button.setText(knowText);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundDrawable(bgdrawable);
		button.setTextColor(0xffffffff);
		button.setTextSize(0, ResUtils.dp2px(17));
		knowButton = button;
		knowButton.setOnClickListener(clickListener);

		RelativeLayout.LayoutParams lpBar = new RelativeLayout.LayoutParams(-2, -2);
		lpBar.setMargins(ResUtils.dp2px(12), ResUtils.dp2px(12), ResUtils.dp2px(12), ResUtils.dp2px(12));
		lpBar.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		buttonLayout.addView(knowButton, lpBar);

		CheckBox text = new CheckBox(context);
		text.setText(noRemindText);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(0xFF000000);
		text.setTextSize(0, ResUtils.dp2px(15));
		text.setOnCheckedChangeListener(new CheckedChangeListener(this));
		noRemindBox = text;

		lpBar = new RelativeLayout.LayoutParams(-2, -2);
		lpBar.setMargins(ResUtils.dp2px(12), ResUtils.dp2px(0), ResUtils.dp2px(12), ResUtils.dp2px(12));
		lpBar.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		lpBar.addRule(RelativeLayout.BELOW, knowButtonId);
		buttonLayout.addView(noRemindBox, lpBar);
		// Visibility 8 is GONE, so the checkbox takes no space and cannot be checked until
		// something makes it visible; the field is typed TextView but holds this CheckBox.
		noRemindBox.setVisibility(8);

		lpBar = new RelativeLayout.LayoutParams(-1, -2);
		lpBar.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		lpBar.addRule(RelativeLayout.BELOW, contentId);
		contentLayout.addView(buttonLayout, lpBar);
	}

	/**
	 * Dismisses at most once: after the field is nulled, later calls here and to show() do
	 * nothing, so showing the dialog again needs a new instance.
	 */
	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	protected FrameLayout.LayoutParams createLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		int maxW = ResUtils.screenWidth - ResUtils.dp2px(10) * 2;
		int maxH = ResUtils.screenHeight - ResUtils.dp2px(10) * 2;

		// Card width is 450 dp when the screen is wider than it is tall, otherwise 430 dp, capped
		// at the screen width minus 10 dp on each side. Example: if dp2px(430) is 860 and
		// dp2px(10) is 20 on a portrait screen 720 pixels wide, maxW is 680 and the width becomes
		// 680.
		params.width = ResUtils.dp2px(ResUtils.screenWidth > ResUtils.screenHeight ? 450 : 430);
		if (params.width > maxW) {
			params.width = maxW;
		}

		if (params.height > maxH) {
			params.height = maxH;
		}

		params.gravity = Gravity.CENTER;
		return params;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Replaces every "xxxx" in the stored text and shows the result; the marker is gone
	 * afterwards, so a second call keeps the first name. Works any time after the constructor,
	 * which creates contentView.
	 */
	public void setPlayerName(String name) {
		contentText = contentText.replace("xxxx", name);
		contentView.setText(contentText);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public interface Callback {
		void onNoRemindChanged(boolean isNoRemind);
		void onConfirm();
	}

}
