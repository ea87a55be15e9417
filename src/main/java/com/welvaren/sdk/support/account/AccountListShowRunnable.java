/*
 * Delayed task from AccountListPage.onShow that makes the page's backListener the active page's
 * button listener, if a page is still active when it runs.
 */
package com.welvaren.sdk.support.account;

class AccountListShowRunnable implements Runnable {

    final AccountListPage page;

    AccountListShowRunnable(AccountListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (PageManager.getInstance().getActivePage() != null)
            PageManager.getInstance().getActivePage().setButtonListener(page.backListener);
    }
}
