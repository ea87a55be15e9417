/*
 * Activity for driving the manager by hand. On create it marks every daily record sent and sets
 * the energy-full time 5 seconds ahead. On resume it cancels the pending alarm; on pause it
 * messages a Unity object and schedules the next notification directly.
 */
package com.mellavio.notification;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TestActivity extends Activity {
	String DEBUG_TAB = this.getClass().getSimpleName();
	boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tag -1 with state 1 marks every daily record as sent.
		this.cancelRecord(-1);
		// 5*1000 is 5000 ms, so the energy-full entry falls due five seconds from now.
		MogoNotificationManager.addEnergyFullNotification(this, 5*1000);
	}
	
	public void cancelRecord(int tag)
	{
		Log.d("cancelRecord", ""+tag);
		// State 1 marks records with a matching tag as sent, and addRecord's state 0 marks them
		// unsent again.
		MogoNotificationManager.updateConfig(this, tag, 1);
	}
	
	public void addRecord(int tag)
	{
		MogoNotificationManager.updateConfig(this, tag, 0);
	}

	
	@Override
	public void onResume() {
		Log.d(DEBUG_TAB ,"onResume");
		// Cancels the pending alarm while the activity is in the foreground.
		MogoNotificationManager.stopNotification(this);
        super.onResume();
        
    }

    @Override
    protected void onDestroy() {
    	flag = false;
        Log.d(DEBUG_TAB ,"onDestroy");
        super.onDestroy();
        
    }

    @Override
    protected void onPause() {
        Log.d(DEBUG_TAB ,"onPause");
        // The Unity message is not awaited; onSetupDone schedules straight away.
        MogoNotificationManager.toSetupNotification("");
        MogoNotificationManager.onSetupDone(this, "");
        super.onPause();
    }
    
    public void onSetupNotificationDone(String data)
    {
    	MogoNotificationManager.onSetupDone(this, data);
    }
}
