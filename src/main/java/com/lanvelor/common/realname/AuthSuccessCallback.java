/*
 * Takes the auth info fetched after a successful submission and shows a success dialog, reports
 * auth state 1, then sets up anti-addiction handling. Adults, and players whose addictionFlag is
 * 0, stop the play-time tracker. A flag of 1 reports login info and resumes the anti-addiction
 * flow. Last, it answers the original request by its from field: "pay" re-enters the pay-auth
 * check with the configured charge limit, while "chenmi" and "login" call back with 1.
 */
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
    /**
     * Gives access to the manager and to the original dialog request.
     */
    final AuthSubmitCallback parent;

    AuthSuccessCallback(AuthSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    public void handleAuthSuccess(RealNameConfig.AuthInfo authInfo) {
        AuthSuccessDialog authSuccessDialog = new AuthSuccessDialog(this,parent.manager.context);
        authSuccessDialog.setDialogType(1);
        String content = "您的实名认证信息已认证成功！";
        if (parent.manager.isShowAwardTips()) {

            // The text is rebuilt from the base sentence rather than appended, so the award tips
            // sit on a second line.
            content = "您的实名认证信息已认证成功！" + "\n" + MessageProvider.getInstance().getConfig().award.tips;
        }
        if (MessageProvider.getInstance().isMinor()) {
            // The minor notice goes after any award tips and uses HTML font markup for the red
            // label.
            content += "\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
        }

        authSuccessDialog.setTitle("实名认证").setMessage(content);
        authSuccessDialog.show();
        parent.manager.reportAuthState(1);
        if (MessageProvider.getInstance().isAdult()) {  //不开启防沉迷
            PlayTimeManager.getInstance().stop();
        } else {
            // For non-adults the minor rules dialog depends only on shouldLimitBanShu, not on
            // addictionFlag.
            if (parent.manager.shouldLimitBanShu(parent.manager.context)) {
                parent.manager.showMinorRulesDialog();
            }
            // Any addictionFlag other than 0 or 1 leaves the tracker as it is.
            if (authInfo.addictionFlag == 1) {//受防沉迷限制
                parent.manager.reportLoginInfo();
                parent.manager.onChenMiResume();
            } else if (authInfo.addictionFlag == 0) {//不受防沉迷限制
                Logger.info("===用户不受防沉迷限制===");
                PlayTimeManager.getInstance().stop();

            }
        }

        if ("pay".equalsIgnoreCase(parent.request.from)) {
            // The request's original mode and money are passed on, so the payment check resumes
            // now that the player is verified.
            parent.manager.handlePayAuth(parent.manager.context, parent.request.mode, parent.request.money, parent.request.callBack, MessageProvider.getInstance().getConfig().chargeLimit);
        } else if ("chenmi".equalsIgnoreCase(parent.request.from)) {
            if (parent.request.callBack != null) {
                parent.request.callBack.onSuccess(1);
            }

        } else if ("login".equalsIgnoreCase(parent.request.from)) {
            if (parent.request.callBack != null) {
                parent.request.callBack.onSuccess(1);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {

        handleAuthSuccess((RealNameConfig.AuthInfo) result);
    }

    @Override
    public void onFailure(String msg) {
        if (parent.request.callBack != null) {
            parent.request.callBack.onFailure(msg);
        }

    }
}
