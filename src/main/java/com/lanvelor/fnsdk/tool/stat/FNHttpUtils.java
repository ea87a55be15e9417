/*
 * Keeps an estimate of server time. The asynchronous request fetches the init-info URL, reads
 * serverTime in seconds and stores its millisecond gap from the local clock in timeDiff.
 * getServerTime() then adds that gap to the local clock, so it equals local time until a response
 * has been parsed.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器时间，并记录与本地时间的差值
 */

public class FNHttpUtils {

	public static long timeDiff = 0;

	public static interface TimeCallback {
		public void onCallback(long curTime);
	}

	public static void getServerTime(final Context context, final TimeCallback listener) {
		FNHttp.create().url(SsjjFNLang.URL_INIT_INFO)
				.method("GET")
				.onResponse(new FNHttpOnResponseListener() {

					@Override
					public void onResponse(FNHttpResponse response) {
						// Empty data or a missing serverTime leaves the local time and the old
						// timeDiff in place. For example, serverTime 1000 at local 999500 ms sets
						// timeDiff to 500.
						long serTime = System.currentTimeMillis();

						if (!TextUtils.isEmpty(response.data)) {
							try {
								serTime = new JSONObject(response.data).getLong("serverTime")*1000;
								timeDiff = serTime - System.currentTimeMillis() ;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						if (listener != null) {
							listener.onCallback(serTime);
						}

						LogUtil.i(serTime +"=========回传response111============="+ timeDiff);

					}
				})

				.exec(context);
	}

	public static long getServerTime() {
		return System.currentTimeMillis()+timeDiff;
	}

	public static long getClientTime() {
		return System.currentTimeMillis();
	}



}
