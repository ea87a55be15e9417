/*
 * Relays share and login outcomes to the Unity object named at construction, each under its own
 * Unity method name. The constructor stores the newest instance in the static Instance, so code
 * without a reference can reach the most recently built listener. The case of the Unity method
 * names varies, for example onWxNotInstalledOrNotSupport against OnWxFail, and each must match the
 * Unity side exactly.
 */
package com.mellavio.utils;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnitiyWxListener   {

    private String mGoName;

    /**
     * Replaced on every construction; null until the first listener is built.
     */
    public static UnitiyWxListener Instance = null;

    public UnitiyWxListener(String goName){
        mGoName = goName;
        Instance = this;
    }

    public void onDone(){
        Log.d("UnitiyWxListener","onDone");
        UnityPlayer.UnitySendMessage(mGoName, "OnWxDone", "");
    }
    public void onNotFoundWx(){
        Log.d("UnitiyWxListener","onNotFoundWx");
        UnityPlayer.UnitySendMessage(mGoName, "OnWxNotFound", "");
    }
    public void onCancel(){
        Log.d("UnitiyWxListener","OnWxCancel");
        UnityPlayer.UnitySendMessage(mGoName, "OnWxCancel", "");
    }
    public void onFail(){
        Log.d("UnitiyWxListener","onFail");
        UnityPlayer.UnitySendMessage(mGoName, "OnWxFail", "");
    }
    
    public void onDenied(){
    	 Log.d("UnitiyWxListener","OnWxDenied");
         UnityPlayer.UnitySendMessage(mGoName, "OnWxDenied", "");
    }
    
    public void onUnknow(){
   	 Log.d("UnitiyWxListener","OnWxUnknow");
        UnityPlayer.UnitySendMessage(mGoName, "OnWxUnknow", "");
    }
    public void onWxNotInstalledOrNotSupport(){
       	 Log.d("UnitiyWxListener","onWxNotInstalledOrNotSupport");
            UnityPlayer.UnitySendMessage(mGoName, "onWxNotInstalledOrNotSupport", "");
    }

    /**
     * The only callback that carries a payload; the URL is passed through unchanged.
     */
    public void onGetShareUrl(String url){
    	Log.d("UnitiyWxListener","onGetShareUrl");
    	UnityPlayer.UnitySendMessage(mGoName, "OnGetShareUrl", url);
    }

}
