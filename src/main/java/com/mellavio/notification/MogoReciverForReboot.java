/*
 * Receives broadcasts that restart notification work. After boot it starts MogoNotificationService
 * with the reboot flag so the next alarm is set again, since Android clears alarms on reboot. The
 * restart action starts PersistService when its isInitService extra is true; otherwise it starts
 * MogoNotificationService with the restartService flag.
 */
package com.mellavio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MogoReciverForReboot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		Log.d("ACTION_BOOT_COMPLETED", "ACTION_BOOT_COMPLETED");
		Log.i("FNSDKUnity", "action value = " + action);
		if(action.equals("android.intent.action.BOOT_COMPLETED"))
		{
			Intent i  = new Intent(context, MogoNotificationService.class);
			i.setAction(MogoNotificationService.MYSERVICE_INTENT);
			i.putExtra("reboot", true);
			context.startService(i);
			
			
		}
		else if (action.equals(MogoNotificationService.RESTART_SERVICE_INTENT))
		{
			// A missing isInitService extra defaults to false, which takes the
			// notification-service branch.
			boolean isInitService = intent.getBooleanExtra("isInitService", false);
			if (isInitService)
			{
				Intent i1 = new Intent(PersistService.PERSIST_SERVICE_INTENT).setClass(context, PersistService.class);
				context.startService(i1);
			}
			else
			{
				Intent i1 = new Intent(MogoNotificationService.MYSERVICE_INTENT).setClass(context, MogoNotificationService.class);
				i1.putExtra("restartService", true);
				context.startService(i1);			
			}

		}

	}

}
