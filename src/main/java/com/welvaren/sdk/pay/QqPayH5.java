package com.welvaren.sdk.pay;

import android.app.Activity;
import android.content.Context;

/**
 * QQ钱包H5支付：服务器下单结果中的支付页面(url)在网页中打开，页面再转到QQ
 */
public class QqPayH5 {

    public static void onResume() {
        WebPayLauncher.onResume();
    }

    public static void open(Activity activity, String url, PayCallback callback) {
        // Opening this ends any web payment in progress, reporting 201 to its callback.
        WebPayLauncher.open(activity, url, "qq", true, callback);
    }

    public static void pay(Context context, String json, PayCallback callback) {
        WebPayLauncher.open(context, PayH5.urlOf(json), "qq", true, callback);
    }

    /** 是否安装了QQ */
    public static boolean isAvailable(Context context) {
        return PayH5.isInstalled(context, "com.tencent.mobileqq");
    }
}
