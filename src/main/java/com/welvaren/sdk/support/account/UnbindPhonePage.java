/*
 * Page for unbinding the current phone. It sets up the inherited phone input with the given
 * number, sends the typed code through an UnbindController, and logs analytics for click, success
 * and failure. Subclasses choose where to go after success by implementing navigateAfterUnbind,
 * which receives the controller's AccountModel.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.support.SupportView;

public abstract class UnbindPhonePage extends PhoneInputPage implements UnbindPhoneView {
    private String phoneNumber = "";
    public abstract void navigateAfterUnbind(AccountModel accountModel);
    public UnbindPhonePage(Context context,String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
        // Called after phoneNumber is assigned, so the input shows the given number.
        initView();
    }

    @Override
    public SupportView createPresenter() {
        return this.createUnbindController();
    }
    private void initView() {
        phoneInput.setMode(PhoneBindView.MODE_ACCOUNT);
        phoneInput.setConfirmText("下一步");
        phoneInput.setAccountText("解绑手机号");
        phoneInput.setAccountColor(LoginStyle.colorPrimaryText);
        phoneInput.setAccount(phoneNumber);
        // Clears the inherited checkBindStateFirst flag for this page.
        checkBindStateFirst = false;
    }

    @Override
    public void onUnbindFailure(String message) {
        Analytics.logEvent(context,"senseless","log_state","unbindphone_failure");
        showMessage(message);
    }

    @Override
    public void onUnbindStart() {

    }

    @Override
    public void submit() {
        Analytics.logEvent(context,"senseless","click","unbindphone_btn");
        String code = phoneInput.getCode();
        ((UnbindController) this.getController()).unbind(this.context,code);
    }
    @Override
    public void onSuccess() {
        Analytics.logEvent(context,"senseless","log_state","unbindphone_success");
        AccountModel model = (AccountModel) ((UnbindController)this.getController()).getModel();
        navigateAfterUnbind(model);
    }

    /**
     * Subclasses may override this to supply another UnbindController.
     */
    public UnbindController createUnbindController() {
        return new UnbindController();
    }
}
