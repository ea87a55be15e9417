/*
 * Finishes a phone bind. On success it stores a bound BindRecord for the current account, taking
 * the phone from the result under the controller's action key. It then clears the session, updates
 * the BindPhoneView and notifies the bind listener with a bundle. Errors reach only the view.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.os.Bundle;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.data.BindRecord;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.SessionCleaner;
import com.welvaren.sdk.support.PageLifecycle;

class BindPhoneCallback implements PageLifecycle.Callback<Void>{
    final BindPhoneController controller;
    final Context context;
    BindPhoneCallback(BindPhoneController controller,Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((BindPhoneView) controller.getView()).onBindStart();
        }
    }

    @Override
    public void handleResult(Void result) {
        // The record and session steps run whether or not a view is attached; only the UI call is
        // guarded.
        BindRecord record = new BindRecord();
        record.account = LoginManager.getInstance().getCurrentAccount().account;
        record.type = "0";
        record.phone = ((AccountModel) controller.getModel()).getResult(controller.getActionName()).boundPhone;
        AccountStore.save(context,record);
        new SessionCleaner(context,null).clear();
        if(controller.getView()!=null){
            ((BindPhoneView) controller.getView()).onBindSuccess();
        }
        // When no bind listener is set, no bundle is sent.
        WelvarenDialogListener listener = DialogListeners.getInstance().getBindListener();
        if(listener!=null){
            // The listener gets action "bindSuccess" and phoneNumber, read from the same model
            // result as the stored record.
            Bundle bundle = new Bundle();
            bundle.putString("action","bindSuccess");
            bundle.putString("phoneNumber",((AccountModel) controller.getModel()).getResult(controller.getActionName()).boundPhone);
            listener.onComplete(bundle);
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((BindPhoneView) controller.getView()).onBindFailure(message);
        }
    }
}
