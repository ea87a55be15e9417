package com.welvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Base64;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.sdk.base.util.StreamUtils;
import com.welvaren.sdk.support.account.DialogListeners;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * SDK核心对象：游戏传入的context、client id/key，是否无感SDK
 */
public class WelvarenSDK {

    public static final String SDK_VERSION = "3.7.14.0";

    private static WelvarenSDK instance;

    /**
     * These start as "" and init stores null as "", so the getters never return null.
     */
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
        // The context is stored before initHosts, which receives it directly.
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
        // Logout comes before authorize. The new login result goes to the login listener held by
        // DialogListeners.
        LoginController session = LoginController.getInstance();
        session.logout();
        session.authorize(context, DialogListeners.getInstance().getLoginListener());
    }

    /**
     * 释放SDK：停止采集电量和传感器数据
     */
    public void onDestroy() {
        // Does nothing before init.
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
        // Cleanup runs first. killProcess ends the process at once, so nothing after it runs.
        onDestroy();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 上传图片文件 path（type 为图片用途），进度和结果发给 handler：what 0 开始，2 进度（arg1 总字节，arg2 已发送），
     * 1 成功（obj 图片地址），-1 失败（obj 原因）。返回的请求可以取消
     */
    public com.welvaren.xutils.http.HttpHandler uploadFile(Context context, final String path, final String type, final Handler handler) {
        final com.welvaren.xutils.http.HttpHandler request = new com.welvaren.xutils.http.HttpHandler();
        // The token is read on the caller's thread, when the upload starts.
        final String token = LoginController.getInstance().getUserInfo().oauthToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                Message result;
                try {
                    // The whole file is held in memory, and Base64 grows it by about a third: 3 MB
                    // of image becomes 4 MB of data before URL encoding.
                    ByteArrayOutputStream file = new ByteArrayOutputStream();
                    FileInputStream in = new FileInputStream(path);
                    try {
                        StreamUtils.copyStream(in, file);
                    } finally {
                        in.close();
                    }
                    byte[] body = ("oauth_token=" + ErrorCodes.encode(token) + "&type=" + type
                            + "&name=" + ErrorCodes.encode(new File(path).getName())
                            + "&data=" + ErrorCodes.encode(Base64.encodeToString(file.toByteArray(), Base64.NO_WRAP))).getBytes("UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(LoginController.apiBaseUrl + "service/picture/upload").openConnection();
                    request.setConnection(conn);
                    conn.setDoOutput(true);
                    // The exact length is set up front so the body is streamed rather than
                    // buffered whole by the connection.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    // Cancellation is checked between 8192-byte chunks. A 20000-byte body reports
                    // progress at 8192, 16384 and 20000.
                    for (int sent = 0; sent < body.length && !request.isCancelled(); ) {
                        int n = Math.min(8192, body.length - sent);
                        out.write(body, sent, n);
                        sent += n;
                        handler.sendMessage(handler.obtainMessage(2, body.length, sent));
                    }
                    out.close();
                    JSONObject json = new JSONObject(StreamUtils.readToString(conn.getInputStream(), Charset.forName("UTF-8")));
                    // Only code 10000 counts as success. Otherwise the server's msg is passed on.
                    result = json.optInt("code") == 10000 ? handler.obtainMessage(1, json.optString("url"))
                            : handler.obtainMessage(-1, json.optString("msg"));
                } catch (Exception e) {
                    // Any failure, whether I/O, JSON or a missing file, gives the same generic
                    // message.
                    result = handler.obtainMessage(-1, "图片上传失败，请检查网络后重试");
                }
                // A cancelled upload delivers no result message, only the progress sent before
                // cancelling.
                if (!request.isCancelled()) {
                    handler.sendMessage(result);
                }
            }
        }).start();
        return request;
    }

    /**
     * 相册等返回的 Uri 对应的文件路径，找不到时为 null
     */
    public String getPathFromUri(Context context, Uri uri) {
        // file: Uris need no lookup. Others are read from the DATA column of the first row, and
        // give null if there is none.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
