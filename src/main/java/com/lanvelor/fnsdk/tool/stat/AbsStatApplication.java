/*
 * Sets up logging when the process starts, then lets the subclass load its configuration, then
 * asks PluginControl whether the plugin is enabled. Only when it is enabled does it install the
 * subclass's stat adapter and initialize StatMgr. An exception from StatMgr initialization is
 * reported as an init-failure event instead of crashing. Subclasses supply initConfig and
 * setStatAdapterInApplication, which run in that order after logging is ready.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.platform.FN4399Application;

import java.lang.reflect.Field;

public abstract class AbsStatApplication extends FN4399Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		initYDLog();
		initConfig();
		// The re-open check runs before isOpenSdk so that the enable decision reads the state it
		// may have just updated.
		PluginControl.getInstance().checkNeedReOpenSdk(getApplicationContext());
		if(PluginControl.getInstance().isOpenSdk(getApplicationContext())) {
			setStatAdapterInApplication();
			try {
				StatMgr.getInstance().initApplication(this);
			} catch (Exception e) {
				// The failure message combines StatMgr's ext data, the build time and the
				// exception text into one event value.
				String msg = EventLogCenter.getEventValue(
						EventLogCenter.MSG_RET_FAIL, 
						StatMgr.getInstance().getExtData(), 
						EventLogCenter.getBuildTime(getApplicationContext()), 
						"err:"+e.getMessage());
				EventLogCenter.logYdEvent(getApplicationContext(), EventLogCenter.YD_VALUE_INIT_NAME, msg);
				
				e.printStackTrace();
			}
		}else {
			LogUtil.e("未启用插件，关闭插件所有功能...");
		}
	}

	/**
	 * 初始化源点 log
	 */
	protected void initYDLog(){
        try{
	        ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
	        // If the manifest has no meta-data, this lookup throws and the empty catch swallows
	        // it, so projectId stays unset while initStart below still runs.
	        String pid = (String) appInfo.metaData.get("fnweb_projectid");
			if(!TextUtils.isEmpty(pid)) {
		        Class<?> c = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
				Field f = c.getField("projectId");
				// The null receiver works because projectId is read with getField and set as a
				// static field.
				f.set(null, pid);
			}
        }catch(Exception e) {}
		FNLog2Manager.getInstance().initStart(getApplicationContext());
	}
	
	/**
	 * 初始化统计插件各配置
	 */
	protected abstract void initConfig();
	
	/**
	 * 设置StatAdapter
	 */
	protected abstract void setStatAdapterInApplication();
}
