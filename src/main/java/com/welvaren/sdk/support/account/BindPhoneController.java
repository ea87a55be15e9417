/*
 * Binds a phone under action key "bind_phone", using the phone kept in the model result for that
 * action.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;

public class BindPhoneController extends AccountController {

    public void bindPhone(Context context, String code){
        AccountModel.Result info = ((AccountModel) getModel()).getResult(getActionName());
        // With no stored result or phone for this action, no bind is sent and the view gets a
        // fixed failure message instead.
        if(info!=null&&!StringUtils.isBlank(info.phone)) ((AccountModel) getModel()).bind(context,info.phone,code,new BindPhoneCallback(this,context));
        else {
            if(getView()!=null){
                ((BindPhoneView) getView()).onBindFailure("请获取新的短信验证码");
            }
        }
    }
    @Override
    public String getActionName() {
        return "bind_phone";
    }
}
