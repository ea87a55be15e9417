package com.welvaren.sdk.support.account;

public interface BindPhoneView extends AccountBaseView {
    void showError2(String message);
    void hideLoading2();
    void onBindSuccess();
}
