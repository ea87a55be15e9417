/*
 * Base for pages built on the phone and SMS-code form. It creates the form, wires
 * PhoneInputListener to its buttons and CodeTimerListener to the controller's countdown, and
 * implements the callbacks the subclasses share. The usual path is validation, an optional
 * bind-state check, sending the code, the countdown, then the subclass's submit. When the server
 * asks for a captcha, a VerifyCodePage is pushed, and after it succeeds onVerifySuccess hands the
 * countdown listener back to the controller. The form mode decides whether the number comes from
 * the phone field or the account text.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BasePage;

/**
 * 输入手机号页面
 *
 */
public abstract class PhoneInputPage extends BasePage implements AccountBaseView {

    protected PhoneBindView phoneInput;
    /**
     * When true, the send-code button asks the controller for the bind state before sending a
     * code. The result arrives in onPhoneBound or onPhoneNotBound.
     */
    protected boolean checkBindStateFirst = false;
    /**
     * A single listener object is kept and handed to the controller in onShow, onCodeSent and
     * onVerifySuccess.
     */
    private AccountModel.Countdown.CountDownListener countDownListener = new CodeTimerListener(this);
    protected String lastPhone = "";

    public PhoneInputPage(Context context) {
        super(context);
        initPhoneInput();
    }

    private void initPhoneInput() {
        phoneInput = new PhoneBindView(context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        phoneInput.setMode(PhoneBindView.MODE_PHONE);
        contentLayout.addView(phoneInput.getView(), lps);
        //监听获取验证码和提交按钮
        phoneInput.setListener(new PhoneInputListener(this));
    }

    @Override
    public void release() {
        if (phoneInput != null)
            phoneInput.release();
        super.release();
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        showMessage(message);
    }

    @Override
    protected void onShow() {
        ((AccountController) getController()).setCountdownListener(countDownListener);
    }

    @Override
    public void onCaptchaRequired(String captchaUrl) {
        dismissLoading();
        // 直接进入下一个页面
        if (PageManager.getInstance().getActivePage() != null) {
            String account = "";
            if(phoneInput.getMode() == PhoneBindView.MODE_PHONE) {
                account = phoneInput.getPhone();
            } else if(phoneInput.getMode() == PhoneBindView.MODE_ACCOUNT) {
                account = phoneInput.getAccount();
            }

            // A blank number pushes nothing, although loading has already been dismissed.
            if(!StringUtils.isBlank(account)) {
                VerifyCodePage page = new VerifyCodePage(context, account,
                        ((AccountController) getController()).getActionName(), captchaUrl, (AccountModel) ((AccountController)getController()).getModel());
                page.setTitle("请输入验证码");
                PageManager.getInstance().getActivePage().push(page, false);
            }
        }
    }

    @Override
    public void showWarning(String message) {
        dismissLoading();
        showMessage(message);
    }

    @Override
    protected ArrayList getFocusViews() {
        if(phoneInput != null) {
            // The phone field comes first, then the code field.
            ArrayList focusViews = new ArrayList();
            focusViews.add(phoneInput.phoneInput);
            focusViews.add(phoneInput.codeInput);
            return focusViews;
        }

        return super.getFocusViews();
    }

    @Override
    public void onPhoneBound() {
        // Default for pages that need an unbound number, such as binding; LoginPage overrides it.
        dismissLoading();
        showMessage("您输入的手机已经被绑定");
    }

    //提交
    public abstract void submit();

    @Override
    public void onPhoneNotBound() {
        // The number is validated again before sending, because this runs as a callback after the
        // bind-state check, not straight from the button.
        String phone = "";
        if(phoneInput.getMode() == PhoneBindView.MODE_PHONE) {
            phone = phoneInput.getPhone();
        } else if(phoneInput.getMode() == PhoneBindView.MODE_ACCOUNT) {
            phone = phoneInput.getAccount();
        }

        //验证手机号
        if (StringUtils.isBlank(phone)) {
            showMessage("请输入手机号");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            showMessage("手机号格式不对");
            return;
        }
        // 验证完毕，开始获取验证码
        ((AccountController) getController()).sendPhoneCode(context, phone);
    }

    @Override
    public void showLoading() {
        showLoading("获取中...");
    }

    @Override
    public void onCodeSent() {
        dismissLoading();
        // 提示手机验证码已发送
        showNotice("验证码已经发送到您的手机，请及时查收");
        // 启动倒计时, 等待验证码
        ((AccountController) getController()).setCountdownListener(countDownListener);
    }

    @Override
    public void onBindStateCheckStart() {
        // 显示正在获取验证码浮层
        showLoading("获取中...");
    }

    /**
     * Called by CaptchaPassedTask after the captcha page succeeds. It hands the countdown listener
     * to the controller, as onCodeSent does.
     */
    public void onVerifySuccess() {
        showNotice("验证成功，请输入新的短信验证码");
        ((AccountController) getController()).setCountdownListener(countDownListener);
    }
}
