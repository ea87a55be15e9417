package com.welvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.support.account.DialogListeners;

/**
 * SDK核心对象：游戏传入的context、client id/key，是否无感SDK
 */
public class WelvarenSDK {

    public static final String SDK_VERSION = "3.7.14.0";

    private static WelvarenSDK instance;

    private static String clientId = "";
    private static String clientKey = "";
    private static boolean senseless = false;

    private Context context;

    public static synchronized WelvarenSDK getInstance() {
        if (instance == null) {
            instance = new WelvarenSDK();
        }
        return instance;
    }

    /**
     * 初始化：记下游戏的context和client id/key，按 meta-data 设置服务器地址
     */
    public void init(Context context, String id, String key) {
        this.context = context;
        clientId = id == null ? "" : id;
        clientKey = key == null ? "" : key;
        LoginController.initHosts(context);
    }

    public Context getContext() {
        return context;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientKey() {
        return clientKey;
    }

    public static boolean isSenseless() {
        return senseless;
    }

    public static void setSenseless(boolean isSenseless) {
        senseless = isSenseless;
    }

    /**
     * 0: 普通SDK 1: 无感SDK
     */
    public static String getSdkType() {
        return senseless ? "1" : "0";
    }

    /**
     * 切换帐号：退出当前帐号，重新显示登录界面，结果交给游戏的登录回调
     */
    public void switchUser(Context context) {
        LoginController session = LoginController.getInstance();
        session.logout();
        session.authorize(context, DialogListeners.getInstance().getLoginListener());
    }

    /**
     * 释放SDK：停止采集电量和传感器数据
     */
    public void onDestroy() {
        if (context != null) {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            deviceInfo.unregisterBatteryReceiver();
            deviceInfo.stopSensorListener(context);
        }
    }

    /**
     * 退出游戏
     */
    public void exitApp() {
        onDestroy();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
