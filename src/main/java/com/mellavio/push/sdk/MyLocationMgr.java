/*
 * Obtains one location fix and reverse-geocodes it into address strings. Construction picks the
 * best enabled provider for fine accuracy, low power and no cost, then registers a listener that
 * stores the first non-null fix and unregisters itself. onResume registers again only while no fix
 * is stored, and onDestroy removes the listener, so the host activity should forward those
 * lifecycle calls. The three public getters each geocode the stored fix afresh and return one
 * entry of a three-entry list, or "" when no fix or no address is available.
 */
package com.mellavio.push.sdk;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.mellavio.union.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyLocationMgr
{
	private MainActivity context;
	private LocationManager locationMgr;
	/**
	 * Best enabled provider chosen in getLocation; it is null when none matches, and onResume then
	 * registers nothing.
	 */
	private String provider;
	private LocationListener listener;
	/**
	 * Null until the listener receives its first fix; until then every address getter returns "".
	 */
	private Location location;
	
	public MyLocationMgr(MainActivity context) 
	{
		this.context = context;
		getLocation();
	}
	
	/**
	 * Returns the first entry, "country-admin area-locality", or "" when no address list exists.
	 */
	public String getLocality()
	{
		List<String> list = getAddressByGeoPoint();
		String locality = "";

		if (list != null && list.size() >= 1)
			locality = list.get(0);
		Log.i("FNSDKUnity", "list:" + list + ",locality:" + locality);
		return locality;
	}
	
	public String getSubLocality()
	{
		List<String> list = getAddressByGeoPoint();
		String subLocality = "";
		
		if (list != null && list.size() >= 2)
			subLocality = list.get(1);
		Log.i("FNSDKUnity", "list:" + list + ",subLocality:" + subLocality);
		return subLocality;
	}

	/**
	 * Index 2 is the longest form, ending in the thoroughfare; a shorter or missing list gives "".
	 */
	public String getThoroughfare()
	{
		List<String> list = getAddressByGeoPoint();
		String thoroughfare = "";

		if (list != null && list.size() >= 3)
			thoroughfare = list.get(2);
		Log.i("FNSDKUnity", "list:" + list + ",thoroughfare:" + thoroughfare);
		return thoroughfare;
	}

	/**
	 * Reverse-geocodes the stored fix into at most one address and builds three cumulative
	 * "-"-joined strings, each extending the previous one by one part; a missing part appears as
	 * the text "null". Returns null when there is no fix, when the geocoder finds nothing, or when
	 * any exception is thrown.
	 */
	@SuppressWarnings("deprecation")
	private List<String> getAddressByGeoPoint() 
	{
		List<String> list = null;
		try 
		{
			if (location == null) 
			{
				Log.i("FNSDKUnity", "location is null");
				return null;
			} 
			else 
			{

				Geocoder gc = new Geocoder(context, Locale.getDefault());
				List<Address> addList = gc.getFromLocation( 
						location.getLatitude(),  location.getLongitude(), 1);
				Log.i("FNSDKUnity", "latitude:" + location.getLatitude() + 
						",longitude:" + location.getLongitude() + ",address.size:" + addList.size()); 
				// An empty result leaves list null, so callers see the same result as with no fix.
				if (addList.size() > 0) 
				{
					Address add = addList.get(0);
					list = new ArrayList<String>();
					//取到这个位置对应的地址 
					String locality = add.getCountryName() + 
							"-" + add.getAdminArea() + "-" + add.getLocality();
					list.add(locality);
					String subLocality = add.getCountryName() + "-" + add.getAdminArea() + 
							"-" + add.getLocality() + "-" + add.getSubLocality();
					list.add(subLocality);
					//路
					String thoroughfare = add.getCountryName() + "-" + add.getAdminArea() + 
							"-" + add.getLocality() + "-" + add.getSubLocality() + 
							"-" + add.getThoroughfare();
					list.add(thoroughfare);
				}
			}
		} 
		catch (Exception ex) 
		{
			Log.e("FNSDKUnity", "获取设备地理位置信息错误！" + ex.getMessage(), ex.getCause());
			list = null;
		}
		return list;
	}
	
	private void getLocation() 
	{
		locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS未开启时（普通应用无权写此系统设置）
		if (!locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// A refused setting change is only logged; getBestProvider below then considers only
			// the providers already enabled.
			try
			{
				Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER, true);
			}
			catch (SecurityException e)
			{
				Log.e("FNSDKUnity", "无权开启GPS：" + e.getMessage());
			}
		}

		// 2.查询满足条件的位置提供者（提供者不可用的情况下，有可能满足条件的位置提供者不存在）
		Criteria criteria = new Criteria();
		// 设置位置提供者查询条件:精度设置
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 是否需要获取海拔
		criteria.setAltitudeRequired(false);
		// 是否需要获取方向（运行还是车子的running方向）
		criteria.setBearingRequired(false);
		// 是否产生费用
		criteria.setCostAllowed(false);
		// 设置位置提供者的电量消耗级别
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// true 表示只返回已启用的提供者
		provider = locationMgr.getBestProvider(criteria, true);

		Log.i("FNSDKUnity", "========  获取位置方式：" + provider + ",location:" + location);

		listener = new LocationListener() 
		{
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) 
			{
				Log.i("FNSDKUnity", "[onStatusChanged] provider：" + provider + ",status:" + status);
			}
	
			@Override
			public void onProviderEnabled(String provider) 
			{
				Log.i("FNSDKUnity", "[onProviderEnabled] provider：" + provider);
			}
	
			@Override
			public void onProviderDisabled(String provider) 
			{
				Log.i("FNSDKUnity", "[onProviderDisabled] provider：" + provider);
			}
	
			@Override
			public void onLocationChanged(Location loc) 
			{
				Log.i("FNSDKUnity", "[onLocationChanged] location：" + loc);
				// Only the first non-null fix is kept; removing updates here, together with the
				// location == null check in onResume, stops any further registration.
				if (loc != null) 
				{
					location = loc;
					locationMgr.removeUpdates(this);
				}
			}
		};
		// Registers for updates at once, so construction itself starts the request for a fix.
		onResume();
	}

	/**
	 * Registers the listener again on each resume until a fix arrives, provided a provider was
	 * found.
	 */
	public void onResume() 
	{
		// 尚未取得位置时重新请求位置更新
		// 第二个参数：最小的更新时间，单位毫秒，第三个参数：当位置的变化小于1米的时候，不去请求更新，防止频繁访问
		if (listener != null && locationMgr != null && provider != null
				&& provider.length() >= 1 && location == null) 
		{
			Log.i("FNSDKUnity", "[onResume] provider：" + provider);
			locationMgr.requestLocationUpdates(provider, 1000, 1, listener);
		}
	}

	/**
	 * Stops updates when the host is destroyed, including when no fix has arrived yet.
	 */
	public void onDestroy()
	{
		// 停止监听
		if (locationMgr != null && listener != null)
			locationMgr.removeUpdates(listener);
	}
}
