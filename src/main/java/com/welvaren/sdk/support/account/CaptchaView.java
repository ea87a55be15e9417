/*
 * An abstract image-captcha form: a captcha input row with its image, above an accent-coloured
 * submit button, inside a white RelativeLayout. loadCaptcha stores the URL and starts an
 * asynchronous load; CaptchaImageCallback then toggles between showing the image and showing the
 * status text. Tapping the image calls refreshCaptcha, which reloads the stored URL. Tapping
 * submit calls the subclass's onSubmit, which reads the entered value through getCode.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BaseSupportView;
import com.welvaren.xutils.BitmapUtils;

/**
 * 图片验证码view
 */
public abstract class CaptchaView extends BaseSupportView {

	/**
	 * Package-private so that CaptchaClickListener and CaptchaImageCallback can reach its image
	 * and status views.
	 */
	CaptchaWidget captchaWidget;
	public EditText codeInput;
	Button submitButton;

	private String imageUrl;
	private RelativeLayout contentLayout;

	/**
	 * This id is passed to setInputId and is also the anchor of the submit button's BELOW rule, so
	 * the two must stay in step.
	 */
	private int captchaInputId = 0xf2fb;
	private int submitButtonId = 0xf2fc;

	/**
	 * Field initializers run before the constructor body calls initViews, so this listener already
	 * exists when it is attached to the views.
	 */
	private View.OnClickListener clickListener = new CaptchaClickListener(this);

	public CaptchaView(Context c) {
		super(c);
		initViews();
	}

	/**
	 * 点击提交按钮时调用，通过getCode()获得验证码
	 */
	public abstract void onSubmit();

	/**
	 * 显示图片验证码
	 */
	void showCaptchaImage(Bitmap bitmap) {
		// The status text is hidden and made non-clickable, and its loading text is restored so
		// that it reads correctly the next time it is shown.
		captchaWidget.getStatusText().setClickable(false);
		captchaWidget.getStatusText().setVisibility(View.GONE);
		captchaWidget.getStatusText().setText("正在获取验证码...");
		captchaWidget.getImageView().setVisibility(View.VISIBLE);
		captchaWidget.getImageView().setImageBitmap(bitmap);
	}

	/**
	 * 重置验证码button
	 */
	final void resetCaptchaButton() {
		captchaWidget.getStatusText().setClickable(true);
		captchaWidget.getStatusText().setVisibility(View.VISIBLE);
		captchaWidget.getStatusText().setText("重新获取验证码");
		captchaWidget.getImageView().setVisibility(View.GONE);
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(Color.WHITE);

		buildCaptchaRow();
		buildSubmitButton();
	}

	/**
	 * 图形验证码输入行
	 */
	private void buildCaptchaRow() {
		RelativeLayout.LayoutParams params = null;

		captchaWidget = new CaptchaWidget(context);
		captchaWidget.setInputId(captchaInputId);
		captchaWidget.setHint("图形验证码");
		codeInput = captchaWidget.getEditText();
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, UiUtils.dpToPx(10.0F), 0, 0);
		contentLayout.addView(captchaWidget.getView(), params);

		captchaWidget.getImageView().setOnClickListener(clickListener);
	}

	/**
	 * 构建提交按钮
	 */
	private void buildSubmitButton() {
		RelativeLayout.LayoutParams params = null;

		submitButton = LoginStyle.createAccentButton(context, "提交验证码");
		submitButton.setId(submitButtonId);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UiUtils.dpToPx(16.0F), UiUtils.dpToPx(14.0F), UiUtils.dpToPx(16.0F), 0);
		// below
		params.addRule(RelativeLayout.BELOW, captchaInputId);
		// A fixed height replaces the WRAP_CONTENT set above.
		params.height = UiUtils.dpToPx(LoginStyle.buttonHeightDp);
		contentLayout.addView(submitButton, params);

		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * 加载图片验证码
	 */
	public void loadCaptcha(String imageUrl) {
		// A blank URL is ignored, leaving the stored URL and the current image unchanged.
		if (!StringUtils.isBlank(imageUrl)) {
			this.imageUrl = imageUrl;

			// A new loader is created on each call, and the callback routes its result to this
			// view.
			BitmapUtils loader = new BitmapUtils(context);
			loader.setVerifyHttps(true);
			loader.display(captchaWidget.getImageView(), "" + imageUrl,
					new CaptchaImageCallback(this));
		}
	}

	/**
	 * 刷新验证码
	 */
	public void refreshCaptcha() {
		// This does nothing until loadCaptcha has received a non-blank URL.
		if (!StringUtils.isBlank(imageUrl)) {
			this.loadCaptcha(imageUrl);
		}
	}

	/**
	 * 获得验证码.
	 */
	public String getCode() {
		// The text is trimmed, so " ab12 " becomes "ab12".
		return codeInput.getText().toString().trim();
	}

	@Override
	public View getView() {
		return contentLayout;
	}
}
