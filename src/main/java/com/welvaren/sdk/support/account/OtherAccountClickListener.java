/*
 * When the link is clicked, opens the account list in MODE_TEMP, titled for account selection, on
 * top of the active page.
 */
package com.welvaren.sdk.support.account;

import android.view.View;

//其他帐号登陆的点击监听器
class OtherAccountClickListener implements View.OnClickListener {

    final LoginPage page;

    OtherAccountClickListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        if (PageManager.getInstance().getActivePage() != null) {
            AccountListPage page = new AccountListPage(this.page.context, AccountManagerController.MODE_TEMP);
            page.setTitle("选择帐号");
            PageManager.getInstance().getActivePage().push(page, true);
        }
    }
}
