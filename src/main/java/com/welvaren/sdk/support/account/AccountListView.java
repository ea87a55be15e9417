/*
 * Callbacks for the account-list page. AccountManagerController uses them to show saved account
 * names, the current account, and whether a temporary account exists. Login outcomes also arrive
 * here.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

import java.util.ArrayList;

public interface AccountListView extends PageCallback {
    void retryLoginAfter(int waitSeconds,String account);
    void showAccountList(ArrayList<String> accounts);
    void showCurrentAccount(String account);
    void onTempAccountFound(String account);
    void showHint(String message);
    void showWarning(String message);
    void showNotice(String message);
    void onNoTempAccount();
    void showLoggingIn();
    void onLoginSuccess();
    void showEmpty();
    void openLoginPage(String phone);
}
