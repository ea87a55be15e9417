/*
 * Routes the real-name preload status. Values 1 and 2 lead to a full status check through the
 * controller; 0, -1 and any other value call hideRealName. Errors show the retry state.
 */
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
                ((RealNameView) controller.getView()).hideRealName();
            }
        } else if (integer == 1){
            // checkRealNameStatus tests the preload flag again before calling
            // RealNameService.check, so a flag cleared in the meantime goes straight to verified.
            controller.checkRealNameStatus(context);
        } else if (integer == 2){
            controller.checkRealNameStatus(context);
        } else if (integer == -1){
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).hideRealName();
            }
        } else {
            if(controller.getView()!=null){
                ((RealNameView) controller.getView()).hideRealName();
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
