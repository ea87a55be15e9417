package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.util.cutout.AbsFNCutoutAdapter;
import com.lanvelor.fnsdk.core.util.cutout.FNCutoutAdapterP;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FN SDK 入口（单例）。游戏的调用转给唯一的平台适配器；没有平台适配器时调用不做事，
 * 带回调的调用回调失败。统计插件的适配器（有的话）在平台适配器旁边收到同样的调用。
 */
public class SsjjFNSDK extends SsjjFNAdapter {

    /**
     * These classes are loaded by reflection. A missing stat or special class is tolerated. A
     * missing platform class makes init fail.
     */
    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNAdapter4399";
    private static final String SPECIAL_ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNSpecialAdapter4399";
    private static final String STAT_ADAPTER_CLASS = "com.lanvelor.fnsdk.tool.gdtaction.FNGdtActionAdapter";

    private static final String FUNC_addFNEventListener = "addFNEventListener";
    private static final String FUNC_hasCutout = "hasCutout";
    private static final String FUNC_getCutoutSize = "getCutoutSize";
    private static final String FUNC_adaptCutout = "adaptCutout";
    /**
     * This is the message the game receives in every case where the platform adapter is absent.
     */
    private static final String MSG_NO_ADAPTER = "平台适配器缺失：" + ADAPTER_CLASS;

    private static SsjjFNSDK sInstance;

    private SsjjFNAdapter mAdapter;
    private SsjjFNSpecialAdapter mSpecialAdapter;
    private SsjjFNAdapter mStatAdapter;
    private AbsFNCutoutAdapter mCutoutAdapter;

    // 交给平台的用户监听：先派发 login 事件，再转给游戏的监听
    private final SsjjFNUserListener mUserListenerProxy = new SsjjFNUserListener() {
        @Override
        public void onLoginSucceed(SsjjFNUser user) {
            // The login event goes out before the game's listener runs, so event subscribers see
            // it first.
            postLoginEvent("1", user);
            // The field is read once into a local, so a concurrent setUserListener cannot null it
            // between the check and the call.
            SsjjFNUserListener listener = mUserListener;
            if (listener != null) {
                listener.onLoginSucceed(user);
            }
        }

        @Override
        public void onLoginFailed(String msg) {
            postLoginEvent("2", null);
            SsjjFNUserListener listener = mUserListener;
            if (listener != null) {
                listener.onLoginFailed(msg);
            }
        }

        @Override
        public void onLoginCancel() {
            postLoginEvent("3", null);
            SsjjFNUserListener listener = mUserListener;
            if (listener != null) {
                listener.onLoginCancel();
            }
        }

        @Override
        public void onLogout() {
            // Logout posts no login event.
            SsjjFNUserListener listener = mUserListener;
            if (listener != null) {
                listener.onLogout();
            }
        }

        @Override
        public void onSwitchUser(SsjjFNUser user) {
            // A user switch is reported as a successful login, eventState "1".
            postLoginEvent("1", user);
            SsjjFNUserListener listener = mUserListener;
            if (listener != null) {
                listener.onSwitchUser(user);
            }
        }
    };

    private SsjjFNSDK() {
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    /**
     * 初始化：取 oaid，创建刘海屏适配器，初始化统计插件；再异步取初始化信息（关闭的功能），
     * 然后创建平台适配器并初始化
     */
    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // The cutout adapter is replaced on every init call. The stat and platform adapters are
        // created only once.
        FNInfo.attach(activity);
        FNInfo.loadOaid(activity);
        mCutoutAdapter = new FNCutoutAdapterP();
        if (mStatAdapter == null) {
            try {
                // Throwable is caught so that a missing class or a linkage error just leaves the
                // plugin out.
                mStatAdapter = (SsjjFNAdapter) RefUtil.newInstance(STAT_ADAPTER_CLASS);
            } catch (Throwable e) {
                LogUtil.i("no stat plugin: " + e);
            }
        }
        if (mStatAdapter != null) {
            // The stat plugin gets no listener, so its init result never affects what the game is
            // told.
            mStatAdapter.init(activity, null);
        }
        // The platform adapter is created only after this request finishes. On failure the
        // previous disabled table is kept and init still goes ahead.
        FNHttp.create().url(SsjjFNLang.URL_INIT_INFO).method("GET")
                .onResponse(new FNHttpOnResponseListener() {
                    @Override
                    public void onResponse(FNHttpResponse response) {
                        if (response.data != null) {
                            try {
                                SsjjFNConfig.getInstance().setInitInfo(response.data);
                            } catch (JSONException e) {
                                LogUtil.e("bad init info: " + response.data);
                            }
                        } else {
                            LogUtil.e("get init info fail: " + response.error);
                        }
                        initAdapter(activity, initListener);
                    }
                }).exec(activity);
    }

    private void initAdapter(Activity activity, SsjjFNInitListener initListener) {
        // Created once. Calling init again re-initialises the same platform instance.
        if (mAdapter == null) {
            try {
                mAdapter = (SsjjFNAdapter) RefUtil.newInstance(ADAPTER_CLASS);
            } catch (Throwable e) {
                LogUtil.e(MSG_NO_ADAPTER + " " + e);
                if (initListener != null) {
                    initListener.onFailed(MSG_NO_ADAPTER);
                }
                return;
            }
            try {
                // The special adapter is optional and only created alongside the platform adapter.
                // If construction or its init throws, it is left null.
                mSpecialAdapter = (SsjjFNSpecialAdapter) RefUtil.newInstance(SPECIAL_ADAPTER_CLASS);
                mSpecialAdapter.init(activity, mAdapter);
            } catch (Throwable e) {
                LogUtil.e("special adapter not available: " + e);
                mSpecialAdapter = null;
            }
        }
        // The platform always gets the proxy, so login events are posted no matter which listener
        // the game sets.
        mAdapter.setUserListener(mUserListenerProxy);
        try {
            mAdapter.init(activity, initListener);
        } catch (Throwable e) {
            LogUtil.e("platform init error: " + e);
            if (initListener != null) {
                initListener.onFailed("平台初始化失败：" + e.getMessage());
            }
        }
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        super.setUserListener(userListener);
        if (mAdapter != null) {
            // Puts the proxy back on the platform after the game changes its listener. The proxy
            // reads mUserListener on each call.
            mAdapter.setUserListener(mUserListenerProxy);
        }
    }

    @Override
    public boolean isSurportFunc(String func) {
        return mAdapter != null && mAdapter.isSurportFunc(func);
    }

    @Override
    public void login(Activity activity) {
        // The stat plugin is called before the platform adapter, here and in the other forwarders.
        if (mStatAdapter != null) {
            mStatAdapter.login(activity);
        }
        if (mAdapter != null) {
            mAdapter.login(activity);
        } else {
            // Going through the proxy also posts a login event with state "2" before the game
            // hears of the failure.
            mUserListenerProxy.onLoginFailed(MSG_NO_ADAPTER);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (mStatAdapter != null) {
            mStatAdapter.logout(activity);
        }
        if (mAdapter != null) {
            mAdapter.logout(activity);
        }
    }

    @Override
    public void switchUser(Activity activity) {
        if (mAdapter != null) {
            mAdapter.switchUser(activity);
        } else {
            // With no platform, a switch request is reported as a failed login.
            mUserListenerProxy.onLoginFailed(MSG_NO_ADAPTER);
        }
    }

    @Override
    public void pay(Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        // Without a platform, pay fails at once and no pay event is posted.
        if (mAdapter == null) {
            if (listener != null) {
                listener.onFailed(MSG_NO_ADAPTER);
            }
            return;
        }
        // Each result posts a pay event (1 success, 2 failure, 3 cancel) before the game's
        // listener runs.
        mAdapter.pay(activity, productInfo, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                postPayEvent("1", productInfo);
                if (listener != null) {
                    listener.onSucceed();
                }
            }

            @Override
            public void onFailed(String msg) {
                postPayEvent("2", productInfo);
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            @Override
            public void onCancel() {
                postPayEvent("3", productInfo);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void logLoginFinish(String uid) {
        if (mStatAdapter != null) {
            mStatAdapter.logLoginFinish(uid);
        }
        if (mAdapter != null) {
            mAdapter.logLoginFinish(uid);
        }
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        // Only the platform adapter receives this call. The stat plugin does not.
        if (mAdapter != null) {
            mAdapter.logSelectServer(roleLevel, userName, serverId);
        }
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        if (mStatAdapter != null) {
            mStatAdapter.logCreateRole(roleId, roleName, serverId, serverName);
        }
        if (mAdapter != null) {
            mAdapter.logCreateRole(roleId, roleName, serverId, serverName);
        }
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        if (mAdapter != null) {
            mAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        }
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        if (mStatAdapter != null) {
            mStatAdapter.logRoleLevel(roleLevel, serverId);
        }
        if (mAdapter != null) {
            mAdapter.logRoleLevel(roleLevel, serverId);
        }
    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        if (mAdapter != null) {
            mAdapter.showPlatformExitDialog(listener);
        } else if (listener != null) {
            // 没有平台退出框可显示
            listener.onCancel();
        }
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        if (mStatAdapter != null) {
            // The stat plugin gets no listener. Only the platform's exit completes the game's
            // listener.
            mStatAdapter.exit(null);
        }
        if (mAdapter != null) {
            mAdapter.exit(listener);
        } else if (listener != null) {
            // With no platform there is nothing to wait for, so exit completes immediately.
            listener.onCompleted();
        }
    }

    @Override
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener updateListener) {
        // The base version check runs only through the platform adapter. Without one, the failure
        // callback is called.
        if (mAdapter != null) {
            mAdapter.checkAndUpdateVersion(activity, updateListener);
        } else if (updateListener != null) {
            updateListener.onCheckVersionFailure();
        }
    }

    @Override
    public void setOauthData(Activity activity, String data) {
        if (mAdapter != null) {
            mAdapter.setOauthData(activity, data);
        }
    }

    @Override
    public void share(Activity activity) {
        if (mAdapter != null) {
            mAdapter.share(activity);
        }
    }

    @Override
    public void showGameCenter(Activity activity) {
        if (mAdapter != null) {
            mAdapter.showGameCenter(activity);
        }
    }

    @Override
    public void showUserCenter(Activity activity) {
        if (mAdapter != null) {
            mAdapter.showUserCenter(activity);
        }
    }

    @Override
    public void showBBS(Activity activity) {
        if (mAdapter != null) {
            mAdapter.showBBS(activity);
        }
    }

    @Override
    public void showFloatBar(Activity activity) {
        if (mAdapter != null) {
            mAdapter.showFloatBar(activity);
        }
    }

    @Override
    public void hideFloatBar(Activity activity) {
        if (mAdapter != null) {
            mAdapter.hideFloatBar(activity);
        }
    }

    /**
     * addFNEventListener：params 的 eventName 为用 | 分隔的事件名，listener 订阅这些事件；
     * 刘海屏：hasCutout 回调 0 有刘海、1 没有；getCutoutSize 回调 0 和 width、height；
     * adaptCutout 让内容延伸到刘海区域，回调 0；
     * 其它功能先给统计插件，再给平台的特殊接口(isSurportApi)，最后给平台适配器
     */
    @Override
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        // The name match ignores case. This case is handled before every adapter.
        if (FUNC_addFNEventListener.equalsIgnoreCase(funcName)) {
            String names = params == null ? null : params.get("eventName");
            if (names == null || names.trim().length() == 0 || listener == null) {
                LogUtil.e("addFNEventListener: no eventName or listener");
                return false;
            }
            // Names are not trimmed, so "login | pay" registers "login " and " pay". "login|pay"
            // registers both events.
            for (String name : names.split("\\|")) {
                FNEventManager.getInstance().addListener(name, listener);
            }
            return true;
        }
        // The first handler that claims the call wins, in this order: cutout, stat plugin, special
        // adapter, platform.
        if (mCutoutAdapter != null && invokeCutout(activity, funcName, listener)) {
            return true;
        }
        if (mStatAdapter != null && mStatAdapter.invoke(activity, funcName, params, listener)) {
            return true;
        }
        if (mSpecialAdapter != null && mSpecialAdapter.isSurportApi(funcName)) {
            // The call counts as handled as soon as isSurportApi says yes, whatever the special
            // adapter then does.
            mSpecialAdapter.invoke(activity, funcName, params, listener);
            return true;
        }
        return mAdapter != null && mAdapter.invoke(activity, funcName, params, listener);
    }

    private boolean invokeCutout(Activity activity, String funcName, SsjjFNListener listener) {
        if (FUNC_hasCutout.equalsIgnoreCase(funcName)) {
            mCutoutAdapter.superHasCutout(activity, listener);
            return true;
        }
        // adaptCutout answers with these empty params.
        SsjjFNParams ret = new SsjjFNParams();
        if (FUNC_getCutoutSize.equalsIgnoreCase(funcName)) {
            int[] size = mCutoutAdapter.superGetCutoutSize(activity);
            // size[0] is the width and size[1] the height, both sent as decimal strings.
            ret.put("width", String.valueOf(size[0]));
            ret.put("height", String.valueOf(size[1]));
        } else if (FUNC_adaptCutout.equalsIgnoreCase(funcName)) {
            mCutoutAdapter.superAdaptCutout(activity);
        } else {
            return false;
        }
        if (listener != null) {
            listener.onCallback(0, "", ret);
        }
        return true;
    }

    /**
     * Activity 的 onAttachedToWindow：刘海屏适配器在这里读刘海信息
     */
    public void onAttachedToWindow(Activity activity) {
        // Null until init has run, so calls made before init are ignored.
        if (mCutoutAdapter != null) {
            mCutoutAdapter.onAttachedToWindow(activity);
        }
    }

    @Override
    public void onStart() {
        if (mStatAdapter != null) {
            mStatAdapter.onStart();
        }
        if (mAdapter != null) {
            mAdapter.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (mStatAdapter != null) {
            mStatAdapter.onRestart();
        }
        if (mAdapter != null) {
            mAdapter.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (mStatAdapter != null) {
            mStatAdapter.onResume();
        }
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mStatAdapter != null) {
            mStatAdapter.onPause();
        }
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mStatAdapter != null) {
            mStatAdapter.onStop();
        }
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mStatAdapter != null) {
            mStatAdapter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and new intents go only to the platform adapter.
        if (mAdapter != null) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mAdapter != null) {
            mAdapter.onNewIntent(intent);
        }
    }

    // login 事件：eventState 1 成功，2 失败，3 取消
    private void postLoginEvent(String state, SsjjFNUser user) {
        // uid and eventData are added only when a user is given. Failures and cancels carry only
        // the name and state.
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", "login");
        params.put("eventState", state);
        if (user != null) {
            params.put("uid", user.uid == null ? "" : user.uid);
            params.put("eventData", user.ext == null ? "" : user.ext);
        }
        FNEventManager.getInstance().notifyAll("login", params);
    }

    // pay 事件：eventData 为商品 JSON
    private void postPayEvent(String state, SsjjFNProduct product) {
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", "pay");
        params.put("eventState", state);
        if (product != null) {
            // If a put fails, the fields after it are left out of eventData.
            JSONObject json = new JSONObject();
            try {
                json.put("uid", product.uid);
                json.put("serverId", product.serverId);
                json.put("productId", product.productId);
                json.put("productName", product.productName);
                json.put("productCount", product.productCount);
                json.put("price", product.price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // uid is also put at the top level, so subscribers need not parse eventData to get it.
            params.put("uid", product.uid == null ? "" : product.uid);
            params.put("eventData", json.toString());
        }
        FNEventManager.getInstance().notifyAll("pay", params);
    }
}
