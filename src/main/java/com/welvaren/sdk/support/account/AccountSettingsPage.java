package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BasePage;
import com.welvaren.sdk.support.SupportView;

/**
 * 帐号设置页：当前帐号（点击切换帐号）、手机号（点击后查询绑定信息，已绑定时 onPhoneBound 更换，未绑定时 openBindPhone 绑定）、实名认证状态
 */
public abstract class AccountSettingsPage extends BasePage implements RealNameView {

    private AccountRow accountRow;
    private AccountRow phoneRow;
    private AccountRow realNameRow;
    /**
     * 点击实名认证一行：0 无操作，1 去认证，2 重新查询
     */
    private int realNameAction = 0;

    public AccountSettingsPage(Context context) {
        super(context);
        initRows();
    }

    private void initRows() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        accountRow = new AccountRow(context) {
            @Override
            public void onClick() {
                switchAccount();
            }
        };
        accountRow.setTitle("切换帐号");
        phoneRow = new AccountRow(context) {
            @Override
            public void onClick() {
                ((RealNameController) getController()).loadBindInfo(context);
            }
        };
        phoneRow.setTitle("手机号");
        realNameRow = new AccountRow(context) {
            @Override
            public void onClick() {
                if (realNameAction == 1) {
                    ((RealNameController) getController()).verifyRealName(context);
                } else if (realNameAction == 2) {
                    ((RealNameController) getController()).preloadRealName(context);
                }
            }
        };
        realNameRow.setTitle("实名认证");
        // Stays hidden until the real-name status arrives in one of the show methods.
        realNameRow.setVisibility(View.GONE);
        rows.addView(accountRow.getView());
        rows.addView(phoneRow.getView());
        rows.addView(realNameRow.getView());
        contentLayout.addView(rows, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public SupportView createPresenter() {
        return new RealNameController();
    }

    @Override
    protected void onShow() {
        // Runs each time the page is shown, so switching accounts elsewhere is picked up on
        // return.
        String account = LoginManager.getInstance().getCurrentAccount().account;
        accountRow.setSubtitle(account);
        // The number stored on this device shows at once; the server is asked only when the phone
        // row is clicked.
        showPhone(AccountStore.getPhone(context, account));
        ((RealNameController) getController()).preloadRealName(context);
    }

    private void showPhone(String phone) {
        phoneRow.setSubtitle(StringUtils.isBlank(phone) ? "未绑定" : PhoneUtils.maskPhone(phone));
    }

    private void showRealName(String state, int action) {
        realNameRow.setSubtitle(state);
        realNameRow.setVisibility(View.VISIBLE);
        realNameAction = action;
    }

    /**
     * 切换帐号
     */
    public abstract void switchAccount();

    /**
     * 绑定手机号
     */
    public abstract void openBindPhone();

    @Override
    public void showBindInfoLoading() {
        phoneRow.setSubtitle("查询中...");
    }

    @Override
    public void onPhoneBound(String phone) {
        showPhone(phone);
    }

    @Override
    public void onPhoneNotBound(String account) {
        showPhone("");
        // Shows "未绑定" first, then opens the bind page straight away.
        openBindPhone();
    }

    @Override
    public void onBindInfoError(String message) {
        // On failure the row falls back to the number stored locally for the current account.
        showPhone(AccountStore.getPhone(context, LoginManager.getInstance().getCurrentAccount().account));
        showMessage(message);
    }

    @Override
    public void hideRealName() {
        realNameRow.setVisibility(View.GONE);
        realNameAction = 0;
    }

    @Override
    public void showRealNameVerified() {
        showRealName("已认证", 0);
    }

    @Override
    public void showRealNameUnverified() {
        showRealName("未认证，点击认证", 1);
    }

    @Override
    public void showRealNameRetry() {
        showRealName("点击刷新", 2);
    }

    @Override
    public void onRealNameStart() {
        // 认证表单显示在上面，结果由 onSuccess / onRealNameFailure 给出
    }

    @Override
    public void onSuccess() {
        showRealName("已认证", 0);
    }

    @Override
    public void onRealNameFailure(String message) {
        // The row keeps its previous state; only the message is shown.
        showMessage(message);
    }
}
