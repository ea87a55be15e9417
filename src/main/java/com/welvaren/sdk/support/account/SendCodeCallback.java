/*
 * Handles the result of an SMS code request for any AccountController. Code 0 logs an analytics
 * event named from the action and reports that the code was sent; codes 1 and 2 ask the view for a
 * captcha, passing the result message. Other codes do nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.support.PageLifecycle;

class SendCodeCallback implements PageLifecycle.Callback<AccountModel.Result> {
    final AccountController controller;
    final String type;
    final Context context;

    SendCodeCallback(AccountController controller, Context context, String type) {
        this.controller = controller;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((AccountBaseView) controller.getView()).showLoading();
        }
    }

    @Override
    public void handleResult(AccountModel.Result result) {
        if(result.code==0){
            // type is the action key given at construction, mapped by SmsActionMapper to the event
            // value.
            Analytics.logEvent(context,"senseless","log_state",SmsActionMapper.mapActionName(type));
            if(controller.getView()!=null){
                ((AccountBaseView) controller.getView()).onCodeSent();
            }
        } else if(result.code==1||result.code==2){
            if(controller.getView()!=null){
                ((AccountBaseView) controller.getView()).onCaptchaRequired(result.message);
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((AccountBaseView) controller.getView()).showError(message);
        }
    }
}
