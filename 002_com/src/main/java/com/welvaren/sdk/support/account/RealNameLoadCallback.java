package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.support.PageLifecycle;

class RealNameLoadCallback implements PageLifecycle.Callback<Integer>{
    final RealNameController controller;
    final Context context;
    RealNameLoadCallback(RealNameController controller,Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void handleResult(Integer integer) {
        if (integer == 0) {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).initView();
            }
        } else if (integer == 1){
            controller.checkPreload(context);
        } else if (integer == 2){
            controller.checkPreload(context);
        } else if (integer == -1){
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).initView();
            }
        } else {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).initView();
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).showRetry();
        }
    }
}
