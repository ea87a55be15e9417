package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONObject;

/**
 * FN 游戏事件日志（POST fn/log）与下单（POST fn/order）
 */
public class SsjjFNLogManager {

    // 4399 渠道号，与 4399 SDK 读同一个 meta-data（值形如 channel_123）
    private static final String META_CHANNEL = "com.welvaren.channelId";
    /**
     * getChannel strips this prefix, so "channel_123" becomes "123".
     */
    private static final String CHANNEL_PREFIX = "channel_";

    private static SsjjFNLogManager sInstance;

    private String mSyChannel;

    public static synchronized SsjjFNLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNLogManager();
        }
        return sInstance;
    }

    /**
     * 4399 渠道号原值（manifest meta-data com.welvaren.channelId），没有配置时为 ""
     */
    public synchronized String getSyChannel() {
        // The result is cached after the first read, including "" when the meta-data is absent or
        // the read fails. A null context is not cached, so the read is tried again on a later
        // call.
        if (mSyChannel == null) {
            Context context = FNInfo.getContext();
            if (context == null) {
                return "";
            }
            String channel = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Read as Object and converted with toString because Android parses a
                // numeric-looking meta-data value into a number instead of a String.
                Object value = info.metaData == null ? null : info.metaData.get(META_CHANNEL);
                if (value != null) {
                    channel = value.toString().trim();
                }
            } catch (Exception e) {
                LogUtil.e("read channel fail: " + e);
            }
            mSyChannel = channel;
        }
        return mSyChannel;
    }

    /**
     * 渠道号（去掉 channel_ 前缀的数字部分）
     */
    public String getChannel() {
        String channel = getSyChannel();
        // Values without the prefix come back unchanged, apart from the trimming done in
        // getSyChannel.
        if (channel.startsWith(CHANNEL_PREFIX)) {
            channel = channel.substring(CHANNEL_PREFIX.length());
        }
        return channel;
    }

    public void logAppOpen(Activity activity) {
        FNInfo.attach(activity);
        log(newLog("appOpen"));
    }

    public void logBeforeLogin() {
        log(newLog("beforeLogin"));
    }

    public void logLoginFinish(String uid) {
        log(newLog("loginFinish").param("uid", uid));
    }

    public void logSelectServer(String level, String uid, String userName, String serverId) {
        log(newLog("selectServer").param("level", level).param("uid", uid)
                .param("userName", userName).param("serverId", serverId));
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        log(newLog("createRole").param("roleName", roleName).param("uid", uid).param("serverId", serverId));
    }

    public void logRoleLevel(String level, String uid, String serverId) {
        log(newLog("roleLevel").param("level", level).param("uid", uid).param("serverId", serverId));
    }

    /**
     * Every event carries the same base fields. A new request is built per event, so the values
     * are read again each time.
     */
    private FNHttp newLog(String event) {
        return FNHttp.create().url(SsjjFNLang.URL_LOG).method("POST")
                .param("event", event)
                .param("gameId", FNInfo.getValue("fngid"))
                .param("platformId", FNInfo.getValue("fnpid"))
                .param("channel", getChannel())
                .param("did", FNInfo.getValue("did"));
    }

    /**
     * The response is only logged. Nothing is retried and no outcome reaches the game.
     */
    private void log(FNHttp http) {
        http.onResponse(new FNHttpOnResponseListener() {
            @Override
            public void onResponse(FNHttpResponse response) {
                LogUtil.i("fn log: " + response);
            }
        }).exec(FNInfo.getContext());
    }

    /**
     * 向 FN 服务器下单，在主线程回调：成功 onCompleted(Bundle "orderId")，失败 onException
     */
    public void getOrderId(String uid, String serverId, String price, String callbackInfo, final SsjjFNOrderListener listener) {
        FNHttp.create().url(SsjjFNLang.URL_ORDER).method("POST")
                .param("uid", uid)
                .param("serverId", serverId)
                .param("price", price)
                .param("callbackInfo", callbackInfo)
                .param("gameId", FNInfo.getValue("fngid"))
                .onResponse(new FNHttpOnResponseListener() {
                    @Override
                    public void onResponse(FNHttpResponse response) {
                        String orderId = null;
                        String error;
                        // A null body is treated as a network failure and reported with
                        // response.error.
                        if (response.data == null) {
                            error = "下单失败，网络错误：" + response.error;
                        } else {
                            try {
                                JSONObject json = new JSONObject(response.data);
                                // Success needs both code 1 and a non-empty orderId. Otherwise the
                                // server's msg is used, or the default text.
                                if (json.optInt("code", 0) == 1 && json.optString("orderId", "").length() > 0) {
                                    orderId = json.getString("orderId");
                                    error = null;
                                } else {
                                    error = json.optString("msg", "下单失败");
                                }
                            } catch (Exception e) {
                                // A body that is not JSON is reported together with its raw text.
                                error = "下单失败，应答错误：" + response.data;
                            }
                        }
                        if (orderId != null) {
                            // The create_order event is posted before the game's listener runs.
                            // Only a successful order posts it.
                            postCreateOrderEvent(orderId);
                            if (listener != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                listener.onCompleted(bundle);
                            }
                        } else {
                            LogUtil.e(error);
                            if (listener != null) {
                                listener.onException(new SsjjFNException(error));
                            }
                        }
                    }
                }).exec(FNInfo.getContext());
    }

    private void postCreateOrderEvent(String orderId) {
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", "create_order");
        params.put("eventState", "1");
        params.put("orderId", orderId);
        FNEventManager.getInstance().notifyAll("create_order", params);
    }
}
