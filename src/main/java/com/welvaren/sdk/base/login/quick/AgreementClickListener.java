/*
 * Click handler for the agreement view on the quick-login screen. It logs the click and opens the
 * agreement URL from Sdk as a web page through LoginController, swallowing any exception.
 */
package com.welvaren.sdk.base.login.quick;

import android.view.View;

import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;

class AgreementClickListener implements View.OnClickListener
{
    final NewQuickLoginSdk sdk;

    AgreementClickListener(NewQuickLoginSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View v) {
        Logger.info("点击了用户协议");
        try {
            LoginController.getInstance().openWebPage(v.getContext(), "用户协议", Sdk.getInstance().getAgreementUrl(), true, false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
