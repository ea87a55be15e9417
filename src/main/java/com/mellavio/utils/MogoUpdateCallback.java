/*
 * Forwards each update-check event to the Unity object named at construction, using one Unity
 * method per event and always an empty payload. Because it implements both IUpdateCallBack and
 * SsjjFNUpdateListener, one instance can be handed to either caller. Only onNotNewVersion takes
 * its method name from FnSdkUnityFunction; the others use literal names that must match the Unity
 * script exactly.
 */
package com.mellavio.utils;

import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.mellavio.union.FnSdkUnityFunction;
import com.unity3d.player.UnityPlayer;

public class MogoUpdateCallback implements IUpdateCallBack, SsjjFNUpdateListener {

	private String mGoName;
	
	/**
	 * The target object name is fixed for the lifetime of the instance.
	 */
	public MogoUpdateCallback(String name) {
		mGoName = name;
	}
	
	@Override
	public void onNotNewVersion() {
		UnityPlayer.UnitySendMessage(mGoName, FnSdkUnityFunction.FnSdkNotNewVersion, "");
	}

	@Override
	public void onNotSDCard() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNotSDCard", "");
	}

	@Override
	public void onCancelNormalUpdate() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCancelNormalUpdate", "");
	}

	@Override
	public void onCheckVersionFailure() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCheckVersionFailure", "");
	}

	@Override
	public void onForceUpdateLoading() {
		UnityPlayer.UnitySendMessage(mGoName, "OnForceUpdateLoading", "");
	}

	@Override
	public void onNormalUpdateLoading() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNormalUpdateLoading", "");
	}

	@Override
	public void onNetWorkError() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNetWorkError", "");
	}

	@Override
	public void onUpdateException() {
		UnityPlayer.UnitySendMessage(mGoName, "OnUpdateException", "");
	}

	@Override
	public void onCancelForceUpdate() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCancelForceUpdate", "");
	}

}
