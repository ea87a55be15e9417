/*
 * Defines the contract for a statistics plugin that tracks app lifecycle, registration, login,
 * role and payment events, each left to a subclass to report. Callers start it through
 * initInAdapter(Activity) or initApplication, which hand off to the protected hooks.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public abstract class AbsStat {

	/**
	 * Set only by initInAdapter(Activity) and null until then, so subclass code reading it must
	 * run after that call.
	 */
	protected Context mContext;
	
	String statPluginTag = "";
	
	public AbsStat(String StatPluginTag) {
		statPluginTag = StatPluginTag;
	}
	
	//注册Activity
	public void initInAdapter(Activity activity) {
		// Stored before the hook runs so that initInAdapter() overrides already see a non-null
		// context.
		mContext = activity;
		initInAdapter();
	}

	//注册Application
	public void initApplication(Application application) {
		initInApplication(application);
	}

	protected abstract void initInApplication(Application application);

	protected abstract void initInAdapter();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onRestart();

	public abstract void onDestroy();

	/**
	 * 注册事件
	 */
	public abstract void postRegEvent(String uid);
	
	/**
	 * 角色升级
	 */
	public abstract void postRoleLevelUpEvent(int level);

	/**
	 * 登录事件
	 */
	public abstract void postLoginEvent(Activity activity, String uid);
	
	/**
	 * 创建角色
	 */
	public abstract void postCreatRole(String roleId, String roleName,
			String serverId, String serverName);
	
	public abstract void postPayEvent(String productId, String price,String productName, String productCount);
	
	public abstract void logout(Activity activity);

	public abstract void exit();
}
