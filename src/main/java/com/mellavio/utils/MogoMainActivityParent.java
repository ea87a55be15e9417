/*
 * An abstract Unity activity that subclasses complete with SDK calls such as login, charge and
 * logging. onCreate runs sdkInit, then activityOpenLog, then gethacker. Unity must call
 * init(goName) to set the static game-object name that the login callbacks and
 * SyncClientIdToServer send to; before that call the name is null. Lifecycle hooks stop
 * notifications on resume and hand an empty id list to the notification manager on pause.
 * restartGame schedules a relaunch two seconds ahead through AlarmManager and then exits.
 */
package com.mellavio.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;

import com.mellavio.notification.MogoNotificationManager;
import com.mellavio.union.FnSdkUnityFunction;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public abstract class MogoMainActivityParent extends UnityPlayerActivity implements ILoginCallback {

	public static final String DEBUG_TAB = "MainActivity";
	/**
	 * Static so that the static SyncClientIdToServer can reach it; the last init call wins for
	 * every instance.
	 */
	protected  static String mGameobject;
	protected MogoUpdateCallback mUpdateCallback;
	protected String mGoUpdateCallBack;
	protected UnitiyWxListener mWxListener;
	public static String Wx_ID = "";
	private boolean mIsWxSharing = false;

	private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	protected abstract void sdkInit();

	public abstract void activityOpenLog();

	public abstract boolean isLoginned();

	public abstract void gotoGameCenter();

	public abstract void loginForm();

	public abstract void login();

	public abstract void smallActivate();

	public abstract void sendLoginLog(String roleId);

	public abstract void enterGameLog(String serverId, String serverName,String roldId,String roleName, String level);
	public abstract void roleLevelLog(String level, String vip);
	public abstract void charge(String productId, int productCount,String productName, String productPrice,String serverName,String serverId,String extraCooperator);

	public abstract void exitSdk();
	
	public abstract void switchAccount();
	public abstract void ShowUserCenterForCW();

	public  abstract void updateVersion();

	public abstract void loginGameLog();


	public abstract void activityBeforeLoginLog();

	public abstract void clean();

	/**
	 * The base version ignores its arguments and returns an empty string; subclasses may override
	 * it.
	 */
	public String getProxyIp(String baseIp, int basePort, String actualInfo) {
		return "";
	}
	
	public abstract void createRoleLog(String roleName, String roleId);
	
	/**
	 * Joins the name of each running process followed by "%", so processes "a" and "b" give
	 * "a%b%". The result is logged and returned; onCreate discards the return value.
	 */
	public String gethacker() {
		ActivityManager am=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		String packages="";
		 for (ActivityManager.RunningAppProcessInfo app : apps) {
			 packages = packages+app.processName +"%";
				        }
		 Log.d(DEBUG_TAB,packages);
		 return packages;
	}
	
	/**
	 * The login callbacks pass their string unchanged to the Unity object named by mGameobject,
	 * each under a different Unity method name.
	 */
	public void onLoginCancel(String json) {
		Log.d(DEBUG_TAB,"onLogincancel");
		UnityPlayer.UnitySendMessage(mGameobject, "OnCancel", json);
	}

	public void onLoginFail(String json) {
		Log.d(DEBUG_TAB,"onLoginFail");
		UnityPlayer.UnitySendMessage(mGameobject, "onError", json);
	}

	public void onLoginDone(String json) {
		Log.d(DEBUG_TAB,"onLoginDone");
		UnityPlayer.UnitySendMessage(mGameobject, FnSdkUnityFunction.LoginComplete, json);
	}

	/**
	 * Static, so callers without an activity reference can use it, as long as init has already set
	 * mGameobject.
	 */
	public static void SyncClientIdToServer(String getui_client_id){
		Log.d(DEBUG_TAB,"SyncClientIdToServer");
		UnityPlayer.UnitySendMessage(mGameobject, "SyncClientIdToServer", getui_client_id);
	}
	
	protected Vibrator mVibrator;
	protected Context mContext;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before sdkInit, so subclass initialisation can use mContext.
		mContext = this;

		mVibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);

		Log.d(DEBUG_TAB,"start init");
		// sdkInit finishes before activityOpenLog runs, so the log call can rely on the subclass's
		// initialisation.
		sdkInit();
		Log.d(DEBUG_TAB,"init done");
		activityOpenLog();
		gethacker();
	}

	public void InitWXSdk(String key){
		Log.d(DEBUG_TAB,"InitWXSdk:"+key);
	}
	
	/**
	 * Also builds a new UnitiyWxListener, whose constructor replaces UnitiyWxListener.Instance, so
	 * each call redirects both login and share messages to goName.
	 */
	public void init(String goName){
		Log.d(DEBUG_TAB,"init");
		mGameobject = goName;
		mWxListener = new UnitiyWxListener(goName);
	}
	
	public String getWxAppId(){
		return Wx_ID;
	}

	/**
	 * mUpdateCallback stays null until this is called.
	 */
	public void setUpdateCallBack(String goUpdateCallBack){
		Log.d(DEBUG_TAB,"init");
		mUpdateCallback = new MogoUpdateCallback(goUpdateCallBack);
	}

	/**
	 * mVibrator is obtained in onCreate, so Shake and StopShake must not run before onCreate.
	 */
	public void Shake(long ms){
		mVibrator.vibrate(ms);
	}

	public void StopShake(){
		mVibrator.cancel();
	}

	public void  gotoNetworkSetting(){
		Log.d(DEBUG_TAB,"gotoNetworkSetting");
		// On API levels above 10 this opens the general settings screen; on older devices it opens
		// the wireless settings screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
		
	}
	
	/**
	 * Relaunches the activity "<package>.MainActivity" (for example "com.x.y.MainActivity")
	 * through an RTC alarm two seconds later, then calls exitSdk and finish. FLAG_CANCEL_CURRENT
	 * replaces any earlier pending intent with request code 0, so repeated calls leave only one
	 * alarm.
	 */
	public void restartGame(){
		Log.d(DEBUG_TAB,"restartGame");
		String packageName = getBaseContext().getPackageName();
    	Intent intent = new Intent();
		intent.setClassName(packageName, packageName + ".MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NO_ANIMATION);
		PendingIntent restartIntent = PendingIntent.getActivity(
				getApplicationContext(), 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
				restartIntent); // 2秒钟后重启应用
    
		exitSdk();
		finish();
	}
	
	public void showLog(String msg){
		Log.d(DEBUG_TAB,msg);
	}

	protected void onStart() {
		Log.d(DEBUG_TAB, "onStart");
		super.onStart();
	}

	protected void onRestart() {
		Log.d(DEBUG_TAB, "onRestart");
		super.onRestart();
	}

	protected void onPause() {
		Log.d(DEBUG_TAB, "onPause");
		// The notification manager is given an empty id string on every pause, before
		// super.onPause.
		MogoNotificationManager.onSetupDone(this,"");
		super.onPause();
	}
	
	
	public void setupDailyNotification(String id,String time,String date,String type, String tag,
			String title,String titleBanner,String content,int isAdd){
		Log.d(DEBUG_TAB,"setupDailyNotification:"+time);
		MogoNotificationManager.setupDailyNotification(this, id, time, date, type, tag, title, titleBanner, content,isAdd);
	}
	
	public void addNotification(long id) {
		MogoNotificationManager.addEnergyFullNotification(this, id);
    }
	
	public void onSetupNotificationDone(String ids){
		MogoNotificationManager.onSetupDone(this,ids);
	}

	protected void onStop() {
		Log.d(DEBUG_TAB, "onStop");
		super.onStop();
	}

	protected void onResume() {
		Log.d(DEBUG_TAB, "onResume");
		// Notifications are stopped before super.onResume, each time the activity comes to the
		// front.
		MogoNotificationManager.stopNotification(this);
		super.onResume();
	}

	protected void onDestroy() {
		Log.d(DEBUG_TAB, "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * cancelRecord and addRecord differ only in the flag passed to updateConfig: 1 for cancel, 0
	 * for add.
	 */
	public void cancelRecord(int tag){
		MogoNotificationManager.updateConfig(this, tag,1);
	}
	
	public void addRecord(int tag){
		MogoNotificationManager.updateConfig(this, tag,0);
	}

    /**
     * Overrides Context.getPackageName; it logs on every call and returns the package name from
     * the application info.
     */
    public String getPackageName() {
    	Log.d(DEBUG_TAB,"getPackageName:"+getApplicationInfo().packageName);
        return getApplicationInfo().packageName;
    }
    
    private static native boolean nativeScreenShot(String Path, int nReduce, int nQuality, int x, int y);
}
