/*
 * Binds a phone number to the account. The shared phone form first checks whether the number is
 * already bound, and only an unbound number gets an SMS code; submit then sends that code to
 * BindPhoneController. On success the page reports to an active AccountSession callback, or shows
 * a toast when none is active, then closes the active page.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.DialogUtil;
import com.welvaren.sdk.support.SupportView;
import com.welvaren.sdk.support.account.session.AccountSession;

/**
 * 绑定手机号页面
 *
 */
public class BindPhonePage extends PhoneInputPage implements BindPhoneView {

    public BindPhonePage(Context context) {
        super(context);
        initBindPhone();
    }

    private void initBindPhone() {
        phoneInput.setConfirmText("提交绑定");
        // With this flag on, the send-code button runs checkBindState. The inherited onPhoneBound
        // rejects a bound number, and onPhoneNotBound sends the code.
        checkBindStateFirst = true;
    }

    @Override
    public SupportView createPresenter() {
        return newPresenter();
    }

    @Override
    public void release() {
        super.release();
        // An active session is reset whenever the page is released, whether or not binding
        // succeeded.
        if (AccountSession.getInstance().isActive()) {
            AccountSession.getInstance().reset();
        }
    }

    @Override
    public void onBindFailure(String message) {
        Analytics.logEvent(context, "senseless", "log_state", "bindphone_failure");
        dismissLoading();
        showMessage(message);
    }

    @Override
    public void submit() {
        Analytics.logEvent(context, "senseless", "click", "bindphone_btn");
        String code = phoneInput.getCode();
        //绑定手机号
        ((BindPhoneController) getController()).bindPhone(context, code);
    }

    public BindPhoneController newPresenter() {
        return new BindPhoneController();
    }

    @Override
    public void onBindStart() {
        showLoading("正在提交...");
    }

    @Override
    public void onBindSuccess() {
        Analytics.logEvent(context, "senseless", "log_state", "bindphone_success");
        dismissLoading();
        if (PageManager.getInstance().getActivePage() != null) {
            if (AccountSession.getInstance().isActive()) {
                //发送绑定消息
                AccountSession.getInstance().getCallback().onResult(null);
            } else {
                DialogUtil.showToast(context, "您的手机号已经成功绑定");
            }
            //绑定成功, 关闭主页面
            PageManager.getInstance().getActivePage().
                    closePage();
        }
    }

}
