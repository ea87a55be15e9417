/*
 * Finishes a phone rebind. On success it saves a bound BindRecord for the current account, with
 * the new phone from the controller's rebind result, then tells the RebindPhoneView. Errors reach
 * only the view. Unlike BindPhoneCallback, it clears no session and calls no listener.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.data.BindRecord;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.support.PageLifecycle;

class RebindPhoneCallback implements PageLifecycle.Callback<Void>{
    final RebindPhoneController controller;
    final Context context;
    RebindPhoneCallback(RebindPhoneController controller,Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((RebindPhoneView) controller.getView()).onRebindStart();
        }
    }

    @Override
    public void handleResult(Void result) {
        // The store write runs even with no view attached; only the view call is guarded.
        BindRecord record = new BindRecord();
        record.account = LoginManager.getInstance().getCurrentAccount().account;
        record.type = "0";
        record.phone = ((AccountModel) controller.getModel()).getResult(controller.getActionName()).boundPhone;
        AccountStore.save(context,record);
        if(controller.getView()!=null){
            ((RebindPhoneView) controller.getView()).onSuccess();
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((RebindPhoneView) controller.getView()).onRebindFailure(message);
        }
    }
}
