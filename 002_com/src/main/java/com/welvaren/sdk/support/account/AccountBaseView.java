package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

public interface AccountBaseView extends PageCallback {
    void showError(String message);
    void showHint(String message);
    void showWarning(String message);
    void showSelect();
    void showEmpty();
    void showLoading();
    void hideLoading();
    void showRetry();
}
