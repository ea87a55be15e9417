package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.support.BaseModelController;

public class ChangePhoneController extends BaseModelController {

    private AccountModel model;

    private String account;


    public void changePhone(Context context, String phoneNumber, String captcha){
        if(model!=null){
            String ticket = model.getResult(account).ticket;
            model.changePhone(context,phoneNumber,account,ticket,captcha,new ChangePhoneCallback(this));
        }
    }

    public void setModel(AccountModel model){
        this.model = model;
    }

    public void setAccount(String account){
        this.account = account;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        model = null;

    }
}
