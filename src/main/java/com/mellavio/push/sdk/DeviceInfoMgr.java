/*
 * Collects device identity and environment facts into the shared Config.deviceInfo array, reading
 * system services through the activity given at construction. getDeviceInfo sets slot 0 to a
 * device identifier only while that slot is unset. It then overwrites slots 1 to 6 with brand,
 * model, OS release, screen size, carrier name and connection type, and logs them. The carrier
 * name comes from getSimOperatorName, and the connection type from getNetworkType, which asks
 * isFastMobileNetwork to split mobile links into 3g and 2g.
 */
package com.mellavio.push.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.mellavio.union.MainActivity;
import com.mellavio.utils.Config;

public class DeviceInfoMgr
{
	/**
	 * Activity that supplies the telephony, connectivity and window services; getDeviceInfo
	 * dereferences it, so it must not be null.
	 */
	private MainActivity content;
	
    /// 无效网络  
	private final String NETWORK_TYPE_INVALID = "invalid";
    /// 联网方式
	private final String NETWORK_TYPE_WAP = "wap";
	/**
	 * These labels, together with the invalid one above, are the only values getNetworkType writes
	 * into deviceInfo[6].
	 */
	private final String NETWORK_TYPE_2G = "2g";
	private final String NETWORK_TYPE_3G = "3g";
	private final String NETWORK_TYPE_WIFI = "wifi";
	
	public DeviceInfoMgr(
		MainActivity content) 
	{
		this.content = content;
	}
	
	/**
	 * NewApi is suppressed because getImei exists only from API 26; the SDK_INT check below keeps
	 * older devices on getDeviceId.
	 */
	@SuppressLint("NewApi")
	public void getDeviceInfo() 
	{
		TelephonyManager tm = (TelephonyManager) content.getSystemService(Context.TELEPHONY_SERVICE);
		if (checkSelfPermission(content, Manifest.permission.READ_PHONE_STATE))
		{
			// Slot 0 is filled once: a value left by an earlier call is kept, so repeated calls do
			// not change the identifier while the permission holds.
			if (Config.deviceInfo[0] == null || Config.deviceInfo[0] == "")
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					Config.deviceInfo[0] = tm.getImei();
				else
					Config.deviceInfo[0] = tm.getDeviceId();
			}
		}
		else
		{
			// Without the phone-state permission a fixed fallback is stored, but only when no
			// identifier was stored before.
			if (Config.deviceInfo[0] == null || Config.deviceInfo[0] == "")
				Config.deviceInfo[0] = "0000000000000";
		}
		Display display = content.getWindowManager().getDefaultDisplay();
		// Example: a 1080 by 1920 display yields "1080*1920".
		String displayWH = display.getWidth() + "*" + display.getHeight();
		String networkType = getNetworkType();
		String simOperatorName = getSimOperatorName(tm.getSimOperator());
		
		// Unlike slot 0, slots 1 to 6 are rewritten on every call, so they reflect the state at
		// the latest call.
		Config.deviceInfo[1] = Build.BRAND;
		Config.deviceInfo[2] = Build.MODEL;
		Config.deviceInfo[3] = Build.VERSION.RELEASE;
		Config.deviceInfo[4] = displayWH;
		Config.deviceInfo[5] = simOperatorName;
		Config.deviceInfo[6] = networkType;

        Log.i("FNSDKUnity", "设备ID: " + Config.deviceInfo[0]);
        Log.i("FNSDKUnity", "设备类型Build.brand: " + Build.BRAND);
        Log.i("FNSDKUnity", "设备名称Build.model: " + Build.MODEL);
        Log.i("FNSDKUnity", "Build.VERSION.RELEASE: " + Build.VERSION.RELEASE);
        Log.i("FNSDKUnity", "displayWH: " + displayWH);
        Log.i("FNSDKUnity", "移动网络运营商（中国移动、中国联通）: " + simOperatorName);
        Log.i("FNSDKUnity", "移动网络运营商getSimOperatorName: " + tm.getSimOperatorName());
        Log.i("FNSDKUnity", "联网方式(3G,wifi,wap,2G): " + networkType);
	}

    /**
     * Returns true unless ContextCompat reports READ_PHONE_STATE as not granted for the stored
     * activity; if the check throws, the error is printed and true is returned.
     */
    public boolean checkSelfPermission(Context context, String permission) 
    {
        boolean flag = true;
        try 
        {
            if (ContextCompat.checkSelfPermission(content, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) 
            	flag = false;
        } 
        catch (Throwable e) 
        {
        	e.printStackTrace();
        }
        return flag;
    }
    
	/**
	 * Maps the SIM's MCC+MNC code to a carrier name: "46000" or "46002" gives 中国移动, "46001" gives
	 * 中国联通 and "46003" gives 中国电信; any other code, including an empty one, gives 未知, and so does
	 * null.
	 */
	private String getSimOperatorName(String simOperator) 
	{
		if (simOperator != null)
		{
			String operatorName = "未知";
            if (simOperator.equals("46000") || simOperator.equals("46002")) 
            { // 中国移动.
                operatorName = "中国移动";
            }
            else if (simOperator.equals("46001"))
            { // 联通
                operatorName = "中国联通";
            } 
            else if (simOperator.equals("46003"))
            { // 电信
                operatorName = "中国电信";
            }
            return operatorName;
		}
		return "未知";
	}

	/**
	 * 需要加入权限 
	 * < uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
	 */
	private String getNetworkType()
	{
		// Stays "invalid" when there is no active network, when it is not connected, or when its
		// type name is neither WIFI nor MOBILE.
		String netType = NETWORK_TYPE_INVALID;
		ConnectivityManager connMgr = (ConnectivityManager) 
			content.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) 
		{
			String type = netInfo.getTypeName();
			if (type.equalsIgnoreCase("WIFI"))
				netType = NETWORK_TYPE_WIFI;
			else if (type.equalsIgnoreCase("MOBILE"))
			{
				// On a mobile link, a non-empty default proxy host marks it as wap; otherwise
				// speed decides, so LTE with no proxy gives "3g".
				String proxyHost = Proxy.getDefaultHost();
				netType = TextUtils.isEmpty(proxyHost)
						? (isFastMobileNetwork() ? NETWORK_TYPE_3G : NETWORK_TYPE_2G) : NETWORK_TYPE_WAP;
			}
		}
		return netType;
	}

	/**
	 * Classifies the current radio technology: EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPAP, UMTS, EHRPD
	 * and LTE count as fast; 1xRTT, CDMA, EDGE, GPRS, IDEN, unknown and any unlisted type do not.
	 */
	private boolean isFastMobileNetwork() 
	{
		TelephonyManager manager = (TelephonyManager) content.getSystemService(Context.TELEPHONY_SERVICE);

		switch (manager.getNetworkType()) 
		{
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return false;
			default:
				return false;
		}
	}
}
