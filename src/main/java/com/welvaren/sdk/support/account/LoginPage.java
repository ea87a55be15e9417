/*
 * Logs in with a phone number and an SMS code, built on the shared phone form. The constructor
 * uses the phone string and the canEdit flag to choose how the number is shown, and passes the
 * login type to LoginController. Because checkBindStateFirst is set, a send-code click first
 * checks the number's binding. Here a bound number gets the code and an unbound one gets a
 * message, the reverse of the inherited behaviour. submit sends the code to the controller, and
 * success closes the active page.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.SupportView;

/**
 * 登陆页面
 *
 */
public class LoginPage extends PhoneInputPage implements LoginView {

    /**
     * Login types passed to LoginController. They are separate from PhoneBindView's MODE_PHONE and
     * MODE_ACCOUNT, which set the form layout.
     */
    public static int MODE_PHONE = 11;
    public static int MODE_ACCOUNT = 12;

    public LoginPage(Context context, int phoneType, String phone, boolean canEdit) {
        super(context);
        setupMode(phoneType, phone, canEdit);
    }

    private void setupMode(int phoneType, String phone, boolean canEdit) {
        // There are three cases. A blank phone gives an empty, editable phone field, and a phone
        // with canEdit true prefills that field. A phone with canEdit false switches the form to
        // account mode and shows the number as fixed text, with the label set by showPhoneNumber.
        // Every case turns the bind-state check on.
        if (StringUtils.isBlank(phone)) {
            phoneInput.setMode(PhoneBindView.MODE_PHONE);
            phoneInput.setConfirmText("提交登录");
            fillAccountInput("");
            checkBindStateFirst = true;
        } else if (canEdit) {
            phoneInput.setMode(PhoneBindView.MODE_PHONE);
            phoneInput.setConfirmText("提交登录");
            fillAccountInput(phone);
            checkBindStateFirst = true;
        } else {
            phoneInput.setMode(PhoneBindView.MODE_ACCOUNT);
            phoneInput.setConfirmText("提交登录");
            phoneInput.setAccountText("手机号");
            showPhoneNumber(phone);
            checkBindStateFirst = true;
        }

        // Any other phoneType value leaves the controller's login type unchanged.
        if (phoneType == MODE_PHONE || phoneType == MODE_ACCOUNT)
            ((LoginController) getController()).setLoginType(phoneType);
    }

    private void showPhoneNumber(String phoneNumber) {
        phoneInput.setAccountText("绑定手机号");
        phoneInput.setAccount(phoneNumber);
    }

    //填入帐号
    private void fillAccountInput(String content) {
        //填入帐号
        phoneInput.getPhoneField().setText(content);
        //调整焦点
        phoneInput.phoneInput.requestFocus();
        // Moves the cursor to the end of the text, so with 11 digits filled in the cursor sits at
        // index 11.
        phoneInput.phoneInput.
                setSelection(phoneInput.phoneInput.getText().length());
    }


    @Override
    public SupportView createPresenter() {
        return newPresenter();
    }

    @Override
    public void onLoginFailure(String message) {
        Analytics.logEvent(context, "senseless", "log_state", "login_failure");
        dismissLoading();
        showMessage(message);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if(((LoginController) getController()).
                getLoginType() == MODE_PHONE) {
            // Only the phone login type installs backListener on the active page, after 200 ms;
            // onHide clears it for the same type.
            phoneInput.getView().postDelayed(new LoginShowRunnable(this), 200);
        }
    }

    @Override
    protected void onHide() {

        if(((LoginController) getController()).
                getLoginType() == MODE_PHONE) {
            //恢复默认的按钮点击处理
            if (PageManager.getInstance().getActivePage() != null)
                PageManager.getInstance().getActivePage().setButtonListener(null);
        }
    }

    @Override
    public void onPhoneBound() {

        String phoneNumber = "";
        // Reads the number from the field used by the current form mode; an unknown mode sends an
        // empty string.
        if(phoneInput.getMode() == PhoneBindView.MODE_PHONE) {
            phoneNumber = phoneInput.getPhone();
        } else if(phoneInput.getMode() == PhoneBindView.MODE_ACCOUNT) {
            phoneNumber = phoneInput.getAccount();
        }
        ((LoginController) getController()).
                sendPhoneCode(context, phoneNumber);
    }

    @Override
    public void submit() {
        Analytics.logEvent(context, "senseless", "click", "login_btn");

        //验证码
        String code = phoneInput.getCode();
        //登陆
        ((LoginController) getController()).login(context, code);
    }

    public LoginController newPresenter() {
        return new LoginController();
    }

    public void showOtherAccountLink() {
        TextView text = phoneInput.getTimerText();
        text.setText("其他帐号登录");
        text.setVisibility(View.VISIBLE);
        // Reuses the timer text as a link that opens the account list in MODE_TEMP.
        text.setOnClickListener(
                new OtherAccountClickListener(this));
    }

    View.OnClickListener backListener = new LoginBackListener(this);

    @Override
    public void onPhoneNotBound() {
        dismissLoading();
        showMessage("您输入的手机号还没绑定");
    }

    @Override
    public void showProgress() {
        showLoading("登录中...");
    }

    @Override
    public void onSuccess() {

        Analytics.logEvent(context, "senseless", "log_state", "login_success");
        dismissLoading();
        if (PageManager.getInstance().getActivePage() != null) {
            PageManager.getInstance().getActivePage().
                    closePage();
        }
    }
}
