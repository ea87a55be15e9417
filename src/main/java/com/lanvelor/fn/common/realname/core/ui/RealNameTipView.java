/*
 * Builds, in code and without a layout file, a card view for real-name prompts: a styled title
 * with a close control that starts invisible, a divider, HTML content text, an optional award
 * banner, a row with cancel and auth buttons, a single know button and a tip bar. Colours and
 * images come from StyleManager, while tip strings and award text come from RealNameController.
 * The close control and all buttons share one TipClickListener, which sends clicks to the empty
 * onClose, onCancel and onAuth hooks. Both button choices start hidden until setState picks one,
 * and the setters change the texts after construction.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.fn.common.realname.core.StyleManager;
import com.lanvelor.common.realname.util.Logger;

public class RealNameTipView extends BaseView {
	/**
	 * One listener is shared by the close control and the cancel, auth and know buttons;
	 * TipClickListener tells them apart by comparing the clicked view with these fields.
	 */
	private View.OnClickListener clickListener;
	private RelativeLayout rootLayout;
	private TextView titleView;
	private TextView contentView;
	/**
	 * Package-private so TipClickListener can compare clicked views against these fields.
	 */
	TextView cancelButton;
	TextView authButton;
	private View buttonBar;
	TextView knowButton;
	private RelativeLayout buttonContainer;
	private LinearLayout tipBar;
	private LinearLayout awardTipLayout;
	TextView closeButton = null;

	/**
	 * Ids that the RelativeLayout BELOW rules refer to, for the title, divider, content and button
	 * container.
	 */
	private int titleId = 10002;
	private int contentId = 10004;
	private int dividerId = 10005;
	private int buttonsId = 1006;

	private String titleText = "SMinsss";
	private String contentText = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";
	private String cancelText = "我知道了";
	private String authText = "完善身份信息";
	/**
	 * Replaced in initTipBar with the controller's tip text before it is shown.
	 */
	private String tipText = "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";

	public RealNameTipView(Context context) {
		super(context);
		// Built before initViews, because initTitle and the button builders register this listener
		// while they create their views.
		this.clickListener = new TipClickListener(this);

		initViews();
	}

	private void initAwardTip() {
		this.awardTipLayout = new LinearLayout(this.context);
	      this.awardTipLayout.setOrientation(LinearLayout.HORIZONTAL);
	      this.awardTipLayout.setBackgroundColor(-1140446);
	      ImageView iconView = new ImageView(this.context);
	      iconView.setImageDrawable(ResUtils.getDrawable("real_name_award_tip_icon.png"));
	      iconView.setPadding(ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F), ResUtils.dp2px(3.0F));
	      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-2, -2);
	      params.width = ResUtils.dp2px(25.0F);
	      params.height = ResUtils.dp2px(25.0F);
	      params.rightMargin = ResUtils.dp2px(6.0F);
	      this.awardTipLayout.addView(iconView, params);
	      TextView textView = new TextView(this.context);
	      textView.setTextColor(Color.WHITE);
	      textView.setTextSize(0, ResUtils.dp2px(14.0F));
	      textView.setText(RealNameController.getInstance().getConfig().award.text);
	      // Gravity 16 is CENTER_VERTICAL and the 17 below is CENTER, which centres the icon and
	      // text in the banner.
	      textView.setGravity(16);
	      android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
	      this.awardTipLayout.addView(textView, params1);
	      this.awardTipLayout.setGravity(17);
	      RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -2);
	      // A -2 dp top margin pulls the banner up against the bottom edge of the title.
	      params2.setMargins(ResUtils.dp2px(0.0F), ResUtils.dp2px(-2.0F), ResUtils.dp2px(0.0F), ResUtils.dp2px(0.0F));
	      params2.addRule(RelativeLayout.BELOW, this.titleId);
	      this.rootLayout.addView(this.awardTipLayout, params2);
	      // Starts GONE (8) and becomes VISIBLE (0) only when RealNameManager reports that award
	      // tips should show; setContent can hide it again later.
	      this.awardTipLayout.setVisibility(8);
	      if(RealNameManager.getInstance().isShowAwardTips()) {
	         this.awardTipLayout.setVisibility(0);
	      }

	   }

	private void initViews() {
		// rootLayout must exist before the init methods run, because each of them adds to it;
		// initButtons must run before initKnowButton, which adds the know button into
		// buttonContainer.
		this.rootLayout = new RelativeLayout(this.context);
		initBackground();
		initTitle();
		initContent();
		initAwardTip();
		initButtons();
		initKnowButton();
		initTipBar();
	}

	private void initBackground() {
		int radius = ResUtils.dp2px(5.0F);
		GradientDrawable bgdrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		bgdrawable.setCornerRadius(radius);
		rootLayout.setBackgroundDrawable(StyleManager.getInstance().getDrawable("base_main_view_bg.png", bgdrawable));
	}

	private void initTitle() {
		RelativeLayout title = new RelativeLayout(this.context);
		title.setId(titleId);
		title.setBackgroundDrawable(StyleManager.getInstance().getDrawable("rn_title_bg.png", null));
		TextView tv = new TextView(this.context);
		tv.setTextColor(StyleManager.getInstance().getColor("rn_title_text_color"));
		tv.setTextSize(0, ResUtils.dp2px(20.0F));
		tv.setText(titleText);
		tv.setGravity(Gravity.CENTER);
		// Style 1 is Typeface.BOLD.
		tv.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

		params.setMargins(ResUtils.dp2px(12.0F), ResUtils.dp2px(12.0F), ResUtils.dp2px(12.0F), ResUtils.dp2px(12.0F));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		title.addView(tv, params);
		titleView = tv;

		tv = new TextView(this.context);
		tv.setPadding(ResUtils.dp2px(7.0F), ResUtils.dp2px(7.0F), 0, ResUtils.dp2px(7.0F));
		tv.setOnClickListener(clickListener);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(0, ResUtils.dp2px(15.0F));
		// The close control's text is the controller's tip 0, parsed as HTML.
		tv.setText(Html.fromHtml(RealNameController.getInstance().getTip(0)));
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.setMargins(0, ResUtils.dp2px(15.0F), ResUtils.dp2px(20.0F), 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		title.addView(tv, params);
		// Visibility 4 is INVISIBLE, not GONE, so the close control keeps its space;
		// setCloseVisible switches only between VISIBLE and INVISIBLE.
		tv.setVisibility(4);
		closeButton = tv;
		// title
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
		rootLayout.addView(title, titleParams);

		// divide line
		View divide = new View(context);
		divide.setId(dividerId);
		RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(-1, -2);
		// A 1 dp full-width line directly below the title; the content block is anchored below it.
		divideParams.height = ResUtils.dp2px(1.0F);
		divideParams.addRule(RelativeLayout.BELOW, titleId);

		divide.setBackgroundColor(StyleManager.getInstance().getColor("rn_divide_line_bg_color"));
		rootLayout.addView(divide, divideParams);
	}

	private void initContent() {
		LinearLayout l = new LinearLayout(context);
        l.setId(contentId);
        l.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(context);
        tv.setTextColor(StyleManager.getInstance().getColor("rn_dialog_content_text_color"));
        tv.setTextSize(0, ResUtils.dp2px(17));
        tv.setText(contentText);
        contentView = tv;
        l.addView(tv, new android.widget.LinearLayout.LayoutParams(-1, -2));

        RelativeLayout.LayoutParams cl = new RelativeLayout.LayoutParams(-1, -2);
        // 24 dp margins on every side around the content, placed under the divider.
        cl.setMargins(ResUtils.dp2px(24.0F), ResUtils.dp2px(24.0F), ResUtils.dp2px(24.0F), ResUtils.dp2px(24.0F));
        cl.addRule(RelativeLayout.BELOW, this.dividerId);
        rootLayout.addView(l, cl);
	}

	private void initButtons() {
		buttonContainer = new RelativeLayout(context);

		buttonContainer.setId(buttonsId);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);
		int border_radius = ResUtils.dp2px(2);
		GradientDrawable bgdrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xffff7800, 0xffff7800});
		bgdrawable.setCornerRadius(border_radius);

		TextView button = new TextView(context);
		button.setPadding(0, ResUtils.dp2px(8.0F), 0, ResUtils.dp2px(8.0F));
		button.setBackgroundDrawable(StyleManager.getInstance().getCombinedDrawable("rn_tip_cancel_btn_bg.png", "rn_tip_cancel_btn_bg_press.png", bgdrawable));
		button.setText(cancelText);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(StyleManager.getInstance().getColor("rn_submit_btn_text_color"));
		button.setTextSize(0, ResUtils.dp2px(17.0F));
		cancelButton = button;
		cancelButton.setOnClickListener(clickListener);
		// Both buttons have width 0 and weight 1, which splits the row evenly; margins of 24/12 on
		// the left button and 12/24 on the right give 24 dp outer edges and a 24 dp gap between
		// them.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2);
		buttonParams.setMargins(ResUtils.dp2px(24.0F), 0, ResUtils.dp2px(12.0F), ResUtils.dp2px(24.0F));
		buttonParams.weight = 1.0F;
		l.addView(button, buttonParams);

		bgdrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xff6495ed, 0xff6495ed});
		bgdrawable.setCornerRadius(border_radius);

		button = new TextView(context);
		button.setPadding(0, ResUtils.dp2px(8.0F), 0, ResUtils.dp2px(8.0F));
		button.setText(authText);
		button.setBackgroundDrawable(StyleManager.getInstance().getCombinedDrawable("rn_tip_goto_auth_btn_bg.png", "rn_tip_goto_auth_btn_bg_press.png", bgdrawable));
		button.setGravity(Gravity.CENTER);
		button.setTextColor(StyleManager.getInstance().getColor("rn_confirm_btn_text_color"));
		button.setTextSize(0, ResUtils.dp2px(17.0F));
		authButton = button;
		authButton.setOnClickListener(clickListener);
		buttonParams = new LinearLayout.LayoutParams(0, -2);
		buttonParams.setMargins(ResUtils.dp2px(12.0F), 0, ResUtils.dp2px(24.0F), ResUtils.dp2px(24.0F));
		buttonParams.weight = 1.0F;
		l.addView(button, buttonParams);
		RelativeLayout.LayoutParams lpBar = new RelativeLayout.LayoutParams(-1, -2);
		buttonContainer.addView(l, lpBar);

		// The container sits below the content; the row inside it starts GONE, so only setState(2)
		// shows it.
		lpBar = new RelativeLayout.LayoutParams(-1, -2);
		lpBar.addRule(RelativeLayout.BELOW, contentId);
		buttonBar = l;
		buttonBar.setVisibility(8);
		this.rootLayout.addView(buttonContainer, lpBar);
	}

	private void initKnowButton() {
		int border_radius = ResUtils.dp2px(2);
		GradientDrawable bgdrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xffff7800, 0xffff7800});
		bgdrawable.setCornerRadius(border_radius);

		TextView button = new TextView(context);
		button.setPadding(0, ResUtils.dp2px(8.0F), 0, ResUtils.dp2px(8.0F));
		button.setBackgroundDrawable(StyleManager.getInstance().getCombinedDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", bgdrawable));
		button.setText("我知道了");
		button.setGravity(Gravity.CENTER);
		button.setTextColor(StyleManager.getInstance().getColor("rn_submit_btn_text_color"));
		button.setTextSize(0, ResUtils.dp2px(17.0F));
		knowButton = button;
		// Starts GONE like the button row and is shown by setState(1); it shares buttonContainer
		// with the row, and setState never shows the two together.
		knowButton.setVisibility(8);
		knowButton.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
		lp.setMargins(ResUtils.dp2px(24.0F), 0, ResUtils.dp2px(24.0F), ResUtils.dp2px(24.0F));
		lp.addRule(RelativeLayout.BELOW, contentId);
		buttonContainer.addView(button, lp);
	}

	private void initTipBar() {
		tipBar = new LinearLayout(context);
		tipBar.setOrientation(LinearLayout.HORIZONTAL);

		GradientDrawable td = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { StyleManager.getInstance().getColor("rn_tips_content_bg"), StyleManager.getInstance().getColor("rn_tips_content_bg") });
		td.setCornerRadius(ResUtils.dp2px(5));
		tipBar.setBackgroundDrawable(td);

		ImageView iv = new ImageView(context);
		iv.setImageDrawable(StyleManager.getInstance().getDrawable("pay_real_name_notice.png", ResUtils.getDrawable("pay_real_name_notice.png")));
		iv.setPadding(ResUtils.dp2px(3), ResUtils.dp2px(3), ResUtils.dp2px(3), ResUtils.dp2px(3));

		LinearLayout.LayoutParams tip = new LinearLayout.LayoutParams(-2, -2);
		tip.width = ResUtils.dp2px(25);
		tip.height = ResUtils.dp2px(25);
		tip.rightMargin = ResUtils.dp2px(6);
		tipBar.addView(iv, tip);

		TextView tv = new TextView(context);
		tv.setTextColor(StyleManager.getInstance().getColor("rn_tips_content_text_color"));
		tv.setTextSize(0, ResUtils.dp2px(14));
		// The displayed tip comes from the controller's tip 12 and replaces the field's initial
		// value.
		tipText = RealNameController.getInstance().getTip(12);
		tv.setText(tipText);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tip = new LinearLayout.LayoutParams(-2, -2);
		tipBar.addView(tv, tip);

		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-1, -2);
		// The bar is anchored below the button container, so its position follows whichever button
		// choice is visible.
		tipBar.setPadding(ResUtils.dp2px(24.0F), ResUtils.dp2px(18.0F), ResUtils.dp2px(24.0F), ResUtils.dp2px(18.0F));
		tipParams.addRule(RelativeLayout.BELOW, buttonsId);
		rootLayout.addView(tipBar, tipParams);
	}

	/**
	 * Empty hooks: TipClickListener calls onClose for the close control, onCancel for the cancel
	 * and know buttons, and onAuth for the auth button, so a subclass reacts to clicks by
	 * overriding them.
	 */
	protected void onClose() {
	}

	/**
	 * State 2 shows the cancel/auth row and the tip bar and hides the know button; state 1 shows
	 * only the know button; any other value changes nothing. The visibility values used are GONE
	 * (8) and VISIBLE (0).
	 */
	public void setState(int state) {
		switch (state) {
		// cancel and auth buttons with the tip bar
		case 2:
			this.knowButton.setVisibility(8);
			this.buttonBar.setVisibility(0);
			this.tipBar.setVisibility(0);
			break;
		// single confirm button only
		case 1:
			this.knowButton.setVisibility(0);
			this.buttonBar.setVisibility(8);
			this.tipBar.setVisibility(8);
			break;
		default:
			break;
		}
	}

	/**
	 * These text setters store the new text in its field and push it to the matching view at once;
	 * the views already exist from the constructor.
	 */
	public void setTitle(String title) {
		titleText = title;
		titleView.setText(title);
	}

	public void setCloseVisible(boolean isVisible) {
		this.closeButton.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}

	protected void onCancel() {
	}

	/**
	 * contentText keeps the raw string, while the displayed copy has newlines turned into <br>,
	 * because Html.fromHtml treats a plain newline as whitespace and would join the lines.
	 */
	public void setContent(String content) {
		contentText = content;
		if (!TextUtils.isEmpty(content)) {
			content = content.replace("\n", "<br>");
		}
		// Content containing this confirmation phrase hides the award banner, whatever
		// isShowAwardTips returned at construction.
		if (content.contains("您的实名认证信息已认证成功")) {
			this.awardTipLayout.setVisibility(8);
			if(android.os.Build.VERSION.SDK_INT >= 24) {
				Logger.info("设置的信息为："+Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
			}

		}
		// The two-argument Html.fromHtml exists from API 24 onward; older devices use the
		// one-argument form.
		if(android.os.Build.VERSION.SDK_INT >= 24) {
			contentView.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
		}else {
			contentView.setText(Html.fromHtml(content));
		}
	}

	protected void onAuth() {
	}

	public void setCancelText(String text) {
		cancelText = text;
		cancelButton.setText(text);
	}

	/**
	 * Returns the relative layout that holds every part built in initViews.
	 */
	public View getRootView() {
		return rootLayout;
	}

	public void setAuthText(String text) {
		authText = text;
		authButton.setText(text);
	}
	
	public void setKnowText(String text) {
	    try {
            knowButton.setText(text);
        } catch (Exception e) {
        }
	}

}
