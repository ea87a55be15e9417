package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;

/**
 * 登录状态及服务器地址
 * 地址都来自 manifest meta-data com.welvaren.server（以 / 结尾），备用(bgp)线路为其下的 bgp/
 */
public class LoginController {

    private static final String META_SERVER = "com.welvaren.server";

    /** 接口主机，后接 "/service/..." */
    public static String apiHost = "";
    public static String apiBaseUrl = "";
    public static String baseUrl = "";
    public static String bgpApiHost = "";
    public static String bgpBaseUrl = "";
    public static String queryOrderUrl = "";

    private static LoginController instance;

    private UserInfo userInfo = new UserInfo();

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * 按 meta-data com.welvaren.server 设置各服务器地址
     */
    public static void initHosts(Context context) {
        String server = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(META_SERVER) != null) {
                server = info.metaData.getString(META_SERVER).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(server)) {
            Logger.error("LoginController", "meta-data " + META_SERVER + " is not set");
            return;
        }
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        baseUrl = server;
        apiBaseUrl = server;
        apiHost = server.substring(0, server.length() - 1);
        bgpBaseUrl = server + "bgp/";
        bgpApiHost = server + "bgp";
        queryOrderUrl = apiBaseUrl + "service/pay/query_order";
    }

    /**
     * 当前用户，未登录时各字段为空
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 退出登录：清掉当前用户
     */
    public void logout() {
        userInfo = new UserInfo();
    }

    public boolean isLoggedIn() {
        return !StringUtils.isBlank(userInfo.oauthToken);
    }
}
