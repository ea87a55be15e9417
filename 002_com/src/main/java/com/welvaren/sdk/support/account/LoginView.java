package com.welvaren.sdk.support.account;

public interface LoginView extends AccountBaseView {
    void showError3(String message);
    void showProgress();
    void onSuccess();
}
