/*
 * Turns a bind-state status into view calls for any AccountController page. Status 1 reports bound
 * and 0 not bound, other values are ignored, and errors show as a warning.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageLifecycle;

class BindStateCallback implements PageLifecycle.Callback<Integer>{
    final AccountController controller;
    /**
     * Holds only the controller; the view is looked up on each call, so a detached page gets
     * nothing.
     */
    BindStateCallback(AccountController controller){
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((AccountBaseView) controller.getView()).onBindStateCheckStart();
        }
    }

    @Override
    public void handleResult(Integer status) {
        if(status==1){
            if(controller.getView()!=null){
                ((AccountBaseView) controller.getView()).onPhoneBound();
            }
        }
        else if(status==0){
            if(controller.getView()!=null){
                ((AccountBaseView) controller.getView()).onPhoneNotBound();
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((AccountBaseView) controller.getView()).showWarning(message);
        }
    }
}
