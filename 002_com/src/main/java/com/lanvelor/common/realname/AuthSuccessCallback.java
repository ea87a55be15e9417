package com.lanvelor.common.realname;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.util.Logger;

/**
 * 填写实名信息之后保存的成功，回调处理
 */
class AuthSuccessCallback implements RealNameCallback {
    final AuthSubmitCallback parent;

    AuthSuccessCallback(AuthSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    public void handleAuthSuccess(RealNameConfig.AuthInfo authInfo) {
        AuthSuccessDialog authSuccessDialog = new AuthSuccessDialog(this,parent.manager.context);
        authSuccessDialog.setType(1);
        String content = "您的实名认证信息已认证成功！";
        if (parent.manager.isShowAwardTips()) {

            content = "您的实名认证信息已认证成功！" + "\n" + MessageProvider.getInstance().getConfig().award.tips;
        }
        if (MessageProvider.getInstance().isMinor()) {
            content += "\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
        }

        authSuccessDialog.setTitle("实名认证").setMessage(content);
        authSuccessDialog.showDialog();
        RealNameManager.onAuthStateChanged(parent.manager, 1);
        if (MessageProvider.getInstance().isAntiAddictionExempt()) {  //不开启防沉迷
            PlayTimeManager.getInstance().stop();
        } else {
            if (RealNameManager.checkShouldLimit(parent.manager, parent.manager.context)) {
                parent.manager.applyPlayLimit();
            }
            if (authInfo.antiAddiction == 1) {//受防沉迷限制
                parent.manager.startAntiAddiction();
                parent.manager.startTimeReport();
            } else if (authInfo.antiAddiction == 0) {//不受防沉迷限制
                Logger.debug("===用户不受防沉迷限制===");
                PlayTimeManager.getInstance().stop();

            }
        }

        if ("pay".equalsIgnoreCase(parent.request.source)) {
            RealNameManager.handlePayResult(parent.manager, parent.manager.context, parent.request.accountType, parent.request.realNameType, parent.request.callback, MessageProvider.getInstance().getConfig().chargeLimit);
        } else if ("chenmi".equalsIgnoreCase(parent.request.source)) {
            if (parent.request.callback != null) {
                parent.request.callback.onSuccess(1);
            }

        } else if ("login".equalsIgnoreCase(parent.request.source)) {
            if (parent.request.callback != null) {
                parent.request.callback.onSuccess(1);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {

        handleAuthSuccess((RealNameConfig.AuthInfo) result);
    }

    @Override
    public void onFailure(String msg) {
        if (parent.request.callback != null) {
            parent.request.callback.onFailure(msg);
        }

    }
}
