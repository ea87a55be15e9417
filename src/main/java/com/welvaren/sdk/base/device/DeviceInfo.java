/*
 * Gathers device, app, channel and network details into one process-wide DeviceInfo and writes
 * them into bundles and request parameters. getInstance builds the singleton once. Its init reads
 * the screen, the package, manifest metadata, device ids and the stored channel id, then starts
 * the accelerometer tracker and battery receiver and stamps the network refresh time. Later
 * getInstance calls copy the client id and key on every call, but refresh network details at most
 * once per 6 seconds. The tracker writes the static sensorData and the receiver writes
 * batteryState, and addBasicParams packs both into the ic parameter.
 */
package com.welvaren.sdk.base.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welvaren.sdk.QueryStringBuilder;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.sdk.base.util.FileStorage;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设备信息， 此类的数据一般不变
 */
public class DeviceInfo {
	private static String sdkVersionCache;
	private static String storageState;
	private static File externalDir;
	public static String sensorData = "0";
	public static int STATE_NONE = 0;
	public static int STATE_ON = 1;
	public static int STATE_OFF = 2;
	private static DeviceInfo instance = null;
	private boolean receiverRegistered;

	/**
	 * Creates the singleton on the first call only; later contexts never reach init. Because init
	 * stamps lastUpdateTime, the refresh right after creation is skipped: with lastUpdateTime
	 * 10000 and now 15000, the gap of 5000 is not over 6000.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		// Copied from WelvarenSDK on every call, so changes there show up on the existing
		// instance.
		instance.clientId = WelvarenSDK.getClientId();
		instance.clientKey = WelvarenSDK.getClientKey();
		// 每6秒最多刷新一次网络信息
		if (context!=null && System.currentTimeMillis()-lastUpdateTime>6000) {
			instance.refreshNetworkInfo(context);
		}

		return instance;
	}
	
	/**
	 * clientId must be set before init, because the storage path read through restoreChannelId and
	 * getSavedDeviceId is built from it; clientKey is only set by getInstance.
	 */
	private DeviceInfo(Context context) {
		clientId = WelvarenSDK.getClientId();
		init(context);
	}
	
	/**
	 * 判断字符串全为“0”
	 */
	private boolean isAllZeros(String st){
		boolean result = true;
		char c;
		int len = st.length();
		for(int i=0;i<len;i++){
			c = st.charAt(i);
			if(c != '0'){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Shared throttle mark for getInstance, set by both init and refreshNetworkInfo.
	 */
	private static long lastUpdateTime = 0;

	private static String prefsName = "welvaren_infos";
	private static String localChannelIdKey = "ssjjsylocalchannelid";
	private static String localChannelIdRawKey = "ssjjsylocalchannelid_raw";  //存储原始的渠道号

	/**
	 * Holds six ids read by reflection from an optional class; they stay "" until a load succeeds.
	 */
	private class YdIds{
		public String cid = "";
		public String aid = "";
		public String oid = "";
		public String ssrc = "";
		public String skwid = "";
		public String projectId = "";
		
		private int loadCount = 0;
		private boolean loadFailed = false;

		/**
		 * Example: when cid keeps coming back empty, loadCount reaches 6 after the sixth load and
		 * 6 > 5 ends the retries; a null cid counts as empty.
		 */
		public boolean isReady(){
			//加载错误  或者 有cid 或者 已加载超过5次，即认为已完成加载
			return (loadFailed || !TextUtils.isEmpty(cid) || (loadCount > 5));
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void loadIds(){
			try {
				Class fnInfo = Class.forName("com.lanvelor.fnsdk.core.FNInfo");
				Method getValue = fnInfo.getMethod("getValue", new Class[]{ String.class });
				cid = (String) getValue.invoke(null, new Object[]{"cid"});
				aid = (String) getValue.invoke(null, new Object[]{"aid"});
				oid = (String) getValue.invoke(null, new Object[]{"oid"});
				ssrc = (String) getValue.invoke(null, new Object[]{"ssrc"});
				skwid = (String) getValue.invoke(null, new Object[]{"skwid"});
				projectId = (String) getValue.invoke(null, new Object[]{"projectId"});
			} catch (Exception e) {
				loadFailed = true;
			}
			Logger.log("Load cnt=" + loadCount);

			loadCount++;
		}
	}
	
	public YdIds ydIds = new YdIds();
	private Context context = null;  //当前context

	/**
	 * Can be called again with a new context: the receiver and sensor listener tied to the old one
	 * are released first. A failed registration leaves receiverRegistered false, so
	 * unregisterBatteryReceiver skips it.
	 */
	public void init(Context context) {
		if(this.context != null && this.context != context){
			unregisterBatteryReceiver();
			stopSensorListener(this.context);
		}
		
		this.context = context;
		
		try {
			// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current status at once
			// instead of waiting for the next change.
			context.registerReceiver(batteryReceiver,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			receiverRegistered = true;
		} catch (Exception e) {
		}
		
		// 开始采集传感数据
		SensorTracker.getInstance(context).start();

		// screenSize
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		PackageManager pkgManager = context.getPackageManager();

		try {
			PackageInfo pkgInfo = pkgManager.getPackageInfo(
					context.getPackageName(), 0);
			this.appVersion = pkgInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		this.networkName = ErrorCodes.getNetworkName(context);
		this.mobileOperator = QueryStringBuilder.getOperatorName(context);

		this.screenSize = screenWidth + "*" + screenHeight;
		
		// A null id becomes thirteen zeros; an empty string is kept here, while refreshImei also
		// replaces empty ones.
		String deviceId = getImei(context);
		if (deviceId == null) {
			deviceId = "0000000000000";
		}
		
		imei = deviceId;
				
		// Fills deviceDid, oaid and rid; imei is already set above for the log line inside.
		loadChannelEnv();

		// channelId
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without metaData, packageType, channelId and channelNumber keep their "" defaults.
            if (applicationInfo.metaData != null) {
            	packageType = applicationInfo.metaData.getString("com.welvaren.packageType");
            	packageType = (packageType == null) ? "" : packageType;
            	channelId = applicationInfo.metaData.getString("com.welvaren.channelId");
            	if(channelId == null || channelId.trim().length() == 0 ) {
            		Log.i("sdk", "### 缺少配置！请在 AndroidManifest.xml的 application里配置渠道号： ");
            		Log.i("sdk", "<meta-data android:value=\"channel_渠道号数字\" android:name=\"com.welvaren.channelId\"/>");
            	}
            	channelId = (channelId == null) ? "" : channelId;
            	// With a manifest value "channel_123", channelNumber becomes "123". It is taken
            	// before any stored channel id can replace channelId.
            	channelNumber = channelId.replace("channel_", "");
            }
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Runs before the stored id is read below, so a stored value equal to the saved device id
		// or the imei, or made only of zeros, has already been replaced.
		restoreChannelId();

		//读取临时保存的渠道号
		String localChannelId = getLocalChannelId(context);
		// A stored "null" text counts as empty. On the first run the manifest value is stored with
		// its prefix and used. After that the stored value wins: stored "channel_77" with manifest
		// "channel_123" gives channelId "77".
		if ( (localChannelId==null || localChannelId.trim().length()<=0 || localChannelId.equalsIgnoreCase("null")) ) {
			//保存当前的渠道号到本地
			saveLocalChannelId(context, channelId);
		}else{
			//保存了并且不为空,使用本地临时保存的渠道号
			channelId = localChannelId;
		}
		
		// The prefix is stripped after the choice, so stored and manifest values both end up bare,
		// and addSignParams signs this bare form.
		channelId = channelId.replace("channel_", "");
		this.deviceModel = android.os.Build.MODEL == null ? "" : Build.MODEL;
		this.osVersion = android.os.Build.VERSION.RELEASE == null ? ""
				: android.os.Build.VERSION.RELEASE;
		this.appLabel = getAppLabel(context);

		lastUpdateTime = System.currentTimeMillis();
		packageName = context.getPackageName();
		buildKey = QueryStringBuilder.getBuildKey();
		sdkType = WelvarenSDK.getSdkType();
		// Reads the sdk type from WelvarenSDK directly, not from the sdkType field set above.
		this.platformId = computePlatformId();
	}

	/**
	 * Reads a static VERSION field by reflection. Only a non-empty result is cached; a thrown
	 * failure returns "get_failed" and is retried on the next call.
	 */
	public static String getSdkVersion(){
		if(!TextUtils.isEmpty(sdkVersionCache)){
			return sdkVersionCache;
		}
		
		String retValue = "get_failed";
		try{
			Class sdkClz = Class.forName("com.welvaren.net.Welvaren");
			Field versionField = sdkClz.getDeclaredField("VERSION");
			retValue = (String) versionField.get(null);
			if(!TextUtils.isEmpty(retValue)){
				sdkVersionCache = retValue;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return retValue;
	}
	
	private static String lastDeviceIdKey = "ssjjsylastdeviceid";

	/**
	 * 保存新设备号到本地
	 */
	public void saveDeviceId(Context context, String deviceDid){
		if(TextUtils.isEmpty(deviceDid) || isAllZeros(deviceDid)){
			return ;
		}
		
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		sp.edit().putString(lastDeviceIdKey, deviceDid).commit();
		// Uses the cached state, so a mount after the first check is not seen.
		if (getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String path = getExternalStorageDir().getAbsolutePath() + File.separator + "welvaren" + File.separator + "bin" + File.separator;
			path = path + (WelvarenSDK.isSenseless() ? (clientId + File.separator + "senseless") : clientId);
			File dirFile = new File(path);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			String idFilePath = path + File.separator + "deviceId";
			FileStorage.write(deviceDid, idFilePath);
		}
	}
	
	/**
	 * Cached on the first call for the life of the process.
	 */
	public static String getExternalStorageState(){
		if (TextUtils.isEmpty(storageState)) {
			storageState = android.os.Environment.getExternalStorageState();
		}
		return storageState;
	}

	/**
	 * Cached on the first call, like the storage state.
	 */
	public static File getExternalStorageDir(){
		if(externalDir==null){
			externalDir = android.os.Environment.getExternalStorageDirectory();
		}
		return externalDir;
	}
	
	/**
	 * 读取本地保存的设备号
	 */
	public String getSavedDeviceId(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String savedDeviceId = sp.getString(lastDeviceIdKey, "");

		if(TextUtils.isEmpty(savedDeviceId)){
			if (getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				String path = getExternalStorageDir().getAbsolutePath() + File.separator + "welvaren" + File.separator + "bin" + File.separator;
				path = path + (WelvarenSDK.isSenseless() ? (clientId + File.separator + "senseless") : clientId);

				String idFilePath = path + File.separator + "deviceId";
				savedDeviceId = FileStorage.read(idFilePath);
			} else {
				savedDeviceId = "";
			}

		}
		return savedDeviceId;
	}
	
	/**
	 * sdkType "1" maps to "274"; "0" and any other value map to "1".
	 */
	private String computePlatformId(){
		String pfId = "";
		if(StringUtils.isBlank(pfId)){
			if("0".equals(WelvarenSDK.getSdkType())) {
				 pfId = "1";
			}else if("1".equals(WelvarenSDK.getSdkType())){
				 pfId = "274";
			}else{
				pfId = "1";
			}
		}
		return pfId;
	}

	/**
	 * 获取临时保存的渠道号, SharedPrefence
	 */
	private String getLocalChannelId(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String v = sp.getString(localChannelIdKey, "");
		com.welvaren.sdk.SdkLog.log("ssjjSdkLog", "getLocalSavedChannelId: " + v);
		return v;
	}

	/**
	 * 获取临时保存的原始的渠道号, SharedPrefence
	 */
	private String getLocalChannelIdRaw(Context context){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String v = sp.getString(localChannelIdRawKey, "");
		com.welvaren.sdk.SdkLog.log("ssjjSdkLog", "getLocalSavedChannelIdRaw: " + v);
		return v;
	}

	/**
	 * 保存临时渠道号
	 */
	private void saveLocalChannelId(Context context, String ch){
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		sp.edit().putString(localChannelIdKey, ch).commit();
		com.welvaren.sdk.SdkLog.log("ssjjSdkLog", "setLocalSavedChannelId: " + ch);
	}

	/**
	 * 保存的渠道号无效时还原为原始渠道号
	 */
	private void restoreChannelId(){
		String v = getLocalChannelId(context);
		//保存的渠道号和保存的设备号或当前imei相同
		//或者保存的渠道号是一个都是0的串，使用原始渠道号重新保存
		if(!TextUtils.isEmpty(v)){
			String savedDid = getSavedDeviceId(context);
			if(TextUtils.equals(v, savedDid) ||
					TextUtils.equals(v, imei) ||
					isAllZeros(v)){
				String rawChIdLocal = getLocalChannelIdRaw(context);
				if(TextUtils.isEmpty(rawChIdLocal)){
					saveLocalChannelId(context, "");
				}else{
					saveLocalChannelId(context, rawChIdLocal);
				}
			}
		}
	}

	/**
	 * Same keys as addRequestParams except sdkVersion and packageName, with values unencoded; imei
	 * goes under both rawlog3 and device_id.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("did", deviceDid);
		bundle.putString("rid", rid);
		bundle.putString("rawlog2", oaid);
		bundle.putString("rawlog3", imei);
		bundle.putString("device_id", imei);
		bundle.putString("appVersion", appVersion);
		bundle.putString("device", deviceModel);
		bundle.putString("osVersion", osVersion);
		bundle.putString("nm", networkName);
		bundle.putString("mno", mobileOperator);
		bundle.putString("serverId", serverId);
		bundle.putString("areaId", areaId);
		bundle.putString("screen", screenSize);
		bundle.putString("os", osName);
		bundle.putString("deviceType", deviceType);
		bundle.putString("comeFrom", comeFrom);
		bundle.putString("display", display);
		bundle.putString("packageType", packageType);
		bundle.putString("channel_id", channelId);
		bundle.putString("client_id", clientId);
		bundle.putString("response_type", responseType);
		bundle.putString("sdk_type", sdkType);
		
		// Each call retries the reflective load until isReady, so early bundles may carry empty yd
		// values.
		if (!ydIds.isReady()) {
			ydIds.loadIds();
		}
		bundle.putString("yd_cid", ydIds.cid);
		bundle.putString("yd_aid", ydIds.aid);
		bundle.putString("yd_oid", ydIds.oid);
		bundle.putString("yd_ssrc", ydIds.ssrc);
		bundle.putString("yd_skwid", ydIds.skwid);
		bundle.putString("yd_projectId", ydIds.projectId);
		return bundle;
	}

	/**
	 * Each value goes through ErrorCodes.encode except the yd ids, which are added as read.
	 */
	public void addRequestParams(RequestParams params) {
		params.put("client_id",
				ErrorCodes.encode(clientId));

		params.put("did",
				ErrorCodes.encode(deviceDid));
		params.put("rid",
				ErrorCodes.encode(rid));
		params.put("rawlog2",
				ErrorCodes.encode(oaid));
		params.put("rawlog3",
				ErrorCodes.encode(imei));
		params.put("device_id",
				ErrorCodes.encode(imei));
		params.put("appVersion",
				ErrorCodes.encode(appVersion));
		params.put("sdkVersion",
				ErrorCodes.encode(WelvarenSDK.SDK_VERSION));
		params.put("device",
				ErrorCodes.encode(deviceModel));
		params.put("osVersion",
				ErrorCodes.encode(osVersion));
		params.put("nm",
				ErrorCodes.encode(networkName));
		params.put("mno",
				ErrorCodes.encode(mobileOperator));
		params.put("serverId",
				ErrorCodes.encode(serverId));
		params.put("areaId",
				ErrorCodes.encode(areaId));
		params.put("screen",
				ErrorCodes.encode(screenSize));
		params.put("os",
				ErrorCodes.encode(osName));
		params.put("deviceType",
				ErrorCodes.encode(deviceType));
		params.put("comeFrom",
				ErrorCodes.encode(comeFrom));
		params.put("display",
				ErrorCodes.encode(display));
		params.put("packageType",
				ErrorCodes.encode(packageType));
		params.put("channel_id",
				ErrorCodes.encode(channelId));
		params.put("response_type",
				ErrorCodes.encode(responseType));
		params.put("packageName",
				ErrorCodes.encode(packageName));
		params.put("sdk_type",
				ErrorCodes.encode(sdkType));
		
		if (!ydIds.isReady()) {
			ydIds.loadIds();
		}
		params.put("yd_cid", ydIds.cid);
		params.put("yd_aid", ydIds.aid);
		params.put("yd_oid", ydIds.oid);
		params.put("yd_ssrc", ydIds.ssrc);
		params.put("yd_skwid", ydIds.skwid);
		params.put("yd_projectId", ydIds.projectId);
	}

	/**
	 * Carries mostly the same fields as addRequestParams, for the xutils request type, plus the ic
	 * field built from sensor, build key and battery state.
	 */
	public void addBasicParams(com.welvaren.xutils.http.RequestParams params) {
		params.addQueryStringParameter("client_id",
				ErrorCodes.encode(clientId));		
		
		params.addQueryStringParameter("channel_id",
				ErrorCodes.encode(channelId));
		params.addQueryStringParameter("serverId",
				ErrorCodes.encode(serverId));
		params.addQueryStringParameter("packageType",
				ErrorCodes.encode(packageType));
		params.addQueryStringParameter("sdkVersion",
				ErrorCodes.encode(WelvarenSDK.SDK_VERSION));

		params.addQueryStringParameter("did",
				ErrorCodes.encode(deviceDid));
		params.addQueryStringParameter("rid",
				ErrorCodes.encode(rid));
		params.addQueryStringParameter("rawlog2",
				ErrorCodes.encode(oaid));
		params.addQueryStringParameter("rawlog3",
				ErrorCodes.encode(imei));
		params.addQueryStringParameter("device_id",
				ErrorCodes.encode(imei));
		params.addQueryStringParameter("appVersion",
				ErrorCodes.encode(appVersion));
		params.addQueryStringParameter("osVersion",
				ErrorCodes.encode(osVersion));
		params.addQueryStringParameter("nm",
				ErrorCodes.encode(networkName));		
		params.addQueryStringParameter("areaId",
				ErrorCodes.encode(areaId));
		params.addQueryStringParameter("screen",
				ErrorCodes.encode(screenSize));
		params.addQueryStringParameter("os",
				ErrorCodes.encode(osName));
		params.addQueryStringParameter("comeFrom",
				ErrorCodes.encode(comeFrom));
		params.addQueryStringParameter("display",
				ErrorCodes.encode(display));
		params.addQueryStringParameter("response_type",
				ErrorCodes.encode(responseType));
		//手机网络运行商
		params.addQueryStringParameter("mno",
				ErrorCodes.encode(mobileOperator));
		params.addQueryStringParameter("deviceType",
				ErrorCodes.encode(deviceType));
		params.addQueryStringParameter("device",
				ErrorCodes.encode(deviceModel));
		// With sensorData "x:12|y:-3|z:98", buildKey "0" and batteryState "1", the text is
		// "x:12|y:-3|z:98|bk:0|cd:1". Before any sensor event it starts with "0". getBytes and new
		// String both use the platform default charset.
		String toEncode = String.format("%s|bk:%s|cd:%s", sensorData, buildKey, batteryState);
		byte encoded[] = QueryStringBuilder.encode(toEncode.getBytes());
		String rawChars = "M" + new String(encoded);
		//ic：传感器、bk及充电状态信息
		params.addQueryStringParameter("ic", ErrorCodes.encode(rawChars));
		params.addQueryStringParameter("sdk_type",
				ErrorCodes.encode(sdkType));
		params.addQueryStringParameter("packageName",
				ErrorCodes.encode(packageName));
		
		if (!ydIds.isReady()) {
			ydIds.loadIds();
		}
		params.addQueryStringParameter("yd_cid", ydIds.cid);
		params.addQueryStringParameter("yd_aid", ydIds.aid);
		params.addQueryStringParameter("yd_oid", ydIds.oid);
		params.addQueryStringParameter("yd_ssrc", ydIds.ssrc);
		params.addQueryStringParameter("yd_skwid", ydIds.skwid);
		params.addQueryStringParameter("yd_projectId", ydIds.projectId);
	}

	/**
	 * False both when the id is empty and when loadDeviceIds fell back to thirteen zeros.
	 */
	public boolean hasDeviceDid() {
		return !TextUtils.isEmpty(deviceDid) && !isAllZeros(deviceDid);
	}

	/**
	 * The four values are joined with no separators: clientId "7", channelId "12", ts "1000" and
	 * key "k" give "7121000k". The same ts is sent as the ts parameter.
	 */
	public void addSignParams(com.welvaren.xutils.http.RequestParams params) {
		//拼接的是这四个参数:client_id, channel_id, timestamp, client_key
		String timestamp = String.valueOf(System.currentTimeMillis());
		params.addQueryStringParameter("ts", timestamp);
		StringBuffer sign = new StringBuffer();
		sign.append(clientId).append(channelId).append(timestamp).append(clientKey);
		params.addQueryStringParameter("sign", QueryStringBuilder.sign(sign.toString()));
	}

	/**
	 * Only stops the tracker; the battery receiver is released by unregisterBatteryReceiver.
	 */
	public void stopSensorListener(Context context) {
		SensorTracker.getInstance(context).stop();
	}

	/**
	 * Sends only the client id and server id, both encoded.
	 */
	public void addClientParams(com.welvaren.xutils.http.RequestParams params) {
		params.addQueryStringParameter("client_id",
				ErrorCodes.encode(clientId));
		params.addQueryStringParameter("serverId",
				ErrorCodes.encode(serverId));
	}
	
	/**
	 * 加速度传感器
	 */
	private static class SensorTracker implements SensorEventListener {
		private static SensorTracker instance = null;

		public static SensorTracker getInstance(Context context) {
			if (instance == null) {
				instance = new SensorTracker(context);
			}
			return instance;
		}

		private final String tag = "sensorTest";
		private Context context = null;
		private android.hardware.SensorManager sensorManager;
		private Sensor sensor;
		private int accelX;
		private int accelY;
		private int accelZ;

		private final StringBuffer buffer;

		private SensorTracker(Context cxt) {
			this.context = cxt;
			buffer = new StringBuffer();
		}

		/**
		 * Does nothing while sensorManager is set, so repeated init calls add no listeners. On a
		 * device with no accelerometer, sensorManager is still kept and nothing is registered.
		 */
		public void start() {
			if (sensorManager == null && context != null) {
				sensorManager = (android.hardware.SensorManager) context
						.getSystemService(Context.SENSOR_SERVICE);
				if (sensorManager != null) {
					// 加速度传感器
					sensor = sensorManager
							.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

					if (sensor != null)
						sensorManager.registerListener(this, sensor,
								SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		}

		/**
		 * Clearing sensorManager lets a later start register again.
		 */
		public void stop() {
			if (sensorManager != null) {
				sensorManager.unregisterListener(this);
				sensorManager = null;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			if (event.sensor == null) {
				return;
			}
			float x, y, z;
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				x = event.values[0];
				y = event.values[1];
				z = event.values[2];
				accelX = Math.round(x * 10f);
				accelY = Math.round(y * 10f);
				accelZ = Math.round(z * 10f);
				
				buffer.delete(0, buffer.length());
				buffer.append("x:");
				buffer.append(accelX);
				buffer.append("|y:");
				buffer.append(accelY);
				buffer.append("|z:");
				buffer.append(accelZ);
				sensorData = buffer.toString();
			}
		}
	}

	/**
	 * Returns "" if the package lookup fails.
	 */
	public static String getAppLabel(Context context) {
		String appLabel = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			appLabel = pm.getApplicationLabel(packageInfo.applicationInfo)
					.toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appLabel;
	}

	/**
	 * Also resets the shared 6-second throttle, so a direct call delays the next refresh from
	 * getInstance.
	 */
	public void refreshNetworkInfo(Context context) {
		this.networkName = ErrorCodes.getNetworkName(context);
		this.mobileOperator = QueryStringBuilder.getOperatorName(context);

		lastUpdateTime = System.currentTimeMillis();
	}

	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * The flag guards against unregistering twice and is cleared even when unregisterReceiver
	 * throws.
	 */
	public void unregisterBatteryReceiver() {
		if (receiverRegistered) {
			try {
				context.unregisterReceiver(batteryReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiverRegistered = false;
		}
	}

	/**
	 * rid keeps its previous value, "" at first, when the class or field cannot be read.
	 */
	private void loadChannelEnv(){
		loadDeviceIds();
		try{
			Class chanelEnv = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
			Field rIdField = chanelEnv.getField("rid");
			rid = (String) rIdField.get(null);
		}catch(Exception e){}
	}
	
	/**
	 * Blank results and reflection failures both become thirteen zeros, which hasDeviceDid and
	 * saveDeviceId treat as no id.
	 */
	private void loadDeviceIds(){
		String tDid = "";
		String tOaid = "";
		try {
			Class fnInfo = Class.forName("com.lanvelor.fnsdk.core.FNInfo");
			Method getValue = fnInfo.getMethod("getValue", new Class[]{ String.class });
			tDid = (String) getValue.invoke(null, new Object[]{"did"});
			tOaid = (String) getValue.invoke(null, new Object[]{"oaid"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		deviceDid = StringUtils.isBlank(tDid) ? "0000000000000" : tDid;
		oaid = StringUtils.isBlank(tOaid) ? "0000000000000" : tOaid;

		Logger.log("did: " + deviceDid + " oaid: " + oaid + " imei:" + imei);
	}

	// ----------------------------------------------------------------------
	public String clientId = "";
	public String clientKey = "";
	public String appVersion = "";
	public String networkName = "";
	// 手机网络运行商
	public String mobileOperator = "";
	public String screenSize = "";
	public String deviceDid = ""; // 获取失败时为 0000000000000
	public String imei = "";
	public String oaid = "";
	public String rid = "";
	public String packageType = "";
	public String packageName = "";
	public String channelId = "";
	public String channelNumber = "";
	public String serverId = "0";
	public String areaId = "0";
	public String osName = "android";
	public String deviceType = "android";
	public String comeFrom = "0";
	public String display = "mobile";
	public String responseType = "token";
	public String sdkType = "0";
	public String platformId = "1";
	
	public String buildKey = "0";
	public String batteryState = "0";
	public String spareA = "";

	public String osVersion = "";

	public String deviceModel = "";

	public String appLabel = "";

	public int screenWidth = 0;
	public int screenHeight = 0;
	
	/**
	 * Returns the custom id when Logger enables one. Otherwise it returns null if TelephonyManager
	 * throws, for example a SecurityException when phone-state permission is missing.
	 */
	public String getImei(Context context) {
		String imei = null;
		if (Logger.useCustomDeviceId) {
			imei = Logger.getCustomDeviceId();
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imei;
	}
	/**
	 * Unlike init, an empty id also becomes thirteen zeros. It then reloads did and oaid, whose
	 * log line shows the new imei.
	 */
	public void refreshImei(Context context){
		String deviceId = getImei(context);
		imei = TextUtils.isEmpty(deviceId) ? "0000000000000" : deviceId;
		loadDeviceIds();
	}
}
