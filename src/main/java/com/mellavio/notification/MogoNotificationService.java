/*
 * Handles each intent on an IntentService worker thread, with boolean extras choosing the branch.
 * The reboot and restart flags both reschedule from stored state through getOneNotificationToShow.
 * The init flag only logs. Any other intent is taken as a fired alarm, and its extras go to
 * showNotification, which posts the notification and schedules the next one.
 */
package com.mellavio.notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class MogoNotificationService extends IntentService {
	public static final String MYSERVICE_INTENT = "com.mellavio.notificationtest.MyService";
	public static final String RESTART_SERVICE_INTENT = "com.mellavio.notification.RestartService";
	
	public MogoNotificationService()
	{
		super("MyService");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		// The flags are checked in order, so the first one that is true wins.
		boolean isFromReboot 	= intent.getBooleanExtra("reboot", false);
		boolean isFromRestartService = intent.getBooleanExtra("restartService", false);
		boolean isFromInitService = intent.getBooleanExtra("initService", false);
		Log.i("FNSDKUnity", "onHandleIntent() isFromReboot:"+isFromReboot);
		Log.i("FNSDKUnity", "onHandleIntent() isFromRestartService:"+isFromRestartService);
		if (isFromReboot)	// 开机启动
		{
			MogoNotificationManager.getOneNotificationToShow(this);
		}
		else if (isFromRestartService)
		{
			Log.i("FNSDKUnity", "enter restart service case!!!!!!!!!");
			
			MogoNotificationManager.getOneNotificationToShow(this);
		}
		else  if (isFromInitService)
		{
			Log.i("FNSDKUnity", "enter init service case !!");
		}
		else
		{
			String title1 = intent.getStringExtra("title1");
			String title2 = intent.getStringExtra("title2");
			String content = intent.getStringExtra("content");
			// Missing extras default to 0, so an alarm intent without "type" counts as unsent and
			// is posted.
			int sendState = intent.getIntExtra("type", 0);
			int tag = intent.getIntExtra("tag", 0);
			int id = intent.getIntExtra("id", 0);
					
			MogoNotificationManager.showNotification(this, title1, title2, content, sendState, tag, id);
		}
		
		
	}

	@Override
	public void onDestroy()
	{
		Log.i("FNSDKUnity", "Notification service on Destroy");
		super.onDestroy();
	}

	
}
