/*
 * Replaces the account's bound phone. The shared phone form runs with the bind-state check on, so
 * only an unbound number receives a code, and submit asks RebindPhoneController to rebind with
 * that code. Success shows a dialog that cannot be dismissed as closeable, whose confirm and close
 * actions both restart the app.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.update.ConfirmDialog;
import com.welvaren.sdk.support.SupportView;

/**
 * 更换手机号页面
 *
 */
public class RebindPhonePage extends PhoneInputPage implements RebindPhoneView {

    public RebindPhonePage(Context context) {
        super(context);
        initRebindPhone();
    }

    private void initRebindPhone() {
        phoneInput.setMode(PhoneBindView.MODE_PHONE);
        phoneInput.setConfirmText("提交绑定");
        checkBindStateFirst = true;
    }

    /**
     * Passes the model for the number being replaced to the controller; the page itself does not
     * keep it.
     */
    public void setUnbindModel(AccountModel unbindModel) {
        ((RebindPhoneController) getController()).setUnbindModel(unbindModel);
    }

    @Override
    public SupportView createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRebindFailure(String message) {
        Analytics.logEvent(context, "senseless", "log_state", "rebindphone_failure");
        dismissLoading();
        showMessage(message);
    }

    @Override
    public void submit() {
        Analytics.logEvent(context, "senseless", "click", "rebindphone_btn");
        //短信验证码
        String code = phoneInput.getCode();
        //更换绑定手机号
        ((RebindPhoneController) getController()).rebind(context, code);
    }

    public RebindPhoneController newPresenter() {
        return new RebindPhoneController();
    }

    @Override
    public void onRebindStart() {
        showLoading("更换中...");
    }

    @Override
    public void onSuccess() {
        Analytics.logEvent(context, "senseless", "log_state", "rebindphone_success");
        dismissLoading();

        // RebindSuccessDialog restarts the app from both its positive and closed callbacks,
        // matching the message that the change needs a restart.
        ConfirmDialog dialog = new RebindSuccessDialog(this, context);
        dialog.setTexts("温馨提示", "您的绑定手机号已经成功更换，需要重新启动游戏才能生效。", "确定", "");
        dialog.setStyle(1);
        dialog.setCloseable(false);
        dialog.showDialog();
    }
}
