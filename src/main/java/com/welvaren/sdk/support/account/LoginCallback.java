/*
 * Completes an SMS-code login. The server JSON goes to LoginManager under the controller's login
 * type, and a successful login stores a bound BindRecord before the view is told. Failures, from
 * the model or from a rejected login, go to the LoginView and, when one is set, to the login
 * listener as a WelvarenException.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.data.BindRecord;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.support.PageLifecycle;

import org.json.JSONObject;

class LoginCallback implements PageLifecycle.Callback<JSONObject>{
    final LoginController controller;
    final WelvarenDialogListener listener;
    final Context context;
    LoginCallback(LoginController controller, Context context, WelvarenDialogListener listener){
        this.controller = controller;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((LoginView) controller.getView()).showProgress();
        }
    }

    @Override
    public void handleResult(JSONObject data) {
        // Stays false when the login type is neither MODE_PHONE nor MODE_ACCOUNT, so such a login
        // is reported as a failure.
        boolean login = false;
        if(controller.loginType == LoginPage.MODE_PHONE){
            login = LoginManager.getInstance().handleLogin(LoginPage.MODE_PHONE,data,false);
        } else if(controller.loginType == LoginPage.MODE_ACCOUNT){
            login = LoginManager.getInstance().handleLogin(LoginPage.MODE_ACCOUNT,data,false);
        }
        if(login){
            BindRecord record = new BindRecord();
            record.account = LoginManager.getInstance().getCurrentAccount().account;
            record.type = "0";
            record.phone = ((AccountModel) controller.getModel()).getResult(controller.getActionName()).boundPhone;
            // Saved before the view is told, with the phone taken from the model result under the
            // login action key.
            AccountStore.save(context,record);
            if(controller.getView()!=null) {
                ((LoginView) controller.getView()).onSuccess();
            }
        } else {
            // A rejected login sends the same fixed message to both the view and the listener.
            if(controller.getView()!=null){
                ((LoginView) controller.getView()).onLoginFailure("登录失败，请尝试重新登录");
            }
            if(listener!=null){
                listener.onWelvarenException(new WelvarenException("登录失败，请尝试重新登录"));
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((LoginView) controller.getView()).onLoginFailure(message);
        }
        if(listener!=null){
            listener.onWelvarenException(new WelvarenException(message));
        }
    }
}
