/*
 * Resets the controller's login state when the button is clicked, then closes the active page.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

class AccountListBackListener implements View.OnClickListener {

    final AccountListPage page;

    AccountListBackListener(AccountListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        AccountManagerController controller =
                (AccountManagerController) page.getController();
        // The reset runs first and still runs when there is no active page to close.
        controller.resetLogin();
        //关闭主页面
        if (PageManager.getInstance().getActivePage() != null) {

            PageManager.getInstance().getActivePage().
                    closePage();
        }
    }
}
