/*
 * Turns actions in the account list widget into controller calls. Adding an account opens a login
 * page chosen by the controller's mode, picking a row logs in with that account name, and the
 * guest entry starts a temporary login.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.base.stat.Analytics;

class AccountListListener implements AccountListWidget.Listener {

    final AccountListPage page;

    AccountListListener(AccountListPage page) {
        this.page = page;
    }

    //点击添加新帐号
    @Override
    public void onAddAccount() {
        Analytics.logEvent(page.context, "senseless", "click", "addmore_btn");

        // Only MODE_TEMP and MODE_BIND push a page; in any other mode nothing happens after the
        // event is logged. Both push a blank, editable LoginPage, which always starts with an
        // editable phone field. The type argument only sets the controller's login type.
        if (PageManager.getInstance().getActivePage() != null) {
            if(((AccountManagerController) page.getController()).
                    getMode() == AccountManagerController.MODE_TEMP) {
                LoginPage loginPage = new LoginPage(page.context, LoginPage.MODE_PHONE, "", true);
                loginPage.setTitle("帐号登录");
                PageManager.getInstance().getActivePage().push(loginPage, true);
            } else if(((AccountManagerController) page.getController()).
                    getMode() == AccountManagerController.MODE_BIND) {
                LoginPage loginPage = new LoginPage(page.context, LoginPage.MODE_ACCOUNT, "", true);
                loginPage.setTitle("帐号登录");
                PageManager.getInstance().getActivePage().push(loginPage, true);
            }
        }
    }

    @Override
    public void onAccountSelected(String account) {
        //根据帐号名登陆帐号
        ((AccountManagerController) page.getController()).loginWithAccount(page.context, account);
    }

    @Override
    public void onGuestLogin() {
        ((AccountManagerController)page.getController()).
                tempLogin(page.context);
    }
}
