package com.welvaren.sdk.support.account;

public interface RebindPhoneView extends AccountBaseView {
    void showError4(String message);
    void hideLoading3();
    void onSuccess();
}
