/*
 * Builds a white, scrolling list of account rows with a hidden guest-login link pinned to the
 * bottom right, and passes taps on those rows and the link to one Listener. setAccounts adds one
 * selectable row per account name, with the name stored as the row's tag, and then one add-account
 * row that has no tag. refreshAvatars, markGuestAccount and selectAccount later walk the stored
 * rows in insertion order and change only the tagged rows that meet their condition. The click
 * handlers read the listener field at tap time, so setListener may be called before or after the
 * rows exist.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BaseSupportView;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountListWidget extends BaseSupportView {


    /**
     * Package-private so AccountSelectRow, AddAccountRow and GuestLoginClickListener can read it
     * when a tap happens; while it is null, their taps do nothing.
     */
    Listener listener;

    public ScrollView accountScroll;
    private FrameLayout rootFrame;
    private LinearLayout accountList;
    private TextView guestText;
    /**
     * Holds every AccountRow in the order it was added: the account rows first, then the
     * add-account row. Nothing here removes entries, so a second setAccounts call appends a
     * further set.
     */
    private ArrayList accountRows = new ArrayList();

    /**
     * The views are built right away, so getView returns the full frame even before setAccounts
     * has run.
     */
    public AccountListWidget(Context c) {
        super(c);
        initViews();
    }

    /**
     * 构建界面
     */
    private void initViews() {
        rootFrame = new FrameLayout(context);
        rootFrame.setBackgroundColor(Color.WHITE);

        accountScroll = new ScrollView(context);
        accountScroll.setFadingEdgeLength(0);
        accountScroll.setHorizontalScrollBarEnabled(false);
        accountScroll.setVerticalScrollBarEnabled(false);
        // The scroll view wraps its content height, so a short list does not fill the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rootFrame.addView(accountScroll, params);

        accountList = new LinearLayout(context);
        accountList.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        accountScroll.addView(accountList, params1);

        // The guest text is added to the FrameLayout after the scroll view, so it is drawn on top
        // of the list.
        buildGuestText();
    }

    /**
     * 显示游客登录
     */
    private void buildGuestText() {
        guestText = new TextView(context);
        // The text uses the accent start colour normally and the accent end colour when pressed or
        // focused.
        guestText.setTextColor(LoginStyle.buildTextColorStates(LoginStyle.colorAccentStart,
                LoginStyle.colorAccentEnd, LoginStyle.colorAccentEnd));
        // The dp size is converted to pixels and applied with COMPLEX_UNIT_PX, which avoids
        // scaling it a second time.
        guestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(LoginStyle.textSizeSmallDp));
        guestText.setText("游客登录");
        guestText.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.setMargins(0, 0, UiUtils.dpToPx(16.0F), UiUtils.dpToPx(10.0F));
        rootFrame.addView(guestText, params);
        guestText.setOnClickListener(new GuestLoginClickListener(this));
        // The link stays hidden until showGuestText is called.
        guestText.setVisibility(View.GONE);
    }

    /**
     * 添加账号行
     *
     * @param account 账号名
     */
    private void addAccountRow(String account) {
        AccountRow accountRow = new AccountSelectRow(this, context);
        // The tag holds the raw account name; the selection, guest and phone lookups match rows
        // against it.
        accountRow.setTag(account);
        accountRow.setAvatar(UiUtils.loadDrawable("senseless_avater.png"));
        accountRow.setTitle("帐号" + account);
        accountRow.setStateIcon(UiUtils.loadDrawable("senseless_unselect_account.png"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountList.addView(accountRow.getView(), params);
        accountRows.add(accountRow);
    }

    /**
     * 最后一行是添加其他帐号
     */
    private void addAddAccountRow() {
        // No tag is set on this row, so the tag-based methods pass over it and its tap goes to
        // onAddAccount instead.
        AccountRow accountRow = new AddAccountRow(this, context);
        accountRow.setAvatar(UiUtils.loadDrawable("senseless_addaccount.png"));
        accountRow.setTitle("添加其它帐号");
        accountRow.setStateIcon(UiUtils.loadDrawable("senseless_unselect_account.png"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountList.addView(accountRow.getView(), params);
        accountRows.add(accountRow);
    }

    /**
     * 有绑定手机号的帐号显示打码手机号和手机头像
     */
    public void refreshAvatars(Context context) {
        // Tagged rows are looked up one at a time until one has a non-blank stored phone; that row
        // is updated, and the scan then resumes from the next row.
        Iterator iterator = accountRows.iterator();

        while (true) {
            AccountRow row = null;
            String phone = null;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                row = (AccountRow) iterator.next();
                // An untagged row jumps straight to the loop condition, with phone still unset in
                // this pass, so no store lookup is made for it.
                if (row.getTag() == null) {
                    continue;
                }
                phone = AccountStore.getPhone(context, (String) row.getTag());
            } while (StringUtils.isBlank(phone));
            // Example: if account "a1" has a stored phone, its title changes from the account
            // prefix plus "a1" to the prefix plus the masked phone. Rows with no stored phone keep
            // their original title and avatar.
            row.setTitle("帐号" + PhoneUtils.maskPhone(phone));
            row.setAvatar(UiUtils.loadDrawable("senseless_avater_phone.png"));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 标识游客帐号，用游客代替帐号名称
     */
    public void markGuestAccount(String id) {
        // Every row whose tag equals id gets the guest prefix in its title, so duplicate rows are
        // all relabelled. A null id matches nothing.
        Iterator iterator = this.accountRows.iterator();

        while (true) {
            String phone = null;
            AccountRow row = null;
            do {
                do {
                    if (!iterator.hasNext())
                        return;
                    row = (AccountRow) iterator.next();
                } while (row.getTag() == null);
                // Despite its name, phone here holds the row's account-name tag.
                phone = (String) row.getTag();
            } while (!phone.equals(id));
            row.setTitle("游客" + phone);
        }
    }

    /**
     * 选中某个账号
     */
    public void selectAccount(String account) {
        // Every row whose tag equals the account gets the selected icon. Rows selected earlier
        // keep their icon, because nothing here resets them.
        Iterator iterator = this.accountRows.iterator();

        while (true) {
            AccountRow row = null;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                row = (AccountRow) iterator.next();
            } while (row.getTag() == null || !((String) row.getTag()).equals(account));
            row.setStateIcon(UiUtils.loadDrawable("senseless_seleted_account.png"));
        }
    }

    /**
     * Each element is cast to String. An empty list produces only the add-account row.
     */
    public void setAccounts(ArrayList accounts) {
        Iterator iterator = accounts.iterator();

        while (iterator.hasNext()) {
            this.addAccountRow((String) iterator.next());
        }

        this.addAddAccountRow();
    }

    /**
     * 显示游客登陆
     */
    public void showGuestText() {
        // The null check covers any call made before the link has been built.
        if (guestText != null && guestText.getVisibility() != View.VISIBLE) {
            guestText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View getView() {
        return rootFrame;
    }

    /**
     * The widget reports through this interface: account rows call onAccountSelected, the
     * add-account row calls onAddAccount, and the guest link calls onGuestLogin.
     */
    public interface Listener {
        /**
         * 某个账号被点击
         * @param account
         *          当前账号名
         */
        void onAccountSelected(String account);

        void onAddAccount();

        void onGuestLogin();
    }
}
