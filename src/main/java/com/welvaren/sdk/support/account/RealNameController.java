/*
 * Runs the real-name and bound-phone checks for one page. Bind info comes from RealNameModel and
 * real-name status from RealNameService. A locally stored preload flag lets both preload and check
 * skip the service and report verified. Once verification succeeds, verified stays true and later
 * verify calls only notify the view.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginCodes;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.support.BaseController;
import com.welvaren.sdk.support.PageLifecycle;

public class RealNameController extends BaseController {
    /**
     * Set true by RealNameVerifiedCallback; nothing in this class clears it.
     */
    boolean verified = false;

    public RealNameModel createModel() {
        return new RealNameModel();
    }

    @Override
    public PageLifecycle createPage() {
        return createModel();
    }

    public void loadBindInfo(Context context){
        ((RealNameModel) getModel()).load(context,new BindInfoCallback(this,context));
    }

    public void preloadRealName(Context context){
        if(!LoginCodes.isPreloadNeeded(context)){
            Logger.log("RealNameManager","preLoad pref don't need preload auth");
            if(getView()!=null){
                ((RealNameView) getView()).showRealNameVerified();
            }
            return;
        }
        // Load results go to RealNameLoadCallback, which may call checkRealNameStatus to make a
        // second request.
        RealNameService.getInstance().preload(context,new RealNameLoadCallback(this,context));

    }

    public String getBoundPhone(){
        return ((RealNameModel) getModel()).getPhone();
    }

    public void verifyRealName(Context context){
        if(verified){
            if(getView()!=null){
                ((RealNameView) getView()).onSuccess();
            }
        }
        else ((RealNameModel) getModel()).verify(context,new RealNameVerifiedCallback(this));
    }

    /**
     * Tests the preload flag again because it is also reached from RealNameLoadCallback after a
     * load.
     */
    final void checkRealNameStatus(Context context){
        if(!LoginCodes.isPreloadNeeded(context)){
            Logger.log("RealNameManager","preLoad pref don't need preload auth");
            if(getView()!=null){
                ((RealNameView) getView()).showRealNameVerified();
            }
            return;
        }
        RealNameService.getInstance().check(context,new RealNameAuthCallback(this,context));
    }

}
