/*
 * Sends an SMS-code login under action key "login". loginType tells LoginCallback which mode
 * LoginManager should use to read the response.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtils;

public class LoginController extends AccountController {
    int loginType;
    public void setLoginType(int type){
        this.loginType = type;
    }
    public void login(Context context, String code){
        AccountModel.Result info = ((AccountModel) getModel()).getResult(getActionName());
        // The phone comes from the model result for this action, so a code must have been
        // requested first. Otherwise the view gets a fixed failure message and nothing is sent.
        if(info!=null&&!StringUtils.isBlank(info.phone)) ((AccountModel) getModel()).login(context,info.phone,code,new LoginCallback(this,context,DialogListeners.getInstance().getLoginListener()));
        else {
            if(getView()!=null){
                ((LoginView) getView()).onLoginFailure("请获取新的短信验证码");
            }
        }
    }
    @Override
    public String getActionName() {
        return "login";
    }

    public int getLoginType(){
        return loginType;
    }

    public void resetLogin(){
        LoginManager.getInstance().reset();
    }
}
