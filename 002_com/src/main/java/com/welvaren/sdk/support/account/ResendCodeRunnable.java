package com.welvaren.sdk.support.account;

class ResendCodeRunnable implements Runnable {

    final VerifyCodePage page;

    ResendCodeRunnable(VerifyCodePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (PageManager.getInstance()
                .getActivePage().getCurrentView() instanceof PhoneInputPage)
            ((PhoneInputPage) PageManager.getInstance()
                    .getActivePage().getCurrentView()).onVerifySuccess();
    }
}
