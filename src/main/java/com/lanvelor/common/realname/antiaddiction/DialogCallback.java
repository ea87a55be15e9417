/*
 * Turns the outcome of the real-name flow opened from LoginAntiAddictionDialog into game
 * callbacks, reaching the shared PlayTimeManager through dialog.task.manager. onSuccess casts the
 * result to Integer and passes it to onResult, which has three branches. A result of 1 closes any
 * stored anti-addiction dialog and reports success with uid and age. The cancel constant reports a
 * guest or normal later code and may show the prompt again. Any other value reports the later code
 * with an empty map. onFailure only logs.
 */
package com.lanvelor.common.realname.antiaddiction;

import com.lanvelor.common.realname.RealNameConstant;
import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.util.Logger;

import java.util.HashMap;
import java.util.Map;

class DialogCallback implements RealNameCallback {

    final LoginAntiAddictionDialog dialog;

    DialogCallback(LoginAntiAddictionDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onStart() {

    }

    public void onResult(Integer result) {
        int ret = result.intValue();

        if(ret == 1){//实名认证成功,通知游戏刷新
            Logger.info("chenMi", "实名认证成功");
            // manager.dialog is the prompt that ShowAntiAddictionTask.run stored last; it stays
            // null until a prompt has been shown.
            if(dialog.task.manager.dialog != null) dialog.task.manager.dialog.dismiss();
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", dialog.task.uid);
            // Concatenating with an empty string stores the age as a String, whatever type the
            // config field has.
            map.put("age", MessageProvider.getInstance().getConfig().authInfo.age + "");
            if (dialog.task.manager.listener != null) {
                dialog.task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_SUC, "玩家实名验证成功",map);
            }
        }else if(ret == RealNameManager.CHEN_MI_CANCEL_REAL_NAME ){//实名认证取消，需要通知游戏刷新
            Logger.info("chenMi", "实名认证取消，"+" : "+dialog.task.playerType);

            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", dialog.task.uid);

            // Calling equals on the literal keeps a null playerType on the non-guest branch.
            if("guest".equals(dialog.task.playerType)){
                if(dialog.task.manager.listener !=null){
                    dialog.task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_GUEST_REAL_LATER,"游客玩家实名验证取消",map);
                }
            }else{
                if(dialog.task.manager.listener !=null){
                    dialog.task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER,"玩家实名验证取消",map);
                }
            }
            // With remindMode 2 the prompt returns after a cancel, rebuilt from the task's own
            // type, uid and message; showDialog closes every open dialog first.
            if(MessageProvider.getInstance().getConfig().remindMode == 2){
                Logger.info("=重新显示防沉迷提示=");
                dialog.task.manager.showDialog(dialog.task.manager.context,dialog.task.playerType, dialog.task.uid, dialog.task.message);
            }
        }else {//其他状态按取消通知游戏
            Logger.info("chenMi", "实名认证位置状态:" + result + ",玩家类型" + dialog.task.playerType );
            if(dialog.task.manager.listener !=null){
                dialog.task.manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAYER_REAL_NAME_LATER,"玩家实名验证取消",new HashMap<>());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not an Integer fails here with ClassCastException.
        onResult( (Integer)result);
    }

    @Override
    public void onFailure(String errmsg) {
        // On failure the listener is not told and no dialog is closed.
        Logger.warn("chenMi","网络错误:"+errmsg);
    }
}
