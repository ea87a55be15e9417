/*
 * Delayed task from LoginPage.onShow that installs the page's backListener on the active page,
 * when one exists.
 */
package com.welvaren.sdk.support.account;

class LoginShowRunnable implements Runnable {
    final LoginPage page;

    LoginShowRunnable(LoginPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (PageManager.getInstance().getActivePage() != null)
            PageManager.getInstance().getActivePage().setButtonListener(page.backListener);
    }
}
