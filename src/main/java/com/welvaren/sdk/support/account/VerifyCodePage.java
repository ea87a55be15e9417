/*
 * Collects a captcha answer for a pending phone action. The constructor loads the captcha for the
 * given token and hands the account model and action name to CaptchaCodeController. submitCode
 * sends the phone and a non-blank answer. Each failure callback reloads the captcha with the token
 * it receives. Success refreshes the active page and, after a delay, notifies a PhoneInputPage if
 * it is then the current view.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BasePage;
import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.SupportView;

/**
 * 验证码页面
 *
 */
public class VerifyCodePage extends BasePage implements CaptchaCodeView {

    private String phone;
    private CaptchaView codeInput;

    public VerifyCodePage(Context context, String phone,
                          String action, String token, AccountModel accountModel) {
        super(context);
        // The captcha view is added and starts loading before phone and the controller settings
        // are assigned; submitCode reads them only on a later click.
        initCodeInput(token);
        this.phone = phone;
        ((CaptchaCodeController) getController()).setModel(accountModel);
        ((CaptchaCodeController) getController()).setAction(action);
    }

    private void initCodeInput(String token) {
        // 创建验证码view 并加载验证码
        codeInput = new VerifyCodeInputView(this, context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(codeInput.getView(), lp);
        codeInput.loadCaptcha(token);
    }

    // 点击提交
    final void submitCode() {
        String code = codeInput.getCode();
        // A blank answer shows a prompt and never reaches the controller.
        if (StringUtils.isBlank(code)) {
            showMessage("请输入验证码");
            return;
        }
        ((CaptchaCodeController) getController())
                .requestCode(context, phone, code);
    }

    @Override
    public SupportView createPresenter() {
        return newPresenter();
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        showMessage(message);
    }

    /**
     * Each of these three hints dismisses loading and loads a fresh captcha from the new token, so
     * the image shown matches the latest token.
     */
    @Override
    public void showVerifyHint(String token) {
        dismissLoading();
        showMessage("请输入验证码");
        // 重新加载验证码
        codeInput.loadCaptcha(token);
    }

    @Override
    public void showCaptchaWrong(String token) {
        dismissLoading();
        showMessage("验证码错误，请输入新的验证码");
        // 重新加载验证码
        codeInput.loadCaptcha(token);
    }

    @Override
    public void showRetryHint(String token) {
        dismissLoading();
        showMessage("请输入新的图形验证码");
        // 重新加载验证码
        codeInput.loadCaptcha(token);
    }

    @Override
    protected ArrayList getFocusViews() {
        if (codeInput != null) {
            ArrayList focusViews = new ArrayList();
            focusViews.add(codeInput.codeInput);
            return focusViews;
        }
        return super.getFocusViews();
    }

    public CaptchaCodeController newPresenter() {
        return new CaptchaCodeController();
    }

    @Override
    public void showLoading() {
        showLoading("提交中...");
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        if (PageManager.getInstance().getActivePage() != null) {
            // The refresh happens now. CaptchaPassedTask runs PageStack.DELAY ms later on the
            // captcha view's queue, and calls onVerifySuccess if a PhoneInputPage is the active
            // page's current view.
            PageManager.getInstance().getActivePage().refresh();
            codeInput.getView().
                    postDelayed(new CaptchaPassedTask(this),
                            PageStack.DELAY);
        }
    }
}
