/*
 * A form for phone-binding flows: a hidden account row, a phone input, an SMS-code input with an
 * action button, an accent confirm button and a hidden timer text, arranged in a RelativeLayout
 * through BELOW rules on fixed ids. setMode switches between showing the account row and showing
 * the phone field, and re-anchors the code field under whichever is visible. Both button taps pass
 * through PhoneBindClickListener to the Listener. The caller runs the countdown, calling
 * startCountdown on each tick and resetSendCodeButton at the end.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.BaseSupportView;

public class PhoneBindView extends BaseSupportView {

    /**
     * The two mode values are public static and not final.
     */
    public static int MODE_ACCOUNT = 0;
    public static int MODE_PHONE = 1;

    /**
     * These fields are package-private so PhoneBindClickListener can compare the clicked view with
     * them and reach the listener.
     */
    InputField codeField;
    Button confirmButton;
    public EditText phoneInput;
    public EditText codeInput;
    Listener listener;

    /**
     * These fixed ids are the anchors for the BELOW rules, so they must be unique within
     * rootLayout.
     */
    private int accountRowId = 0xaa4c;
    private int phoneFieldId = 0xaa4d;
    private int codeFieldId = 0xaa4e;
    private int confirmButtonId = 0xaa50;
    private int timerTextId = 0xaa51;

    private RelativeLayout rootLayout;
    private AccountRow accountRow;
    private InputField phoneField;
    private TextView timerText;
    /**
     * The field initializer runs before initViews, so the listener already exists when buildFields
     * and buildConfirmButton attach it.
     */
    private View.OnClickListener clickListener = new PhoneBindClickListener(this);
    /**
     * Until setMode runs, this stays 0, which equals MODE_ACCOUNT, even though the initial layout
     * shows the phone field.
     */
    private int mode;

    public PhoneBindView(Context c) {
        super(c);
        initViews();
    }

    /**
     * 构建界面
     */
    private void initViews() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);

        buildFields();
        buildConfirmButton();
        buildTimerText();
        // Hiding the account row makes the first layout match phone mode, with the code field
        // anchored below the phone field.
        accountRow.getView().setVisibility(View.GONE);
    }

    /**
     * 构建输入框 AccountRow[解绑手机号] InputField[手机号] InputField[短信验证码]
     */
    private void buildFields() {
        RelativeLayout.LayoutParams params = null;

        // PhoneRow ignores taps, so this row is display-only.
        accountRow = new PhoneRow(this, context);
        accountRow.setViewId(accountRowId);
        accountRow.setTitle("解绑手机号");
        accountRow.setColor(LoginStyle.colorPrimaryText);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Neither the account row nor the phone field has a BELOW rule, so both sit at the top;
        // setMode makes only one of them visible.
        rootLayout.addView(accountRow.getView(), params);

        phoneField = new InputField(context);
        phoneField.setInputId(phoneFieldId);
        phoneField.setLabel("手机号");
        phoneField.setHint("输入手机号");
        phoneInput = phoneField.getEditText();
        // TYPE_CLASS_PHONE brings up the phone keypad; the code input below uses the same type.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setSingleLine(true);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UiUtils.dpToPx(12.0F), 0, 0);
        rootLayout.addView(phoneField.getView(), params);

        codeField = new InputField(context);
        codeField.setInputId(codeFieldId);
        codeField.setActionText("获取验证码");
        codeField.setHint("输入短信验证码");
        // This colour set is the same one used by the timer text and by resetSendCodeButton.
        ColorStateList csl = LoginStyle.buildTextColorStates(-13264652,
                -14125378, -14125378);
        codeField.setActionTextColor(csl);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The default anchor under the phone field matches phone mode; setMode changes it.
        params.addRule(RelativeLayout.BELOW, phoneFieldId);
        params.setMargins(0, UiUtils.dpToPx(10.0F), 0, 0);
        codeInput = codeField.getEditText();
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setSingleLine(true);
        rootLayout.addView(codeField.getView(), params);

        // Only the action button is wired here; the code EditText has no click handling.
        codeField.getActionButton().setOnClickListener(clickListener);
    }

    /**
     * 构建确认按钮
     */
    private void buildConfirmButton() {
        RelativeLayout.LayoutParams params = null;

        confirmButton = LoginStyle.createAccentButton(context, "Yoo!");
        confirmButton.setId(confirmButtonId);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UiUtils.dpToPx(16.0F), UiUtils.dpToPx(14.0F), UiUtils.dpToPx(16.0F), 0);
        // The button is anchored to the code field, so it moves whenever setMode re-anchors that
        // field.
        params.addRule(RelativeLayout.BELOW, codeFieldId);
        params.height = UiUtils.dpToPx(LoginStyle.buttonHeightDp);
        rootLayout.addView(confirmButton, params);

        confirmButton.setOnClickListener(clickListener);
    }

    /**
     * 构建提示文本，默认隐藏
     */
    private void buildTimerText() {
        RelativeLayout.LayoutParams params = null;

        timerText = new TextView(context);
        timerText.setId(timerTextId);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15.0F));
        ColorStateList csl = LoginStyle.buildTextColorStates(-13264652,
                -14125378, -14125378);
        timerText.setTextColor(csl);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, confirmButtonId);
        // The timer text is right-aligned under the confirm button; getTimerText lets the caller
        // fill it in and show it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, UiUtils.dpToPx(10.0F), UiUtils.dpToPx(30.0F), 0);
        rootLayout.addView(timerText, params);
        timerText.setVisibility(View.GONE);
    }

    /**
     * 倒数读秒，获取验证码按钮显示【n秒后可重新获取】并暂时不可点击
     * @param second 
     *              剩余秒数
     */
    public void startCountdown(int second) {
        // Each call draws one tick; nothing here counts down, so the caller must call it once per
        // second.
        codeField.getActionButton().setClickable(false);
        String displayText = second + "秒后可重新获取";
        Spannable text = new SpannableString(displayText);
        // 高亮秒数
        text.setSpan(new ForegroundColorSpan(-13264652), 0, String.valueOf(second).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A single colour replaces the state list, so the text does not change colour on press
        // while the button is disabled.
        codeField.setActionTextColor(LoginStyle.colorPrimaryText);
        codeField.setActionText(text);
    }

    /**
     * 重置获取验证码按钮，在重新获取状态时调用
     */
    public void resetSendCodeButton() {
        // This restores clickability and the state colour list that startCountdown replaced.
        codeField.getActionButton().setClickable(true);
        ColorStateList csl = LoginStyle.buildTextColorStates(-13264652,
                -14125378, -14125378);
        codeField.setActionTextColor(csl);
        codeField.setActionText("重新获取验证码");
    }

    /**
     * 切换显示模式：账号行或手机号输入框
     */
    public void setMode(int mode) {
        // Values other than the two modes are ignored, and the current mode is left unchanged.
        if (mode == PhoneBindView.MODE_ACCOUNT) {
            accountRow.setVisibility(View.VISIBLE);
            phoneField.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            // The existing LayoutParams are changed in place. addRule overwrites the previous
            // BELOW anchor, so switching modes leaves one anchor only.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) codeField.getView().getLayoutParams();
            // There is a 6dp gap under the account row, compared with 10dp under the phone field
            // in phone mode.
            lp.setMargins(0, UiUtils.dpToPx(6.0F), 0, 0);
            lp.addRule(RelativeLayout.BELOW, accountRowId);
            // Setting the params again makes the layout apply the new anchor and margin.
            codeField.getView().setLayoutParams(lp);
            this.mode = PhoneBindView.MODE_ACCOUNT;
        } else if (mode == PhoneBindView.MODE_PHONE) {
            accountRow.setVisibility(View.GONE);
            phoneField.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) codeField.getView().getLayoutParams();
            lp.setMargins(0, UiUtils.dpToPx(10.0F), 0, 0);
            lp.addRule(RelativeLayout.BELOW, phoneFieldId);
            codeField.getView().setLayoutParams(lp);
            this.mode = PhoneBindView.MODE_PHONE;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 设置账号行字体颜色
     */
    public void setAccountColor(int color) {
        this.accountRow.setColor(color);
    }

    /**
     * 显示手机号（打码显示）
     */
    public void setAccount(String account) {
        // The tag keeps the unmasked phone for getAccount; only the subtitle shows the masked
        // form.
        this.accountRow.setTag(account);
        accountRow.setSubtitle(PhoneUtils.maskPhone(account));
    }

    /**
     * 获得手机号
     */
    public String getAccount() {
        return (String) accountRow.getTag();
    }

    /**
     * 设置账号行文字
     */
    public void setAccountText(String text) {
        this.accountRow.setTitle(text);
    }

    /**
     * 设置确定按钮文字
     */
    public void setConfirmText(String text) {
        // Blank text is ignored, so the current label stays.
        if (!StringUtils.isBlank(text)) {
            confirmButton.setText(text);
        }
    }

    /**
     * 手机号输入框
     */
    public InputField getPhoneField() {
        return phoneField;
    }

    /**
     * 获得手机号
     */
    public String getPhone() {
        // The returned value is trimmed; getCode trims the same way.
        return phoneInput.getText().toString().trim();
    }

    /**
     * 验证码
     */
    public String getCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * 获得提示文本
     */
    public TextView getTimerText() {
        return this.timerText;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    public interface Listener {

        void onSendCodeClick();

        void onConfirmClick();
    }
}
