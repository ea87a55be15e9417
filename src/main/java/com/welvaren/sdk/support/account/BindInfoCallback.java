/*
 * Handles the bound-phone lookup in the real-name flow. It shows loading, tells the RealNameView
 * whether the current account has a phone, and records the answer in AccountStore as a BindRecord.
 * Status 0 is handled as bound and 1 as not bound; any other status does nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.data.BindRecord;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.SessionCleaner;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.PageLifecycle;

class BindInfoCallback implements PageLifecycle.Callback<Integer>{
    final RealNameController controller;
    final Context context;
    BindInfoCallback(RealNameController controller,Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).showBindInfoLoading();
        }
    }

    @Override
    public void handleResult(Integer status) {
        // Everything in this branch, including the store writes, runs only while a view is
        // attached.
        if (status == 0) {
            if(controller.getView()!=null){
                String phone = controller.getBoundPhone();
                ((RealNameView) controller.getView()).onPhoneBound(phone);
                // The record is written only when the model holds a non-blank phone. If the
                // current account is already stored, the session cleaner runs first.
                if(!StringUtils.isBlank(controller.getBoundPhone())){
                    if(AccountStore.hasAccount(context,LoginManager.getInstance().getCurrentAccount().account)){
                        new SessionCleaner(context,null).clear();
                    }
                    BindRecord record = new BindRecord();
                    record.account = LoginManager.getInstance().getCurrentAccount().account;
                    // Type "0" is written in the bound branch; the not-bound branch below writes
                    // "1" with an empty phone.
                    record.type = "0";
                    record.phone = ((RealNameModel) controller.getModel()).getPhone();
                    AccountStore.save(context,record);
                }
            }
        } else if (status == 1) {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).onPhoneNotBound(LoginManager.getInstance().getCurrentAccount().account);
                BindRecord record = new BindRecord();
                record.account = LoginManager.getInstance().getCurrentAccount().account;
                record.type = "1";
                record.phone = "";
                AccountStore.save(context,record);
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).onBindInfoError(message);
        }
    }
}
