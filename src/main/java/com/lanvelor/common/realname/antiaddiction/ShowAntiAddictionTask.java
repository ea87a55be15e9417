/*
 * Builds and shows the anti-addiction prompt for one uid, player type and message. It keeps those
 * values for LoginAntiAddictionDialog and DialogCallback, which read them back through their task
 * field. run closes every open dialog, sets the event scene from loginMode and logs the show. It
 * then configures a new dialog, shows it and records it as manager.dialog.
 */
package com.lanvelor.common.realname.antiaddiction;

import android.content.Context;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;

/*显示防沉迷提示*/
class ShowAntiAddictionTask implements Runnable {
    final PlayTimeManager manager;
    final Context context;
    final String uid;
    final String playerType;
    final String message;

    ShowAntiAddictionTask(PlayTimeManager manager, Context context, String uid, String playerType, String message ){
        this.manager = manager;
        this.context = context;
        this.uid = uid;
        this.playerType = playerType;
        this.message = message;
    }

    @Override
    public void run() {
        RealNameManager.getInstance().dismissAllDialog();
        if (MessageProvider.getInstance().getConfig().loginMode == 2) {
            EventLogger.getInstance().setScene("realname", EventLogger.EventScene.ADDICTION_FORCE);
        } else {
            EventLogger.getInstance().setScene("realname", EventLogger.EventScene.ADDICTION_UNFORCE);
        }

        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");

        AntiAddictionDialog dialog = new LoginAntiAddictionDialog(this,context);

        dialog.setTitle("防沉迷提醒");
        // Close mode is settled in layers, each overriding the last: exitButtonMode, then the
        // guest rule, then the getType() == 1 rule. Example: a guest with exitButtonMode 0 starts
        // at 1 and is raised to 2; if getType() is 1 and real-name is disabled, it ends at 1.
        if( MessageProvider.getInstance().getConfig().authInfo.exitButtonMode == 0){
            dialog.setCloseMode(1);
        }else if(MessageProvider.getInstance().getConfig().authInfo.exitButtonMode == 1){
            dialog.setCloseMode(2);
        }else{
            dialog.setCloseMode(1);
        }
        dialog.setExitText("退出登录");
        dialog.setAuthText("完善身份信息");

        // The later button appears only for a guest when loginMode and remindMode are both 1.
        if (("guest".equals(playerType) && MessageProvider.getInstance().getConfig().loginMode == 1
                && MessageProvider.getInstance().getConfig().remindMode == 1)) {
            dialog.setLaterVisible(true);
        } else {
            dialog.setLaterVisible(false);
        }

        if("guest".equals(playerType)){
            dialog.setCloseMode(2);
            dialog.setAuthText("立即身份认证");
        }

        if (RealNameManager.getInstance().getType() == 1) {
            if (MessageProvider.getInstance().isRealNameEnabled() &&RealNameManager.needAuth(manager.context)) {
                dialog.setCloseMode(2);
                dialog.setAuthText("立即身份认证");
            } else {
                dialog.setCloseMode(1);
            }
        }

        // message must not be null; line breaks are removed before display.
        dialog.setMessage(message.replace("\n",""));
        dialog.show();
        // The dialog is stored after show, so DialogCallback dismisses the newest prompt.
        manager.dialog = dialog;
    }

}
