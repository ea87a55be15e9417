/*
 * Resets the LoginController's login state when the button is clicked, then closes the active page
 * if one exists.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

class LoginBackListener implements View.OnClickListener {

    final LoginPage page;

    LoginBackListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        LoginController controller =
                (LoginController) page.getController();
        controller.resetLogin();
        //关闭主页面
        if (PageManager.getInstance().getActivePage() != null) {

            PageManager.getInstance().getActivePage().
                    closePage();
        }
    }
}
