/*
 * Broadcast receiver that logs the incoming intent's action, package and data string, then shows
 * its "payLoadMsg" string extra as a short toast.
 */
package com.mellavio.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyPushSdkService extends BroadcastReceiver 
{
	public static final String appId = "YOUR_APP_ID";

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i("FNSDKUnity", "PushSdk onReceive");

		// A null intent is only logged as received; no toast is shown.
		if (intent != null) 
		{
			Log.i("FNSDKUnity", "PushSdk action  : " + intent.getAction());
			Log.i("FNSDKUnity", "PushSdk package : " + intent.getPackage());
			Log.i("FNSDKUnity", "PushSdk intent datastring: " + intent.getDataString());
			
			String payLoadMsg = intent.getStringExtra("payLoadMsg");
			Toast.makeText(context, payLoadMsg, Toast.LENGTH_SHORT).show();
			Log.d("FNSDKUnity", "PushSdk message : " + payLoadMsg);
		}
	}
}
