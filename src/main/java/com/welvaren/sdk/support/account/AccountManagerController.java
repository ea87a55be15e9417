/*
 * Drives the account-list page. It reads saved and temporary accounts from LoginManager and
 * AccountStore, starts logins through AccountManagerModel, and reports to an AccountListView. Each
 * view call checks for a null view first, so results that arrive with no page attached are
 * dropped. setMode accepts only MODE_TEMP or MODE_BIND and ignores any other value; mode starts at
 * zero.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.data.AccountItem;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.SessionCleaner;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BaseController;
import com.welvaren.sdk.support.PageLifecycle;

import java.util.ArrayList;

public class AccountManagerController extends BaseController {
    public static int MODE_TEMP = 5;
    public static int MODE_BIND = 6;
    int mode;
    public void setMode(int mode){
        if(mode==MODE_TEMP||mode==MODE_BIND){
            this.mode = mode;
        }
    }
    /**
     * Builds the name list from LoginManager's account list and skips blank account names: entries
     * "a", "", "b" give ["a", "b"]. An empty list is still passed to the view.
     */
    public void loadAccounts(Context context){
        ArrayList<AccountItem> accounts = LoginManager.getInstance().getAccountList();
        ArrayList<String> accountsName = new ArrayList<>();
        if(accounts.size()>0){
            for(int i = 0;i<accounts.size();i++){
                String account = accounts.get(i).account;
                if(!StringUtils.isBlank(account)){
                    accountsName.add(account);
                }
            }
        }
        if (getView() != null) ((AccountListView) getView()).showAccountList(accountsName);
    }

    public void loginWithAccount(Context context, String account){
        // The login listener is fetched when the call starts and handed to the callback together
        // with the account name.
        WelvarenDialogListener listener = DialogListeners.getInstance().getLoginListener();
        ((AccountManagerModel) getModel()).login(context,account,new AccountLoginCallback(this,listener,account));
    }

    public void loadTempAccount(Context context){
        Logger.log("=============getTempAccount=============");
        ArrayList<AccountItem> tempAccounts = LoginManager.getInstance().getTempAccounts();
        // Picks the first temporary account that AccountStore still holds and that has no stored
        // phone. It is reported to the view and the scan stops there.
        for(int i = 0;i<tempAccounts.size();i++){
            AccountItem item = tempAccounts.get(i);
            if(AccountStore.hasAccount(context,item.account)&&StringUtils.isBlank(AccountStore.getPhone(context,item.account))){
                if (getView() != null) ((AccountListView) getView()).onTempAccountFound(item.account);
                return;
            }
        }
        // Reached only when no such account is found: the session cleaner runs before the view
        // hears that there is no temporary account.
        new SessionCleaner(context,null).clear();
        if (getView() != null) ((AccountListView) getView()).onNoTempAccount();
    }

    public void tempLogin(Context context){
        Logger.log("=============tempLoginAccount=============");
        WelvarenDialogListener listener = DialogListeners.getInstance().getLoginListener();
        ((AccountManagerModel) getModel()).loginTemp(context,new TempLoginCallback(this,listener));
    }

    public int getMode(){
        return mode;
    }

    @Override
    public PageLifecycle createPage() {
        return createModel();
    }
    public AccountManagerModel createModel(){
        return new AccountManagerModel();
    }

    public void refreshAccount(){
        // The view is updated only when the current account name is not blank; otherwise it is
        // left unchanged.
        String account = LoginManager.getInstance().getCurrentAccount().account;
        if(!StringUtils.isBlank(account)){
            if(getView()!=null){
                ((AccountListView) getView()).showCurrentAccount(account);
            }
        }
    }

    public void resetLogin(){
        LoginManager.getInstance().reset();
    }
}
