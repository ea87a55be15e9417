package com.welvaren.sdk.support;

/**
 * Controller-side contract that a page attaches to; BasePage stores one as its presenter.
 */
public interface SupportView {
    public void start();

    public void attachView(PageCallback callback);

    public void resume();

    public void detachView();
}
