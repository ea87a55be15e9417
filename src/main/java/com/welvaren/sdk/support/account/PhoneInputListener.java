/*
 * Validates the phone form before acting. The send-code button checks the number, then either asks
 * for a bind-state check or sends the code, depending on the page's checkBindStateFirst. The
 * confirm button checks the number and the SMS code, then calls the page's submit.
 */
package com.welvaren.sdk.support.account;

import com.welvaren.sdk.base.util.StringUtils;

//获取验证码和提交按钮的监听器
class PhoneInputListener implements PhoneBindView.Listener {

    final PhoneInputPage page;

    PhoneInputListener(PhoneInputPage page) {
        this.page = page;
    }

    @Override
    public void onSendCodeClick() {

        // The form mode decides where the number is read from: the editable phone field, or the
        // fixed account text. A blank account text gets a message to contact support instead of a
        // prompt to type the number.
        if (page.phoneInput.getMode() == PhoneBindView.MODE_PHONE) {

            //验证手机号
            String phone = page.phoneInput.getPhone();
            if (StringUtils.isBlank(phone)) {
                page.showMessage("请输入手机号");
                return;
            }
            if (!com.welvaren.sdk.base.util.PhoneUtils.isValidPhone(phone)) {
                page.showMessage("手机号格式不对");
                return;
            }
            if (page.checkBindStateFirst)
                ((AccountController) page.getController()).checkBindState(page.context, phone);
            else
                ((AccountController) page.getController()).sendPhoneCode(page.context, phone);

        } else if(page.phoneInput.getMode() == PhoneBindView.MODE_ACCOUNT) {

            //验证手机号
            String phone = page.phoneInput.getAccount();
            if (StringUtils.isBlank(phone)) {
                page.showMessage("手机号为空，请联系客服人员");
                return;
            }
            if (!com.welvaren.sdk.base.util.PhoneUtils.isValidPhone(phone)) {
                page.showMessage("手机号格式不对");
                return;
            }
            if (page.checkBindStateFirst)
                ((AccountController) page.getController()).checkBindState(page.context, phone);
            else
                ((AccountController) page.getController()).sendPhoneCode(page.context, phone);
        }
    }

    @Override
    public void onConfirmClick() {

        // The number is only checked in phone mode. In account mode the page supplied it, and only
        // the code is validated.
        if (page.phoneInput.getMode() == PhoneBindView.MODE_PHONE) {
            //验证手机号
            String phone = page.phoneInput.getPhone();
            if (StringUtils.isBlank(phone)) {
                page.showMessage("请输入手机号");
                return;
            }

            if (!com.welvaren.sdk.base.util.PhoneUtils.isValidPhone(phone)) {
                page.showMessage("手机号格式不对");
                return;
            }
        }

        //验证短信码
        String code = page.phoneInput.getCode();
        // A blank code stops here, so this path reaches submit only with a non-blank code.
        if (StringUtils.isBlank(code)) {
            page.showMessage("请输入短信验证码");
            return;
        }

        //提交
        page.submit();
    }
}
