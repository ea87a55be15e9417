/*
 * Handler for the switch-to-SMS view on the login screen. It closes the hosting Activity, hides
 * the view when LoginConfig says the switch should not be visible, and reports error code 88888 to
 * the last doLogin callback.
 */
package com.welvaren.sdk.base.login.quick;

import android.app.Activity;
import android.view.View;

import com.welvaren.sdk.base.login.LoginConfig;

class SmsSwitchListener implements View.OnClickListener
{
    final NewQuickLoginSdk sdk;

    SmsSwitchListener(NewQuickLoginSdk sdk)
    {
       this.sdk = sdk;
    }

    @Override
    public void onClick(View v) {
         if ((v != null) && (v.getContext() != null) && ((v.getContext() instanceof Activity))) {
          ((Activity)v.getContext()).finish();
        }

        if(!LoginConfig.isSmsSwitchVisible()) {
          v.setVisibility(View.GONE);
        }

        if (this.sdk.callback != null)
          this.sdk.callback.onError(88888, "换成短信验证登录");
    }
}
