/*
 * Keeps one shared StatMgr that holds a pluggable AbsStat and forwards analytics events and
 * activity lifecycle calls to it. setStat must run before init, initApplication, postRegEvent and
 * postPayEvent, because these use stat without a null check. The other forwarding methods do
 * nothing while stat is null or while PluginControl reports isOpenSdk false for the stored
 * context. That context is set only by init or initApplication, so checks made earlier pass a null
 * context.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class StatMgr {

	private static StatMgr sInstance = null;
	private Context mContext;
	/**
	 * Null until setStat is called.
	 */
	private AbsStat stat;
	
	private StatMgr(){}
	
	public static StatMgr getInstance(){
		if (sInstance == null) {
			synchronized (StatMgr.class) {
				if (sInstance == null) {
					sInstance = new StatMgr();
				}
			}
		}
		return sInstance;
	}
	
	public void setStat(AbsStat stat){
		this.stat = stat;
	}
	
	public void init(Activity activity){
		mContext = activity;
		stat.initInAdapter(activity);
	}
	
	public void initApplication(Application application){
		mContext = application.getApplicationContext();
		stat.initApplication(application);
	}
	
	public String getPluginTag(){
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			return stat.statPluginTag;
		}else{
			// When no stat is set or the SDK check fails, this returns the four-letter text
			// "null", not a null reference.
			return "null";
		}
	}
	
	//注册
	public void postRegEvent(String uid){
		// This method has no null or isOpenSdk check, so it throws if setStat was never called.
		stat.postRegEvent(uid);
	}

	//支付
	public void postPayEvent(String productId, String productName, String productCount, String price) {
		// The arguments are forwarded in the order id, price, name, count, not in this method's
		// own parameter order.
		stat.postPayEvent(productId, price, productName, productCount);
	}
	
	//登录
	public void postLoginEvent(Activity activity,String uid){
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.postLoginEvent(activity,uid);
		}
	}
	
	//额外统计参数
	public String getExtData(){
		return AbsFNToolConfig.statExtConfig;
	}

	//角色升级
	public void postRoleLevelUpEvent(int level){
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.postRoleLevelUpEvent(level);
		}
	}

	public void onStart () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onStart();
		}
	}
	
	public void onResume () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onResume();
		}
	}
	
	public void onRestart () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onRestart();
		}
	}
	
	public void onPause () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onPause();
		}
	}
	
	public void onStop () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onStop();
		}
	}
	
	public void onDestroy () {
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.onDestroy();
		}
	}

	//创建角色
	public void postCreatRole(String roleId, String roleName, String serverId, String serverName){
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.postCreatRole(roleId, roleName, serverId, serverName);
		}
	}
	//登出
	public void logout(Activity activity){
		// The check uses the passed activity rather than mContext, so it does not depend on init
		// having stored a context.
		if (stat != null && PluginControl.getInstance().isOpenSdk(activity)) {
			stat.logout(activity);
		}
	}

	public void exit(){
		if (stat != null && PluginControl.getInstance().isOpenSdk(mContext)) {
			stat.exit();
		}
	}
}
