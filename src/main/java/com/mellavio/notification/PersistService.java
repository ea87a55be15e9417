/*
 * Keeps a background thread busy for a limited time on each start. Every onStart launches a
 * PersistThread that loops for 900000 ms (15 minutes), logging at most once per 5000 ms by way of
 * the shared _lastTime. It then stops the service.
 */
package com.mellavio.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class PersistService extends Service {
	
	public static final String PERSIST_SERVICE_INTENT = "com.mellavio.notification.MyPersistService";
	/**
	 * Zero means no log line has been written yet; every thread started by this service instance
	 * reads and writes this field.
	 */
	private long 	_lastTime = 0;
	
	class PersistThread extends Thread
	{        
        public void run()
        {
        	long endTime = System.currentTimeMillis()+900000;
        	while (System.currentTimeMillis() < endTime)
        	{
        		// Locks the PersistThread instance, so threads started by separate onStart calls
        		// do not exclude one another on _lastTime.
        		synchronized(this)
                {
    				try
    				{
    					// For example, with _lastTime at T, the next log line comes on the first
    					// pass after T+5000.
    					if (_lastTime == 0 || (System.currentTimeMillis() - _lastTime > 5000))
    					{
    						_lastTime = System.currentTimeMillis();
    						Log.i("FNSDKUnity", "enter persist thread cur millis = " + System.currentTimeMillis());
    					}
    				}
    				catch (Exception e)
    				{
    					Log.e("FNSDKUnity", "Persist thread exception = " + e.getMessage());
    				}
                }
        	}
        	
        	// stopSelf() without a start id stops the service even if a later start has launched
        	// another thread.
        	stopSelf();
        }
    }


	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		Log.i("FNSDKUnity", "PersistService On Start oh oh oh oh!");
		PersistThread thread = new PersistThread();
        thread.start();
	}
	
	@Override
	public void onDestroy()
	{
		Log.i("FNSDKUnity", "Persist service on Destroy !!!!!!!!!!!!!!!!!!!!");
		super.onDestroy();
	}

}
