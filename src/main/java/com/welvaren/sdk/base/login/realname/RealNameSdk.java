/*
 * A static facade that game code uses for the real-name features. Most methods forward to the
 * RealNameManager singleton, while the class itself holds the game's listeners and the overTime
 * flag that ChenMiListenerImpl reads and sets. init registers a RealNameProvider and the internal
 * listener with the manager, then initialises it and starts the login check. init skips all of
 * that when the library class cannot be loaded.
 */
package com.welvaren.sdk.base.login.realname;

import android.content.Context;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.welvaren.net.WelvarenChenMiListener;
import com.welvaren.net.WelvarenRealNameLister;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.Logger;

public class RealNameSdk {
	
	/**
	 * ChenMiListenerImpl reads this on each status code. When it is null, that class applies its
	 * own defaults.
	 */
	static WelvarenChenMiListener chenMiListener = null;
	static WelvarenRealNameLister realNameLister;
	/**
	 * Set when a play-time-limit code arrives, cleared at each init, and writable from outside
	 * through setOverTime.
	 */
	static boolean overTime = false;
	
	public static void init(Context context,boolean isAuth){
		// The flag is cleared even when the library is absent.
		resetOverTime();
		if(isRealNameLibPresent()){
			// The provider and listener are registered before init, so they are in place when init
			// and checkLoginRealName run.
			RealNameManager.getInstance().setRealNameProvider(new RealNameProvider(context));
			registerChenMiListener();
			// The manager receives the inverse of isAuth, together with the account from the
			// current LoginController user.
			RealNameManager.getInstance().init(context, 0, LoginController.getInstance().getUserInfo().account, !isAuth, "");
			RealNameManager.getInstance().checkLoginRealName(new LoginRealNameCheckCallback());
		}
	}
	
	public static void setChenMiListener(WelvarenChenMiListener lister) {
		chenMiListener = lister;
	}
	
	public static void setRealNameLister(WelvarenRealNameLister lister){
		realNameLister = lister;
		// Each call installs a new RealNameResultCallback in the manager, not just the stored
		// listener.
		RealNameManager.getInstance().setIRealNameCallBack(new RealNameResultCallback());
	}
	
	public static void setCustomRealName(WelvarenRealNameLister lister,boolean isCustom){
		Logger.debug("调用了此接口吗" +isCustom);
		// The custom flag is set in the manager before the listener is registered.
		RealNameManager.getInstance().setCustomRealName(isCustom);
		setRealNameLister(lister);
	}
	
	public static void submitCustomRealNameInfo(String name,String id){
		RealNameManager.getInstance().submitCustomRealNameInfo(name, id);
	}
	
	public static void setOverTime(boolean overTime){
		RealNameSdk.overTime = overTime;
	}
	
	public static boolean isBanShuVer(Context context){
		return RealNameManager.getInstance().isBanShuVer(context);
	}
	
	public static void resume(){
		RealNameManager.getInstance().onResume();
	}
	
	public static void pause(){
		RealNameManager.getInstance().onPause();
	}
	
	public static void checkPayRealName2(int price,RealNameCallback callback){
		RealNameManager.getInstance().checkPayRealName(price, callback);
	}
	
	public static void sendOpenEvent(Context context){
		RealNameManager.getInstance().sendOpenEvent(context);
	}
	
	public static void sendEnterGameEvent(){
		RealNameManager.getInstance().sendEnterGameEvent();
	}
	
	public static void sendCreateRoleEvent(){
		RealNameManager.getInstance().sendCreateRoleEvent();
	}
	
	public static void showRealNameDialog(Context context,RealNameCallback callback){
		RealNameManager.getInstance().showRealNameDialogFromAccountSet(context,callback);
	}
	
	public static void realNameFromAccountSet(Context context,RealNameCallback callback){
		// Unlike the other forwards, this one calls a static method of RealNameManager rather than
		// going through getInstance.
		RealNameManager.realNameFromAccountSet(context, callback);
	}
	
	public static boolean isOverTime(){
		return overTime;
	}
	
	public static void cancelCustomRealName(){
		RealNameManager.getInstance().cancelCustomRealName();
	}
	
	private static void registerChenMiListener(){
		// A new ChenMiListenerImpl is created on every init, replacing whatever listener the
		// manager held.
		RealNameManager.getInstance().setChenMiListener(new ChenMiListenerImpl());
	}
	

	private static void resetOverTime(){
		overTime = false;
	}
	
	// The real-name library is optional; check whether it is on the classpath
	private static boolean isRealNameLibPresent(){
		boolean result = true;
		try {
			// The class is loaded only as a presence check. Any Exception thrown here marks the
			// library as absent.
			Class.forName("com.lanvelor.common.realname.RealNameManager");
		} catch (Exception e) {
			result = false;
			Logger.error("没有加入实名制库");
		}
		return result;
	}

}
