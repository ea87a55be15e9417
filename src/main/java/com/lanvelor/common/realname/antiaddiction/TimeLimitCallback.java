/*
 * Receives the two limit events from the PlayTimer that PlayTimeManager.start builds, with one
 * instance per start call carrying its player type, uid and limit config. Both handlers pick a
 * message and send a code and a uid map to the game listener. They show the prompt only if the
 * listener returns true, or when no listener is set. Both stop the timer last.
 */
package com.lanvelor.common.realname.antiaddiction;

import com.lanvelor.common.realname.RealNameConstant;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;

import java.util.HashMap;
import java.util.Map;

/*游戏时间限制回调机制*/
class TimeLimitCallback implements PlayTimeListener {


    final PlayTimeManager manager;
    final String playerType;
    final String uid;
    final RealNameConfig.Limit info;

    TimeLimitCallback(PlayTimeManager manager, String playerType,String uid,RealNameConfig.Limit info){
        this.manager = manager;
        this.playerType = playerType;
        this.uid = uid;
        this.info = info;
    }
    @Override
    public void onOutOfPeriod(String userType,String msg) {
        Logger.warn("chenMi", "不在可玩游戏时间"+":"+msg);
        String message = MessageProvider.getInstance().getMessage(3);
        // The guest check here uses the playerType captured at start, while the dialog below is
        // shown for the userType passed in.
        if("guest".equals(playerType))
            message = "您暂时不能登陆游戏，根据国家相关政策规定，游客账户在每日<font color='#ff0000'>22:00-8:00</font>无法登陆游戏，请尽快完成实名后继续游戏。";
        if(manager.listener !=null){
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", uid);
            // Guests report guestPlayHours and visitorGap, and other players report
            // normalPlayMinutes, each converted to a String.
            if("guest".equals(playerType)){
                map.put("playTime",""+info.guestPlayHours);
                map.put("visitorGap",""+info.visitorGap);
            }else{
                map.put("playTime", ""+info.normalPlayMinutes);
            }
            if (manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAY_IN_BAN_TIME, "不在可玩游戏时间端", map)) {
                manager.showDialog(manager.context,userType,uid,message);
            }
        }else{
            manager.showDialog(manager.context,  userType, uid, message);
        }
        // Stopping cancels the timer, so no more ticks run until start is called again.
        manager.stop();


    }

    @Override
    public void onTimeExceeded(String userType, String msg) {
        Logger.warn("chenMi", "超过可玩游戏时间"+":"+msg);
        String message = null;
        // equalsIgnoreCase lets any casing of guest select message 2; every other type gets
        // message 5.
        if("guest".equalsIgnoreCase(userType)){
            message = MessageProvider.getInstance().getMessage(2);
        }else{
            message = MessageProvider.getInstance().getMessage(5);

        }
        if (manager.listener != null) {
            // The raw Map holds start and end from the limit config as they are, without the
            // string conversion used in onOutOfPeriod.
            Map map = new HashMap<>();
            map.put("uid", uid);
            map.put("start", info.startTime);
            map.put("end", info.endTime);
            if(manager.listener.onChenMiCallback(RealNameConstant.CODE_PLAY_OUT_OF_DURATION,"游戏事件过长，请休息",map)){
                manager.showDialog(manager.context, userType, uid, message);
            }
        }else{
            manager.showDialog(manager.context,userType, uid, message);
        }
        manager.stop();


    }

}
