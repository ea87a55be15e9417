package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.PageLifecycle;

public class UnbindController extends AccountController {

    /**
     * 用发到原手机的短信验证码解绑
     */
    public void unbind(Context context, String code) {
        // The phone comes from the "unbind" result. If it is absent or blank, no request is sent
        // and the user is asked to request a new code.
        AccountModel.Result info = ((AccountModel) getModel()).getResult(getActionName());
        if (info != null && !StringUtils.isBlank(info.phone)) {
            ((AccountModel) getModel()).unbind(context, info.phone, code, new PageLifecycle.Callback<Void>() {
                @Override
                public void onStart() {
                    if (getView() != null) {
                        ((UnbindPhoneView) getView()).onUnbindStart();
                    }
                }

                @Override
                public void handleResult(Void result) {
                    if (getView() != null) {
                        ((UnbindPhoneView) getView()).onSuccess();
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        ((UnbindPhoneView) getView()).onUnbindFailure(message);
                    }
                }
            });
        } else if (getView() != null) {
            ((UnbindPhoneView) getView()).onUnbindFailure("请获取新的短信验证码");
        }
    }

    @Override
    public String getActionName() {
        return "unbind";
    }
}
