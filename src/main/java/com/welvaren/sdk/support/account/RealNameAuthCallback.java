/*
 * Turns a real-name check result into RealNameView calls. Code 5 shows verified and clears the
 * preload flag, code 4 shows unverified, and every other code or error shows the retry state.
 * onStart does nothing.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCodes;
import com.welvaren.sdk.support.PageLifecycle;

class RealNameAuthCallback implements PageLifecycle.Callback<RealNameService.Result>{
    final RealNameController controller;
    final Context context;
    RealNameAuthCallback(RealNameController controller,Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void handleResult(RealNameService.Result result) {
        if (result.code == 5) {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).showRealNameVerified();
            }
            // With the flag cleared, RealNameController's preload and check methods report
            // verified without asking RealNameService again.
            LoginCodes.setPreloadNeeded(context,false);
        } else if (result.code == 4){
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).showRealNameUnverified();
            }
        } else if (result.code == 6){
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).showRealNameRetry();
            }
        } else if (result.code == 3){
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).showRealNameRetry();
            }
        } else {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).showRealNameRetry();
            }
        }
    }

    @Override
    public void onError(String message) {
        if(controller.getView()!=null){
            ((RealNameView) controller.getView()).showRealNameRetry();
        }
    }
}
