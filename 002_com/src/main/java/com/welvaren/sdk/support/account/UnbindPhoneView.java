package com.welvaren.sdk.support.account;

public interface UnbindPhoneView extends AccountBaseView {
    void showError5(String message);
    void hideLoading4();
    void onSuccess();
}
