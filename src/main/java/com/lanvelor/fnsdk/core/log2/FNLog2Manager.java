package com.lanvelor.fnsdk.core.log2;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * log2 日志：POST fn/log2，字段 event 加事件自己的参数。
 * initStart 之后才启用。
 */
public class FNLog2Manager {

    private static FNLog2Manager sInstance;

    /**
     * volatile so values set in initStart are visible to any thread that logs.
     */
    private volatile Context mContext;
    private volatile boolean mEnabled = false;

    public static synchronized FNLog2Manager getInstance() {
        if (sInstance == null) {
            sInstance = new FNLog2Manager();
        }
        return sInstance;
    }

    /**
     * 启用 log2 并上报启动事件（Application.onCreate 中调用）
     */
    public void initStart(Context context) {
        if (context == null) {
            LogUtil.e("log2 initStart: context is null");
            return;
        }
        // Keeps the application context so no activity is held.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Enabled before sending, otherwise the start event would be skipped.
        mEnabled = true;
        send("start", null);
    }

    public boolean isEnableLog2() {
        return mEnabled;
    }

    /**
     * 注册事件
     */
    public void logRegister(String uid, String name) {
        // A null uid or name is sent as "".
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("uid", uid);
        fields.put("name", name);
        send("register", fields);
    }

    /**
     * 自定义事件：event=eventName 加 params 中的全部参数
     */
    public void logCustomEvent(String eventName, SsjjFNParams params) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.mapObj().entrySet()) {
                fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
            // map() entries are put after the mapObj() ones, so a key present in both takes the
            // map() value.
            fields.putAll(params.map());
        }
        send(eventName, fields);
    }

    private void send(final String event, Map<String, String> fields) {
        // Events logged before initStart are dropped, not queued.
        if (!mEnabled) {
            LogUtil.i("log2 not started, skip event: " + event);
            return;
        }
        if (event == null || event.length() == 0) {
            LogUtil.e("log2: empty event name");
            return;
        }
        FNHttp http = FNHttp.create().url(SsjjFNLang.URL_LOG2).method("POST").param("event", event);
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                // A field named "event" is skipped so the event name always wins.
                if (!"event".equals(entry.getKey())) {
                    http.param(entry.getKey(), entry.getValue());
                }
            }
        }
        http.onResponse(new FNHttpOnResponseListener() {
            @Override
            public void onResponse(FNHttpResponse response) {
                // The result is only logged. Failed events are not retried.
                LogUtil.i("log2 " + event + ": " + response);
            }
        }).exec(mContext);
    }
}
