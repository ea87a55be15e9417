/*
 * Relays status codes from the real-name library's play listener to the listener the game stored
 * in RealNameSdk, and returns whether play should go on. The two play-time-limit codes also set
 * RealNameSdk.overTime. The exit code logs the player out of both RealNameManager and
 * LoginController unless the game's listener returns false.
 */
package com.welvaren.sdk.base.login.realname;

import com.lanvelor.common.realname.IPlayChenMiListener;
import com.lanvelor.common.realname.RealNameConstant;
import com.lanvelor.common.realname.RealNameManager;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;

import java.util.Map;

final class ChenMiListenerImpl implements IPlayChenMiListener{

	@Override
	public boolean onChenMiCallback(int code,String message,Map logContent) {
		 // The default is true, so any code not matched below, or a code with no game listener
		 // registered, lets play continue.
		 boolean shouldContinue = true;
		 if (code == RealNameConstant.CODE_PLAY_IN_BAN_TIME) {
			 Logger.error("chenMi", "超过可玩时间段");
		     RealNameSdk.overTime = true;
		     if(null!=RealNameSdk.chenMiListener){
		    	 shouldContinue = RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
		     }
		 }else if (code == RealNameConstant.CODE_PLAY_OUT_OF_DURATION) {
			 Logger.error("chenMi", "未成年超过游戏时间");
			 RealNameSdk.overTime = true;
			 if(null!=RealNameSdk.chenMiListener){
				 shouldContinue = RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
			 }
		 }else if(code == RealNameConstant.CODE_PLAYER_EXIT_GAME){
			 Logger.error("chenMi", "");
			 if(null!=RealNameSdk.chenMiListener){
				 shouldContinue = RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
				 // Logout happens here only when the game listener agrees. With no listener
				 // registered, the else branch below logs out unconditionally.
				 if(shouldContinue){
					 RealNameManager.getInstance().logoutFromFN();
					 LoginController.getInstance().logout();
				 }
			 }else{
				 RealNameManager.getInstance().logoutFromFN();
				 LoginController.getInstance().logout();
			 }
		 }else if(code == RealNameConstant.CODE_PLAYER_GUEST_REAL_LATER){
			 Logger.error("chenMi", "");
			 if(null!=RealNameSdk.chenMiListener){
				 // The listener's return value is ignored for this code, so the method still
				 // returns true.
				 RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
			 }
		 }else if(code == RealNameConstant.CODE_PLAYER_REAL_NAME_SUC){
			 Logger.debug("chenMi", "实名认证成功");
			 if(null!=RealNameSdk.chenMiListener){
				 shouldContinue = RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
			 }
		 }else if(code == RealNameConstant.CODE_PLAYER_REAL_NAME_LATER){
			 Logger.debug("chenMi", "玩家稍后实名认证，继续游戏...");
			 if(null!=RealNameSdk.chenMiListener){
				 shouldContinue = RealNameSdk.chenMiListener.onChenMiCallback(code, message, logContent);
			 }
		 }
		 // For the remaining codes, the game listener's answer is returned unchanged.
		 return shouldContinue;
	}

}
