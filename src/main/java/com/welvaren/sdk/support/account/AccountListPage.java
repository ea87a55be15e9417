/*
 * Shows the saved accounts as a selectable list and drives the login that follows a choice. The
 * constructor builds the widget, sets the controller mode and asks the controller to load the
 * accounts. The controller then calls back through the AccountListView methods to fill the list,
 * mark the guest account, show progress or hints, open a login page or close the active page. When
 * login is busy, a countdown view and a RetryCountDownTimer retry the same account once the wait
 * ends. In MODE_TEMP the page installs its own button listener on the active page while shown and
 * clears it when hidden.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BasePage;
import com.welvaren.sdk.support.SupportView;

/**
 * 账号选择页面
 *
 */
public class AccountListPage extends BasePage implements AccountListView {

    private AccountListWidget accountList;
    //显示倒计时文字
    CountDownView countDownView;
    //重新登录的timer
    CountDownTimer retryTimer;

    public AccountListPage(Context context, int mode) {
        super(context);

        // The widget is created before the mode is set and loading starts, so showAccountList and
        // the other callbacks have a list to update.
        initAccountList();
        //设置模式
        ((AccountManagerController) getController()).setMode(mode);
        // 初始化帐号列表数据
        initAccountButtons();
    }

    private void initAccountList() {
        accountList = new AccountListWidget(context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(accountList.getView(), lps);
        // listListener is a field initializer, which Java runs before the constructor body, so it
        // is already set here.
        accountList.setListener(listListener);
    }

    private void initAccountButtons() {
        ((AccountManagerController) getController()).loadAccounts(context);

        ((AccountManagerController) getController()).refreshAccount();

        ((AccountManagerController) getController()).loadTempAccount(context);
    }

    //移除倒计时提示
    final void cancelCountDown() {
        // Does nothing when no countdown is shown, and it sets countDownView to null, so a second
        // call is a no-op.
        if (contentLayout != null && countDownView != null) {
            countDownView.stop();
            contentLayout.removeView(countDownView.getView());
            countDownView.release();
            countDownView = null;
        }
    }

    //停止自动重新登陆的timer
    private void stopRetryTimer() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    //登录繁忙时倒计时后重新登录
    @Override
    public void retryLoginAfter(int waitSeconds, String account) {

        dismissLoading();
        // A wait of zero logs in at once and never shows a countdown.
        if (waitSeconds == 0) {
            // 无需等待，立即登录
            ((AccountManagerController) getController()).loginWithAccount(context, account);
        } else {
            // 移除倒计时提示
            cancelCountDown();
            // 停止重新登录计时器
            stopRetryTimer();
            // 显示倒计时提示
            countDownView = new CountDownView(context);
            // The earlier countdown view and timer were removed just above, so at most one of each
            // is live. The new view is centred in the content layout.
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The retry timer created below runs for waitSeconds * 1000 ms with a tick every 1000
            // ms, so a wait of 5 gives 5000 ms. Its onTick updates this view's message, and its
            // onFinish logs in again.
            contentLayout.addView(countDownView.getView(), lps);
            // 创建重新登录计时器
            retryTimer = new RetryCountDownTimer(this, waitSeconds * 1000, 1000, account);
            // 启动倒计时
            retryTimer.start();
        }
    }

    //显示帐号列表
    @Override
    public void showAccountList(ArrayList accounts) {
        // Avatars are refreshed after the rows are replaced, so they match the new account list.
        accountList.setAccounts(accounts);
        accountList.refreshAvatars(context);
    }

    @Override
    public SupportView createPresenter() {
        return newPresenter();
    }

    @Override
    public void release() {
        // The countdown and the retry timer are stopped before the widget and the base page are
        // released, so no pending retry fires after release.
        cancelCountDown();
        stopRetryTimer();
        if (accountList != null)
            accountList.release();

        super.release();
    }

    @Override
    public void showCurrentAccount(String account) {
        accountList.selectAccount(account);
    }

    @Override
    public void onTempAccountFound(String name) {
        accountList.markGuestAccount(name);
    }

    @Override
    protected void onShow() {

        if(((AccountManagerController) getController()).
                getMode() == AccountManagerController.MODE_TEMP) {
            // The switch is posted to the view's queue with a 200 ms delay. The runnable installs
            // backListener on whichever page is active when it runs.
            accountList.getView().postDelayed(new AccountListShowRunnable(this), 200);
        }
    }

    //点击逻辑
    private AccountListWidget.Listener listListener = new AccountListListener(this);
    //重连的逻辑
    View.OnClickListener backListener = new AccountListBackListener(this);

    @Override
    public void showHint(String message) {
        dismissLoading();
        showMessage(message);
    }

    @Override
    protected void onHide() {

        // Passes null to undo the listener set in onShow, and only in MODE_TEMP, the same mode
        // that installed it.
        if(((AccountManagerController) getController()).
                getMode() == AccountManagerController.MODE_TEMP) {
            //恢复默认的按钮点击处理
            if (PageManager.getInstance().getActivePage() != null)
                PageManager.getInstance().getActivePage().setButtonListener(null);
        }
    }

    @Override
    public void showWarning(String message) {
        dismissLoading();
        showMessage(message);
    }

    @Override
    public void openLoginPage(String phone) {
        dismissLoading();
        //进入登陆页面
        if (PageManager.getInstance().getActivePage() != null) {

            // MODE_TEMP opens LoginPage.MODE_PHONE and MODE_BIND opens LoginPage.MODE_ACCOUNT;
            // other modes push nothing. A blank phone gives an empty, editable form. A known phone
            // is passed with canEdit false, which LoginPage shows as fixed text in its account
            // form mode.
            if(((AccountManagerController) getController()).
                    getMode() == AccountManagerController.MODE_TEMP) {

                if(StringUtils.isBlank(phone)) {
                    LoginPage page = new LoginPage(context, LoginPage.MODE_PHONE, "", true);
                    page.setTitle("帐号登录");
                    PageManager.getInstance().getActivePage().push(page, false);
                } else {
                    LoginPage page = new LoginPage(context, LoginPage.MODE_PHONE, phone, false);
                    page.setTitle("帐号登录");
                    PageManager.getInstance().getActivePage().push(page, false);
                }
            } else if(((AccountManagerController) getController()).
                    getMode() == AccountManagerController.MODE_BIND) {

                if(StringUtils.isBlank(phone)) {
                    LoginPage page = new LoginPage(context, LoginPage.MODE_ACCOUNT, "", true);
                    page.setTitle("帐号登录");
                    PageManager.getInstance().getActivePage().push(page, false);
                } else {
                    LoginPage page = new LoginPage(context, LoginPage.MODE_ACCOUNT, phone, false);
                    page.setTitle("帐号登录");
                    PageManager.getInstance().getActivePage().push(page, false);
                }
            }
        }
    }

    public AccountManagerController newPresenter() {
        return new AccountManagerController();
    }

    @Override
    public void onNoTempAccount() {
        accountList.showGuestText();
    }

    @Override
    public void showLoggingIn() {
        showLoading("登录中...");
    }

    @Override
    public void onLoginSuccess() {
        // Success closes the active page, not just this list.
        dismissLoading();
        if (PageManager.getInstance().getActivePage() != null) {
            //关闭主页面
            PageManager.getInstance().getActivePage().closePage();
        }
    }

    @Override
    public void showEmpty() {
        // An empty account list also ends the flow by closing the active page.
        dismissLoading();
        //关闭主页面
        if (PageManager.getInstance().getActivePage() != null) {
            //关闭主页面
            PageManager.getInstance().getActivePage().closePage();
        }
    }
}
