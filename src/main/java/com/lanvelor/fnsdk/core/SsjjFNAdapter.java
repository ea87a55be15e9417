package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

import org.json.JSONObject;

/**
 * 平台适配器基类。平台（和插件）实现抽象方法，其余方法默认不做事。
 */
public abstract class SsjjFNAdapter {

    // 游戏设置的用户监听（RealNameManager.logoutFromFN 通过反射找这个类型的字段）
    protected SsjjFNUserListener mUserListener;

    /**
     * func 是否在后面的列表中
     */
    protected static boolean isIn(String func, String... funcs) {
        // A null func or a null list gives false instead of throwing. The match is exact and
        // case-sensitive, so isIn("pay", "Pay") is false.
        if (func == null || funcs == null) {
            return false;
        }
        for (String f : funcs) {
            if (func.equals(f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Says whether the platform offers the named optional function. SsjjFNSDK answers false while
     * no platform adapter is loaded.
     */
    public abstract boolean isSurportFunc(String func);

    /**
     * initListener may be null. SsjjFNSDK passes null when it initialises the stat plugin.
     */
    public abstract void init(Activity activity, SsjjFNInitListener initListener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    /**
     * The field holds whatever is passed here. SsjjFNSDK overrides this method so that the
     * platform always holds its proxy and not the game's listener.
     */
    public void setUserListener(SsjjFNUserListener userListener) {
        mUserListener = userListener;
    }

    /**
     * The default only logs, so a platform without account switching never calls back.
     */
    public void switchUser(Activity activity) {
        LogUtil.i("switchUser");
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        LogUtil.i("logEnterGame roleId=" + roleId + ", level=" + roleLevel + ", serverId=" + serverId);
    }

    /**
     * These hooks do nothing by default. A platform overrides only the ones it offers.
     */
    public void setOauthData(Activity activity, String data) {
    }

    public void share(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void showUserCenter(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    /**
     * 调用平台的扩展功能，返回是否处理
     */
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        // Returning false tells SsjjFNSDK.invoke that the call was not handled, so the next
        // handler in its chain is tried.
        return false;
    }

    /**
     * The lifecycle hooks default to no-ops. SsjjFNSDK forwards the Activity callbacks here.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * FN 版本检查：GET fn/update?gameId=..&version=<versionCode>，在主线程回调
     * update 0 无新版本，1 普通更新，2 强制更新
     */
    public void checkAndUpdateVersion(Activity activity, final SsjjFNUpdateListener updateListener) {
        // With no listener there is nobody to report to, so no request is sent at all.
        if (updateListener == null) {
            LogUtil.e("checkAndUpdateVersion: updateListener is null");
            return;
        }
        // FNInfo is attached before fngid is read from it.
        FNInfo.attach(activity);
        // "0" is sent when versionCode cannot be read, so the check still goes out.
        String version = "0";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // The integer versionCode is sent, not versionName. For example, versionCode 12 sends
            // version=12.
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            LogUtil.e("read versionCode fail: " + e);
        }
        FNHttp.create().url(SsjjFNLang.URL_UPDATE).method("GET")
                .param("gameId", FNInfo.getValue("fngid"))
                .param("version", version)
                .onResponse(new FNHttpOnResponseListener() {
                    @Override
                    public void onResponse(FNHttpResponse response) {
                        // No body means no answer. The network-error code goes to onNetWorkError
                        // and every other failure goes to onCheckVersionFailure.
                        if (response.data == null) {
                            if (response.code == FNHttpResponse.CODE_NETWORK_ERROR) {
                                updateListener.onNetWorkError();
                            } else {
                                updateListener.onCheckVersionFailure();
                            }
                            return;
                        }
                        // update stays -1 when the body is not JSON or has no integer "update",
                        // and that lands in the failure branch.
                        int update = -1;
                        try {
                            update = new JSONObject(response.data).getInt("update");
                        } catch (Exception e) {
                            LogUtil.e("bad update answer: " + response.data);
                        }
                        LogUtil.i("fn update: " + update);
                        // Any value other than 0, 1 or 2, including -1, is reported as
                        // onCheckVersionFailure.
                        if (update == 0) {
                            updateListener.onNotNewVersion();
                        } else if (update == 1) {
                            updateListener.onNormalUpdateLoading();
                        } else if (update == 2) {
                            updateListener.onForceUpdateLoading();
                        } else {
                            updateListener.onCheckVersionFailure();
                        }
                    }
                }).exec(activity);
    }
}
