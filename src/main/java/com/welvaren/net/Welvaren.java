package com.welvaren.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.action.ActionDispatcher;
import com.welvaren.sdk.base.action.PayDialog;
import com.welvaren.sdk.base.ifs.pay.PaySDK;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.GiftcodeUploader;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.sdk.base.pay2.PayView;
import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.sdk.base.update.ConfirmDialog;
import com.welvaren.sdk.support.SupportSdkManager;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 4399 SDK 的对外接口：初始化、登录、支付、助手、日志与生命周期，转给 com.welvaren.sdk 中的各模块
 */
public class Welvaren {

    public static final String VERSION = WelvarenSDK.SDK_VERSION;

    private static Welvaren instance;

    private WelvarenDialogListener switchUserListener;
    private WelvarenPluginListener pluginListener;
    private boolean allowShowAssistant = true;
    private boolean pluginLoaded = false;
    private String qrTicket;

    /**
     * Synchronized, so only one instance is ever created.
     */
    public static synchronized Welvaren getInstance() {
        if (instance == null) {
            instance = new Welvaren();
        }
        return instance;
    }

    public static void init(Activity activity, String clientId, String clientKey, String channel) {
        WelvarenSDK.getInstance().init(activity, clientId, clientKey);
        // The channel is stored only after the SDK init call returns.
        SdkConfig.setValue("channel", channel);
    }

    public void setConfig(String key, String value) {
        SdkConfig.setValue(key, value);
    }

    public void setSdkServer(boolean sdkServer) {
        // Stored as the string "true" or "false"; readers compare against that text.
        SdkConfig.setValue("sdk_server", String.valueOf(sdkServer));
    }

    public void setUseUpdate(boolean useUpdate) {
        SdkConfig.setValue("use_update", String.valueOf(useUpdate));
    }

    public void hideLogo(boolean hide) {
        Sdk.getInstance().setHideLogo(hide);
    }

    public void setDisableReg(boolean disable, String msg) {
        SdkConfig.setValue("disable_reg", String.valueOf(disable));
        SdkConfig.setValue("disable_reg_msg", msg);
    }

    public void setServerId(String serverId) {
        SdkConfig.setValue("server_id", serverId);
    }

    /** 经 ActionDispatcher 调用 SDK 的方法，args 接在方法名和 listener 之后 */
    public Object invokeMethod(Context context, String type, WelvarenDialogListener listener, Object... args) {
        // Layout is [type, listener, args...]. Null args gives just the first two.
        Object[] params = new Object[2 + (args == null ? 0 : args.length)];
        params[0] = type;
        params[1] = listener;
        for (int i = 2; i < params.length; i++) {
            params[i] = args[i - 2];
        }
        return ActionDispatcher.handle(context, "invokeMethod", params);
    }

    // ---------- 登录 ----------

    /** 显示登录界面，结果给 listener */
    public void authorize(Activity activity, WelvarenDialogListener listener) {
        LoginController.getInstance().authorize(activity, listener);
    }

    public void setOnSwitchUserListener(WelvarenDialogListener listener) {
        this.switchUserListener = listener;
    }

    /** 退出当前帐号并重新登录，结果给 listener（未给时给切换帐号的监听） */
    public void switchUser(Activity activity, WelvarenDialogListener listener) {
        // Logout comes first, so the login screen starts with no account. A null listener falls
        // back to the switch-user listener.
        logout(activity);
        authorize(activity, listener != null ? listener : switchUserListener);
    }

    public void logout(Activity activity) {
        // false hides the assistant when the account logs out.
        SupportSdkManager.getInstance().loadAssistant(activity, false);
        LoginController.getInstance().logout();
    }

    public boolean isLogin() {
        return LoginController.getInstance().isLoggedIn();
    }

    /** 扫描电脑端的登录二维码：url 为二维码内容 */
    public void loginByQRCode(Activity activity, String url, WelvarenDialogListener listener) {
        // Kept for confirmQRCodeLogin, so scan must come before confirm. A URL with no ticket
        // stores null, which is sent as "".
        qrTicket = Uri.parse(url).getQueryParameter("ticket");
        qrRequest(activity, "service/qrcode/scan", listener);
    }

    /** 确认扫描的二维码登录 */
    public void confirmQRCodeLogin(Activity activity, WelvarenDialogListener listener) {
        qrRequest(activity, "service/qrcode/confirm", listener);
    }

    private void qrRequest(Context context, String api, final WelvarenDialogListener listener) {
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        params.addQueryStringParameter("ticket", qrTicket == null ? "" : qrTicket);
        params.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
        GiftcodeUploader.request(context, api, params, listener);
    }

    // ---------- 支付 ----------

    /** 打开支付界面：PLAT_UI_TYPE 设置了新界面时为 PayView，否则为 PayDialog；结果 code 1 为支付成功 */
    public void pay(Activity activity, int money, String product, String callbackInfo, WelvarenDialogListener listener) {
        if (new PaySDK().getUiType() != 0) {
            new PayView(activity, money, product, callbackInfo, listener).show();
        } else {
            new PayDialog(activity, money, product, callbackInfo, listener).show();
        }
    }

    // ---------- 退出 ----------

    public void showExitDialog(Activity activity, final OnWelvarenExitDialogManagerListener listener) {
        // Closing the dialog counts as cancel, the same as the negative button.
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onPositiveClick() {
                listener.onExit();
            }

            @Override
            public void onNegativeClick() {
                listener.onCancel();
            }

            @Override
            public void onClosed() {
                listener.onCancel();
            }
        };
        dialog.setTexts("退出游戏", "确定要退出游戏吗？", "退出", "取消");
        dialog.showDialog();
    }

    public void exitApp(Activity activity) {
        WelvarenSDK.getInstance().exitApp();
    }

    // ---------- 更新 ----------

    /** 向服务器检查新版本：0 没有新版本，1 可更新，2 必须更新 */
    public void versionUpdate(Activity activity, final SsjjFNUpdateListener listener) {
        // Only an explicit "false" skips the check; an unset value still checks.
        if ("false".equals(SdkConfig.getValue("use_update"))) {
            listener.onNotNewVersion();
            return;
        }
        int version = 0;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // No version code to send means the check fails locally, before any request.
            listener.onUpdateException();
            return;
        }
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        params.addQueryStringParameter("version", String.valueOf(version));
        new RequestHelper().request(activity, "service/update/check", HttpRequest.HttpMethod.GET, params, new BaseHttpCallback() {
            @Override
            public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
                super.onSuccess(response);
                // Stays -1 when the body is not JSON or has no "update" key, which reports check
                // failure.
                int update = -1;
                try {
                    update = new JSONObject(String.valueOf(response.result)).getInt("update");
                } catch (Exception e) {
                    // 应答有误：检查失败
                }
                if (update == 0) {
                    listener.onNotNewVersion();
                } else if (update == 1) {
                    listener.onNormalUpdateLoading();
                } else if (update == 2) {
                    listener.onForceUpdateLoading();
                } else {
                    listener.onCheckVersionFailure();
                }
            }

            @Override
            public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
                super.onFailure(error, msg);
                // A network failure is reported separately from a bad response.
                listener.onNetWorkError();
            }
        });
    }

    // ---------- 助手 ----------

    public void setPluginListener(WelvarenPluginListener listener) {
        this.pluginListener = listener;
        // Resets the flag, so a new listener is notified once again.
        this.pluginLoaded = false;
    }

    /** 登录后载入助手插件（菜单和页面地址），载入后通知插件监听一次 */
    public void loadPlugin(Context context) {
        SupportSdkManager.getInstance().loadMenu(context, new SupportSdkManager.MenuListener() {
            @Override
            public void onMenu(int[] ids) {
                // onMenu may fire on every loadPlugin call; the flag limits onSuccess to once per
                // listener.
                if (!pluginLoaded && pluginListener != null) {
                    pluginLoaded = true;
                    pluginListener.onSuccess();
                }
            }
        });
    }

    /** 显示助手面板；悬浮入口（logo）隐藏时不显示 */
    public void showAssistant(Activity activity) {
        // A hidden logo wins over setAllowShow(true).
        if (allowShowAssistant && !Sdk.getInstance().isHideLogo()) {
            SupportSdkManager.getInstance().loadAssistant(activity, true);
        }
    }

    public void showSupportItem(Activity activity, int id) {
        SupportSdkManager.getInstance().openPage(activity, id);
    }

    /**
     * 助手插件的功能：setAllowShow(Boolean)，getSupportFuncList(Handler.Callback，msg.obj 为菜单项 id 到打开它的点击事件)，
     * shareGame([Bundle, Handler.Callback]，msg.what 0 失败 1 成功 2 取消)，openFuncById(Integer)
     */
    public void invokePlugin(final Context context, int pluginId, String action, Object arg) {
        if ("setAllowShow".equals(action)) {
            // arg must be a non-null Boolean; null throws on unboxing.
            allowShowAssistant = (Boolean) arg;
        } else if ("getSupportFuncList".equals(action)) {
            final Handler.Callback callback = (Handler.Callback) arg;
            SupportSdkManager.getInstance().loadMenu(context, new SupportSdkManager.MenuListener() {
                @Override
                public void onMenu(int[] ids) {
                    SparseArray<View.OnClickListener> funcs = new SparseArray<View.OnClickListener>();
                    for (final int id : ids) {
                        funcs.put(id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each listener captures its own id from the loop.
                                SupportSdkManager.getInstance().openPage(context, id);
                            }
                        });
                    }
                    // msg.what is 0 and msg.obj is the id-to-listener SparseArray.
                    callback.handleMessage(Message.obtain(null, 0, funcs));
                }
            });
        } else if ("shareGame".equals(action)) {
            ArrayList<?> ext = (ArrayList<?>) arg;
            // arg must be a list holding the Bundle at index 0 and the callback at index 1.
            shareGame(context, (Bundle) ext.get(0), (Handler.Callback) ext.get(1));
        } else if ("openFuncById".equals(action)) {
            SupportSdkManager.getInstance().openPage(context, (Integer) arg);
        }
    }

    // 分享：标题、描述和链接（isAddParams 时链接带上帐号参数）交给系统的分享
    private void shareGame(Context context, Bundle share, Handler.Callback callback) {
        String url = share.getString("url", "");
        if (share.getBoolean("isAddParams")) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("client_id", WelvarenSDK.getClientId())
                    .appendQueryParameter("uid", LoginController.getInstance().getUserInfo().uid).toString();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, share.getString("description", "") + " " + url);
        int result = 1;
        try {
            // NEW_TASK lets this start from a Context that is not an Activity.
            context.startActivity(Intent.createChooser(send, share.getString("title")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No app can share: reported as what 0. This method never reports cancel (2).
            result = 0;
        }
        callback.handleMessage(Message.obtain(null, result));
    }

    // ---------- 图片上传 ----------

    public void uploadPicture(Activity activity, Uri picture, String type, WelvarenUploadPictureListener listener) {
        String path = WelvarenSDK.getInstance().getPathFromUri(activity, picture);
        if (path == null) {
            listener.onFailure("图片不存在");
        } else {
            uploadPicture(activity, path, type, listener);
        }
    }

    public void uploadPicture(Activity activity, byte[] picture, String type, WelvarenUploadPictureListener listener) {
        try {
            // The bytes go to a temp file in the cache dir so the path-based upload can send them.
            File file = File.createTempFile("upload", ".jpg", activity.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(picture);
            } finally {
                out.close();
            }
            uploadPicture(activity, file.getPath(), type, listener);
        } catch (Exception e) {
            listener.onFailure(e.getMessage());
        }
    }

    /** 上传图片文件（type 1 原图，2 压缩） */
    public void uploadPicture(Activity activity, String path, String type, final WelvarenUploadPictureListener listener) {
        // The Handler is on the main looper, so listener calls always run on the UI thread.
        WelvarenSDK.getInstance().uploadFile(activity, path, type, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what: 0 start, 2 progress in arg1/arg2, 1 success with a String in obj, anything
                // else failure with a String in obj.
                if (msg.what == 0) {
                    listener.onStart();
                } else if (msg.what == 2) {
                    listener.onLoading(msg.arg1, msg.arg2);
                } else if (msg.what == 1) {
                    listener.onSuccess((String) msg.obj);
                } else {
                    listener.onFailure((String) msg.obj);
                }
            }
        });
    }

    // ---------- 实名制 ----------

    /** custom 为 true 时由游戏显示实名界面 */
    public void setWelvarenRealNameListener(WelvarenRealNameLister listener, boolean custom) {
        RealNameSdk.setCustomRealName(listener, custom);
    }

    // ---------- 日志 ----------

    public void logOpenApp(Activity activity) {
        Analytics.logEvent(activity, "game", "open", "");
        RealNameSdk.sendOpenEvent(activity);
    }

    public void logBeforeLogin(Activity activity) {
        Analytics.logEvent(activity, "game", "before_login", "");
    }

    public void logSelectServer(Activity activity) {
        Analytics.logEvent(activity, "game", "select_server", SdkConfig.getValue("server_id"));
    }

    public void logEnterGame(Context context, String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        // Fields are joined with "|" without escaping, so a value containing "|" shifts the fields
        // after it.
        Analytics.logEvent(context, "game", "enter_game", roleId + "|" + roleName + "|" + roleLevel + "|" + serverId + "|" + serverName);
        RealNameSdk.sendEnterGameEvent();
    }

    public void logCreateRole(Activity activity, String roleId, String roleName) {
        Analytics.logEvent(activity, "game", "create_role", roleId + "|" + roleName);
        RealNameSdk.sendCreateRoleEvent();
    }

    public void logRoleLevel(Activity activity, String roleLevel) {
        Analytics.logEvent(activity, "game", "role_level", roleLevel);
    }

    // ---------- 生命周期 ----------

    public void onStart() {
    }

    public void onRestart() {
    }

    /** 回到游戏：继续防沉迷计时，关闭支付应用返回后的H5支付页 */
    public void onResume() {
        RealNameSdk.resume();
        new PaySDK().onResume();
    }

    public void onPause() {
        // Pauses what onResume resumes; keep the two calls paired.
        RealNameSdk.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        WelvarenSDK.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
