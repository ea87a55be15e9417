/*
 * Click handler for the privacy view on the quick-login screen. It logs the click and opens Sdk's
 * privacy URL as a web page through LoginController, swallowing any exception.
 */
package com.welvaren.sdk.base.login.quick;

import android.view.View;

import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;

class PrivacyClickListener implements View.OnClickListener
{
    final NewQuickLoginSdk sdk;

    PrivacyClickListener(NewQuickLoginSdk sdk)
    {
       this.sdk = sdk;
    }

    @Override
    public void onClick(View v) {
        Logger.info("点击了隐私政策");
        try {
            LoginController.getInstance().openWebPage(v.getContext(), "隐私政策", Sdk.getInstance().getPrivacyUrl(), true, false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
