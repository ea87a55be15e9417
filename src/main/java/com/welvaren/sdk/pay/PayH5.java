package com.welvaren.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * 微信H5支付：服务器下单结果中的支付页面(url)在网页中打开，页面再转到微信
 */
public class PayH5 {

    public static void onResume() {
        WebPayLauncher.onResume();
    }

    public static void open(Activity activity, String url, PayCallback callback) {
        // Shares WebPayLauncher's state with QqPayH5, so opening one ends the other's payment with
        // 201.
        WebPayLauncher.open(activity, url, "wxh5", true, callback);
    }

    public static void pay(Context context, String json, PayCallback callback) {
        WebPayLauncher.open(context, urlOf(json), "wxh5", true, callback);
    }

    /** 是否安装了微信 */
    public static boolean isAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * Accepts a JSON object with a "url" field or the URL itself. Input that fails to parse or
     * lacks "url" is returned as is.
     */
    static String urlOf(String json) {
        try {
            return new JSONObject(json).getString("url");
        } catch (Exception e) {
            return json;
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 only checks presence. Exceptions other than NameNotFoundException propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
