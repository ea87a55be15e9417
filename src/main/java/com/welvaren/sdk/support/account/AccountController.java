/*
 * Base for controllers that send SMS codes and check phone binding through a shared AccountModel.
 * Results are keyed by each subclass's action name, so the login, bind and rebind flows stay
 * apart. Results reach the view through SendCodeCallback and BindStateCallback.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.support.BaseController;
import com.welvaren.sdk.support.PageLifecycle;

public abstract class AccountController extends BaseController {
    public abstract String getActionName();

    public void setCountdownListener(AccountModel.Countdown.CountDownListener listener){
        ((AccountModel) getModel()).setCountdownListener(getActionName(),listener);
    }

    public void sendPhoneCode(Context context,String phoneNumber){
        // Read once, so the request and its callback use the same action key.
        String action = getActionName();
        ((AccountModel) getModel()).requestCode(context,phoneNumber,action,new SendCodeCallback(this,context,action));
    }

    public void checkBindState(Context context,String phone) {
        ((AccountModel) getModel()).checkBindState(context,phone,new BindStateCallback(this));
    }

    @Override
    public PageLifecycle createPage() {
        return createModel();
    }

    public AccountModel createModel(){
        return new AccountModel();
    }

}
