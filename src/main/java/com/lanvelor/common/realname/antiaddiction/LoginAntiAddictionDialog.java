/*
 * Binds the buttons of the anti-addiction prompt to one ShowAntiAddictionTask, whose uid and
 * manager the handlers read. Each handler first runs the base behaviour and then logs an event.
 * The later and exit buttons report a code with the uid to the game listener. The auth button
 * instead opens the real-name dialog and leaves the reporting to DialogCallback.
 */
package com.lanvelor.common.realname.antiaddiction;

import android.content.Context;

import com.lanvelor.common.realname.RealNameConstant;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.util.Logger;

import java.util.HashMap;
import java.util.Map;

/*防沉迷弹框*/
class LoginAntiAddictionDialog extends AntiAddictionDialog {
    final ShowAntiAddictionTask task;
    LoginAntiAddictionDialog(ShowAntiAddictionTask task,Context context){
        super(context);
        this.task = task;
    }
    @Override
    public void onLaterClick() {// 稍后认证
        super.onLaterClick();
        EventLogger.getInstance()
                .logEvent("realname", EventLogger.EventAction.LATER_CLICK, "");
        Logger.info("chenMi", "点击稍后认证，继续游戏登录界面");
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", task.uid);
        if (task.manager.listener != null) {
            task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER, "玩家稍后认证",map);
        }
    }

    @Override
    public void onExitClick() {// 离开/退出游戏
        super.onExitClick();
        Logger.info("chenMi", "点击退出游戏，回到游戏登录界面");
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.EXIT_CLICK, "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", task.uid);
        // Every dialog is closed before the exit code reaches the listener, so the listener runs
        // with nothing left on screen.
        RealNameManager.getInstance().dismissAllDialog();
        if (task.manager.listener != null) {
            task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_EXIT_GAME, "玩家实名验证失败",map);
        }

    }

    @Override
    public void onAuthClick() {
        super.onAuthClick();
        // needAuth decides whether the click is logged as an authentication or as a change of
        // existing details.
        if(RealNameManager.needAuth(task.manager.context))
            EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.AUTH_CLICK, "");
        else
            EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.MODIFY_CLICK, "");

        // DialogCallback wraps this dialog so the result can reach the task's uid, player type and
        // message; context is the field this class inherits.
        RealNameManager.getInstance().showRealNameDialog(context,MessageProvider.getInstance().getConfig().loginMode,
                "chenmi",
                0, new DialogCallback(this));
    }
}
