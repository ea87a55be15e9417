package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;

public class RebindPhoneController extends AccountController {
    private AccountModel model = null;
    public void rebind(Context context, String code){
        AccountModel.Result info = ((AccountModel) getModel()).getResult(getActionName());
        if(info!=null&&!StringUtils.isBlank(info.phone)) {
            if(model!=null&&model.getResult("unbind")!=null&&!StringUtils.isBlank(model.getResult("unbind").phone)){
                String oldPhoneNumber = model.getResult("unbind").phone;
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
    public void setModel(AccountModel model){
        this.model = model;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    @Override
    public String getActionName() {
        return "rebind";
    }
}
