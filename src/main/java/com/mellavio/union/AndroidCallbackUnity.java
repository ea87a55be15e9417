/*
 * Lazily created single instance that forwards a method name and a string argument to a Unity game
 * object through UnitySendMessage; messages go to "Driver" until Init names another object.
 */
package com.mellavio.union;

import com.unity3d.player.UnityPlayer;

public class AndroidCallbackUnity 
{
	private String mGameObjectName = "Driver";
	private static AndroidCallbackUnity mAndroidCallbackUnity = null;

	public static AndroidCallbackUnity getInstance() 
	{
		if (mAndroidCallbackUnity == null) 
			mAndroidCallbackUnity = new AndroidCallbackUnity();
		return mAndroidCallbackUnity;
	}
	
	public void Init(String gameObjectName)
	{
		mGameObjectName = gameObjectName;
	}
	
	public String GetGameObjectName()
	{
		return mGameObjectName;
	}
	
	/**
	 * Sends to whichever object name is current at call time, so Init must run before any callback
	 * meant for another object.
	 */
	public void Callback(String functionName, String params)
	{
		UnityPlayer.UnitySendMessage(mGameObjectName, functionName, params);
	}
}
