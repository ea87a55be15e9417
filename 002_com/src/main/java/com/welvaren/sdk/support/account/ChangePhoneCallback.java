package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageLifecycle;

class ChangePhoneCallback implements PageLifecycle.Callback<AccountModel.Result> {
    final ChangePhoneController controller;
    ChangePhoneCallback(ChangePhoneController controller){
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((ChangePhoneView) controller.getView()).showLoading();
        }
    }

    @Override
    public void handleResult(AccountModel.Result result) {
        if(result.code==0){
            if(controller.getView()!=null){
                ((ChangePhoneView) controller.getView()).onSuccess();
            }
        } else if(result.code==1){
            if(controller.getView()!=null){
                String message = result.message;
                ((ChangePhoneView) controller.getView()).showVerifyHint(message);
            }
        } else if(result.code==2){
            if(controller.getView()!=null){
                String message = result.message;
                ((ChangePhoneView) controller.getView()).showPhoneBound(message);
            }
        } else if(result.code==3){
            if(controller.getView()!=null){
                String message = result.message;
                ((ChangePhoneView) controller.getView()).showRetryHint(message);
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((ChangePhoneView) controller.getView()).showError(message);
        }
    }
}
