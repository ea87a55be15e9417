/*
 * Maps the result of a code request sent with a captcha to CaptchaCodeView calls. It shows loading
 * at start and passes errors to showError.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageLifecycle;

class CaptchaCodeCallback implements PageLifecycle.Callback<AccountModel.Result> {
    final CaptchaCodeController controller;
    CaptchaCodeCallback(CaptchaCodeController controller){
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((CaptchaCodeView) controller.getView()).showLoading();
        }
    }

    @Override
    public void handleResult(AccountModel.Result result) {
        // Codes 0 to 3 each pick one view method: 0 passes no message, 1 to 3 pass result.message,
        // and any other code leaves the view unchanged.
        if(result.code==0){
            if(controller.getView()!=null){
                ((CaptchaCodeView) controller.getView()).onSuccess();
            }
        } else if(result.code==1){
            if(controller.getView()!=null){
                ((CaptchaCodeView) controller.getView()).showVerifyHint(result.message);
            }
        } else if(result.code==2){
            if(controller.getView()!=null){
                ((CaptchaCodeView) controller.getView()).showCaptchaWrong(result.message);
            }
        } else if(result.code==3){
            if(controller.getView()!=null){
                ((CaptchaCodeView) controller.getView()).showRetryHint(result.message);
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((CaptchaCodeView) controller.getView()).showError(message);
        }
    }
}
