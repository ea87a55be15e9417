/*
 * Reports a real-name verification to the view. On success it marks the controller verified, so
 * later verify calls skip the model.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageLifecycle;

class RealNameVerifiedCallback implements PageLifecycle.Callback<Void>{
    final RealNameController controller;
    RealNameVerifiedCallback(RealNameController controller){
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).onRealNameStart();
        }
    }

    @Override
    public void handleResult(Void aVoid) {
        // Set before the view call, so the flag is kept even when no view is attached.
        controller.verified = true;
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).onSuccess();
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).onRealNameFailure(message);
        }
    }
}
