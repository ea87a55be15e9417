/*
 * Resends an SMS code with a captcha, reusing the AccountModel and action key passed in through
 * setModel and setAction. Both must be set before requestCode; with no model the call does
 * nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.support.BaseModelController;

public class CaptchaCodeController extends BaseModelController {

    private AccountModel model;

    private String action;


    public void requestCode(Context context, String phoneNumber, String captcha){
        if(model!=null){
            // The ticket is read from the model's result for this action and sent along with the
            // captcha.
            String ticket = model.getResult(action).ticket;
            model.requestCodeWithCaptcha(context,phoneNumber,action,ticket,captcha,new CaptchaCodeCallback(this));
        }
    }

    public void setModel(AccountModel model){
        this.model = model;
    }

    public void setAction(String action){
        this.action = action;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Drops the model, so later requestCode calls do nothing.
        model = null;

    }
}
