/*
 * Rebinds the account's phone. The new phone is read from this controller's "rebind" result and
 * the old one from a second model's "unbind" result, which is supplied through setUnbindModel.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;

public class RebindPhoneController extends AccountController {
    private AccountModel unbindModel = null;
    public void rebind(Context context, String code){
        AccountModel.Result info = ((AccountModel) getModel()).getResult(getActionName());
        if(info!=null&&!StringUtils.isBlank(info.phone)) {
            // Both phones must be non-blank. Without the unbind model or its phone, the view gets
            // a fixed message and no request is made.
            if(unbindModel!=null&&unbindModel.getResult("unbind")!=null&&!StringUtils.isBlank(unbindModel.getResult("unbind").phone)){
                String oldPhoneNumber = unbindModel.getResult("unbind").phone;
                String newPhoneNumber = info.phone;
                ((AccountModel) getModel()).rebind(context,oldPhoneNumber,newPhoneNumber,code,new RebindPhoneCallback(this,context));
            } else {
                if (getView() != null) {
                    ((RebindPhoneView) getView()).onRebindFailure("请先解绑您的手机号");
                }
            }
        }
        else {
            if(getView()!=null){
                ((RebindPhoneView) getView()).onRebindFailure("请获取新的短信验证码");
            }
        }
    }
    public void setUnbindModel(AccountModel unbindModel){
        this.unbindModel = unbindModel;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the unbind model together with the base controller's teardown.
        unbindModel = null;
    }

    @Override
    public String getActionName() {
        return "rebind";
    }
}
