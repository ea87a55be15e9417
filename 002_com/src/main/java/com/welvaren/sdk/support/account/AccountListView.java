package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

import java.util.ArrayList;

public interface AccountListView extends PageCallback {
    void showAccountEntry(int type,String label);
    void showAccountList(ArrayList<String> accounts);
    void showCurrentAccount(String account);
    void onTempAccountFound(String account);
    void showHint(String message);
    void showWarning(String message);
    void showNotice(String message);
    void onNoTempAccount();
    void hideLoading();
    void showLoading();
    void showEmpty();
    void openLoginPage(String phone);
}
