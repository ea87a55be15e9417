/*
 * Adapts the framework's SsjjFNAdapter calls to the Welvaren SDK. init configures and starts the
 * SDK. login and switchUser send their results through two WelvarenDialogListener fields to the
 * registered SsjjFNUserListener. pay first gets a framework order id and only then asks Welvaren
 * to charge. Most entry points move onto the UI thread with runOnUiThread before calling Welvaren.
 * The last Activity seen is kept in mActivity, so init must run before methods that take no
 * Activity, such as exit and showPlatformExitDialog. Role and server logging go to both
 * SsjjFNLogManager and Welvaren, using the uid from the last login and a cached server id.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNConfig;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.welvaren.net.DialogError;
import com.welvaren.net.OnWelvarenExitDialogManagerListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.sdk.support.SupportSdkManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class FNAdapter4399 extends SsjjFNAdapter {
    private static final boolean isTest = false;
    /**
     * Static, so it is shared by every adapter instance; it holds the assistant's function list
     * once startGetSupportList delivers it, and is read through getAssiFuncList.
     */
    private static SparseArray<View.OnClickListener> mAssiFuncList;

    /**
     * Created lazily by showTestDialog and reused on later calls.
     */
    FNTestDialog4399 mTestDialog;

    /**
     * The Activity last passed to init, login or pay; exit, showPlatformExitDialog, the log
     * methods and setLoadAssiListener depend on it, so it is null until init has run.
     */
    private Activity mActivity;
    /**
     * Set from the suid of a login or switch and overwritten by logLoginFinish; passed to the
     * SsjjFNLogManager role and server log calls.
     */
    private String mUid;
    private SsjjFNUserListener mUserListener;
    /**
     * Written by the order callback in pay and read by payWithOrder right after, so it only holds
     * a meaningful value during a pay flow.
     */
    private String mFNSDKOrderId;
    /**
     * Starts empty, so the first non-empty server id given to setServerId is always forwarded to
     * Welvaren.
     */
    private String mServerId = "";

    /**
     * Copies the platform's game id, platform id and tag into the shared FNConfig fields, which
     * the login listeners later embed in the user ext JSON as fngid and fnpid.
     */
    FNAdapter4399() {
        FNConfig.fn_gameId = FNConfig4399.fn_gameId;
        FNConfig.fn_platformId = FNConfig4399.fn_platformId;
        FNConfig.fn_platformTag = FNConfig4399.fn_platformTag;
    }

    /**
     * Reports logout, switchUser and the platform exit dialog as supported. When feature 3 is
     * disabled, the exit-dialog tag is swapped for a string that matches no real tag, so that
     * function then reads as unsupported.
     */
    @Override
    public boolean isSurportFunc(String func) {
        String funcShowExitDlg = SsjjFNTag.FUNC_showPlatformExitDialog;
        if (SsjjFNConfig.getInstance().isDisabled(3)) {
            funcShowExitDlg = "no_exitDlg";
        }

        return isIn(func, SsjjFNTag.FUNC_logout,
                funcShowExitDlg,
                SsjjFNTag.FUNC_switchUser
        );
    }

    /**
     * mActivity is assigned before posting so it is set even before the UI-thread block runs.
     * Welvaren.init must come before any Welvaren.getInstance() call in the block.
     * initListener.onSucceed is called only after every setting is applied, and no failure path
     * exists.
     */
    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        mActivity = activity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;


                SsjjFNLogManager.getInstance().logAppOpen(activity);

                SsjjFNSplashManager.showSplash(activity);

                Welvaren.init(activity, FNConfig4399.CLIENT_ID, FNConfig4399.CLIENT_KEY, SsjjFNLogManager.getInstance().getSyChannel());
                setServerLogOpen();

                String gamePostionKey = "switch_user_position";
                // An empty value or the literal text "null" falls back to position "2".
                if (TextUtils.isEmpty(FNConfig4399.SWITCH_BTN_POSTION)
                        || "null".equals(FNConfig4399.SWITCH_BTN_POSTION)) {
                    Welvaren.getInstance().setConfig(gamePostionKey, "2");
                } else {
                    Welvaren.getInstance().setConfig(gamePostionKey, FNConfig4399.SWITCH_BTN_POSTION);
                }

                Welvaren.getInstance().setSdkServer(false);
                Welvaren.getInstance().setUseUpdate(true);

                Welvaren.getInstance().logOpenApp(activity);

                boolean hideLogo = false;
                // HIDE_LOGO_CHANNELS is either "all" or a channel list. For example, "a;b；c"
                // splits into a, b and c, and the logo is hidden if any entry equals the sy
                // channel or the channel, ignoring case; empty pieces from ";;" are skipped.
                if (!TextUtils.isEmpty(FNConfig4399.HIDE_LOGO_CHANNELS)
                        && !"null".equalsIgnoreCase(FNConfig4399.HIDE_LOGO_CHANNELS)) {
                    if ("all".equalsIgnoreCase(FNConfig4399.HIDE_LOGO_CHANNELS)) {
                        hideLogo = true;
                    } else {
                        // channels are separated by ASCII or full-width semicolons
                        String[] arrStr = FNConfig4399.HIDE_LOGO_CHANNELS.split("[\\;\\\uff1b]");
                        for (String tmp : arrStr) {
                            if (!TextUtils.isEmpty(tmp)
                                    && (tmp.equalsIgnoreCase(SsjjFNLogManager.getInstance().getSyChannel()) || tmp.equalsIgnoreCase(SsjjFNLogManager.getInstance().getChannel()))) {
                                hideLogo = true;
                                break;
                            }
                        }
                    }
                }

                if (hideLogo) {
                    Welvaren.getInstance().hideLogo(true);
                }

                // The SDK setting is the inverse of the flag: SHOW_LOGIN_TOAST true writes
                // hide_login_toast "false".
                if (FNConfig4399.SHOW_LOGIN_TOAST) {
                    Welvaren.getInstance().setConfig("hide_login_toast", "false");
                } else {
                    Welvaren.getInstance().setConfig("hide_login_toast", "true");
                }
                Welvaren.getInstance().setConfig("assistant_logo_type", FNConfig4399.VALUE_ASSISTANT_LOGO);

                // Registered last, after the SDK is initialised and configured; the assistant is
                // shown only when the plugin reports success.
                setLoadAssiListener();

                if (initListener != null) {
                    initListener.onSucceed();
                }
            }
        });
    }

    /**
     * Passes "0" when FNLog2Manager reports log2 enabled and "1" otherwise. Any Throwable from the
     * reflective invokeMethod is swallowed, so init continues either way.
     */
    private void setServerLogOpen() {
        try {
            boolean isOpen = FNLog2Manager.getInstance().isEnableLog2();
            Welvaren.getInstance().invokeMethod(mActivity, "setServerLogOpen", null, isOpen ? "0" : "1");
        } catch (Throwable t) {
        }
    }

    /**
     * Registration is blocked when feature 4 is disabled, with its message passed to Welvaren. The
     * switch-user listener is registered before authorize, so account switches started from the
     * SDK's own UI also reach mSwitchUserListener.
     */
    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logBeforeLogin();

                LogUtil.i(SsjjFNConfig.getInstance().isDisabled(4) + "============================================" + SsjjFNConfig.getInstance().getDisableMsg(4));
                Welvaren.getInstance().setDisableReg(SsjjFNConfig.getInstance().isDisabled(4), SsjjFNConfig.getInstance().getDisableMsg(4));
                Welvaren.getInstance().logBeforeLogin(activity);

                Welvaren.getInstance().setOnSwitchUserListener(mSwitchUserListener);

                // Without ActivityCompat.requestPermissions present, login fails at once through
                // the user listener and authorize is never called.
                if (!checkRequestPermissionMethod()){
                    if(mUserListener != null){
                        mUserListener.onLoginFailed("游戏包异常，缺少权限方法。");
                    }
                } else {
                    Welvaren.getInstance().authorize(activity, mLoginUserListener);
                }
            }
        });
    }

    /**
     * onLogout is reported straight after Welvaren.logout returns, without waiting for any SDK
     * callback.
     */
    @Override
    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().logout(activity);
                if (mUserListener != null) {
                    mUserListener.onLogout();
                }
            }
        });
    }

    private void showTestDialog(Activity activity) {
        if (mTestDialog == null) {
            mTestDialog = new FNTestDialog4399(activity);
        }

        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        mUserListener = userListener;
    }

    /**
     * Turns a successful authorize into an SsjjFNUser: uid is suid, name is username, and ext is a
     * JSON object of the token fields plus fnpid and fngid. Errors and exceptions both map to
     * onLoginFailed with a prefixed message.
     */
    WelvarenDialogListener mLoginUserListener = new WelvarenDialogListener() {
        public void onComplete(Bundle values) {

            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            String targetServerId = values.getString("targetServerId");
            String verifyToken = values.getString("verifyToken");
            String access_token = values.getString("access_token");

            // JSONObject.put with a null value removes the key, so a field missing from the bundle
            // is simply absent from ext instead of written as null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("suid", suid);
                jsonObject.put("username", username);
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signStr", signStr);
                jsonObject.put("targetServerId", targetServerId);
                jsonObject.put("verifyToken", verifyToken);
                jsonObject.put("access_token", access_token);

                jsonObject.put("fnpid", FNConfig.fn_platformId);
                jsonObject.put("fngid", FNConfig.fn_gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SsjjFNUser user = new SsjjFNUser();
            user.uid = suid;
            user.name = username;
            user.ext = jsonObject.toString();

            mUid = user.uid;
            if (mUserListener != null) {
                mUserListener.onLoginSucceed(user);
            }
        }

        @Override
        public void onError(DialogError e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("登录错误： " + e.getMessage());
            }
        }

        @Override
        public void onCancel() {
            if (mUserListener != null) {
                mUserListener.onLoginCancel();
            }
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("登录异常： " + e.getMessage());
            }
        }

    };

    /**
     * Builds the user exactly as the login listener does but reports it through onSwitchUser.
     * Failures during a switch are still reported as onLoginFailed, with a switch-specific prefix.
     */
    WelvarenDialogListener mSwitchUserListener = new WelvarenDialogListener() {
        public void onComplete(Bundle values) {

            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            String targetServerId = values.getString("targetServerId");
            String verifyToken = values.getString("verifyToken");
            String access_token = values.getString("access_token");


            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("suid", suid);
                jsonObject.put("username", username);
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("signStr", signStr);
                jsonObject.put("targetServerId", targetServerId);
                jsonObject.put("verifyToken", verifyToken);
                jsonObject.put("access_token", access_token);

                jsonObject.put("fnpid", FNConfig.fn_platformId);
                jsonObject.put("fngid", FNConfig.fn_gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SsjjFNUser user = new SsjjFNUser();
            user.uid = suid;
            user.name = username;
            user.ext = jsonObject.toString();

            mUid = user.uid;
            if (mUserListener != null) {
                mUserListener.onSwitchUser(user);
            }
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("切换账号异常： " + e.getMessage());
            }
        }

        @Override
        public void onError(DialogError e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("切换账号错误： " + e.getMessage());
            }
        }

        @Override
        public void onCancel() {
            if (mUserListener != null) {
                mUserListener.onLoginCancel();
            }
        }
    };

    /**
     * Two steps: the framework order id is fetched first, and only its onCompleted callback goes
     * on to payWithOrder. On exception the pay listener fails with that message and Welvaren is
     * never called.
     */
    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId, productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {
                    @Override
                    public void onException(SsjjFNException e) {
                        Log.d("mFNSDKOrderId", e.getMessage());
                        listener.onFailed(e.getMessage());
                    }

                    @Override
                    public void onCompleted(Bundle bundle) {
                        // The id is suffixed with the buyer's uid; for example, orderId "123" and
                        // uid "u1" give "123_u1".
                        mFNSDKOrderId = bundle.getString("orderId") + "_" +productInfo.uid;
                        payWithOrder(activity, productInfo, listener);
                    }
                });
            }
        });
    }

    // 蜂鸟订单号返回后再向4399下单
    private void payWithOrder(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        // The price string is truncated toward zero, so "6.99" charges 6. An unparsable price is
        // logged and leaves tradeMoney at 0.
        int tradeMoney = 0;
        try {
            float moneyFloatMoney = Float.valueOf(productInfo.price);
            tradeMoney = (int) moneyFloatMoney;
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        // The Welvaren callback info joins the order id and the game's own callback info with
        // "SSJJ"; for example, "123_u1" and "cb" give "123_u1SSJJcb".
        final String callbackInfo = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
        // If Welvaren has no logged-in user, the payment fails here and the SDK pay dialog is not
        // opened.
        if (!Welvaren.getInstance().isLogin()) {
            String msg = "用户未登录";
            listener.onFailed(msg);
        } else {
            // Set directly, bypassing the mServerId cache in setServerId, so the payment always
            // uses the product's server id.
            Welvaren.getInstance().setServerId(productInfo.serverId);

            Welvaren.getInstance().pay(activity, tradeMoney, productInfo.productName, callbackInfo, new WelvarenDialogListener() {
                @Override
                public void onComplete(Bundle values) {

                    int code = values.getInt("code");
                    // Only code 1 counts as success; any other code is reported as a failure that
                    // includes the code.
                    if (1 == code) {
                        LogUtil.i("==充值成功==");
                        listener.onSucceed();
                    } else {

                        LogUtil.i("==充值失败或者取消==" + code);
                        listener.onFailed("充值失败：" + code);
                    }
                }

                @Override
                public void onWelvarenException(WelvarenException e) {

                    LogUtil.i("==充值失败或者取消SsjjsyException==");
                    listener.onFailed(e.getMessage());
                }

                @Override
                public void onError(DialogError dialogError) {

                    LogUtil.i("==充值失败或者取消onError==");
                    listener.onFailed(dialogError.getMessage());
                }

                @Override
                public void onCancel() {

                    LogUtil.i("==充值失败或者取消onCancel==");
                    listener.onCancel();
                }
            });
        }
    }

    /**
     * Runs the base-class handling first, then starts the Welvaren switch with the same listener
     * that login registered.
     */
    @Override
    public void switchUser(final Activity activity) {
        super.switchUser(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().switchUser(activity, mSwitchUserListener);
            }
        });
    }

    @Override
    public void showFloatBar(final Activity activity) {
    }

    @Override
    public void showUserCenter(Activity activity) {
        SupportSdkManager.getInstance().loadAssistant(activity, true);
    }

    /**
     * Uses mActivity, so init or login must have run first. Opening the web page from the dialog
     * is reported as a cancel, and on exit the SDK's exitApp runs before listener.onExit.
     */
    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().showExitDialog(mActivity, new OnWelvarenExitDialogManagerListener() {
                    @Override
                    public void onShowWeb() {
                        listener.onCancel();
                    }

                    @Override
                    public void onExit() {
                        Welvaren.getInstance().exitApp(mActivity);
                        listener.onExit();
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
            }
        });

    }

    /**
     * Overrides the uid taken from the login callback with the one the game confirms.
     */
    @Override
    public void logLoginFinish(final String uid) {
        mUid = uid;
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        super.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        setServerId(serverId);
        Welvaren.getInstance().logEnterGame(mActivity, roleId, roleName, roleLevel, serverId, serverName);
    }

    /**
     * Once the assistant plugin loads, a BAN_SHOW_ASSI of "1" first forbids the assistant from
     * showing. showAssistant is still called afterwards, and the supported-function list is then
     * requested.
     */
    private void setLoadAssiListener() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().setPluginListener(new WelvarenPluginListener() {
                    @Override
                    public void onSuccess() {
                        if ("1".equalsIgnoreCase(FNConfig4399.BAN_SHOW_ASSI)) {
                            Welvaren.getInstance().invokePlugin(mActivity, 1, "setAllowShow", false);
                            LogUtil.i("do not allow assi show");
                        }
                        LogUtil.i("call showAssi()");
                        Welvaren.getInstance().showAssistant(mActivity);

                        startGetSupportList(mActivity);
                    }
                });
            }
        });
    }

    /**
     * Only a SparseArray in msg.obj is stored; a null message or any other object leaves the
     * previous list in place. Returning false reports the message as not consumed.
     */
    private void startGetSupportList(Activity activity) {
        Welvaren.getInstance().invokePlugin(activity, 1, "getSupportFuncList", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null && msg.obj instanceof SparseArray) {
                    mAssiFuncList = (SparseArray<View.OnClickListener>) msg.obj;

                }

                return false;
            }
        });
    }

    /**
     * Returns null until the plugin has loaded and answered getSupportFuncList.
     */
    public static SparseArray<View.OnClickListener> getAssiFuncList() {
        return mAssiFuncList;
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
        setServerId(serverId);
        Welvaren.getInstance().logSelectServer(mActivity);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
        setServerId(serverId);
        Welvaren.getInstance().logCreateRole(mActivity, roleId, roleName);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
        setServerId(serverId);
        Welvaren.getInstance().logRoleLevel(mActivity, roleLevel);
    }

    /**
     * Relies on mActivity from init. The SDK's exitApp runs before onCompleted, and a null
     * listener is allowed.
     */
    @Override
    public void exit(final SsjjFNExitListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().exitApp(mActivity);
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    /**
     * Skips empty ids and repeats: calling with "s1" twice forwards "s1" only once, and a later
     * "s2" is forwarded again.
     */
    private void setServerId(String serverId) {
        if (!TextUtils.isEmpty(serverId) && !TextUtils.equals(serverId, mServerId)) {
            LogUtil.i("set sdk serverId: " + serverId);
            mServerId = serverId;
            Welvaren.getInstance().setServerId(mServerId);
        }
    }

    @Override
    public void onStart() {
        Welvaren.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        Welvaren.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        Welvaren.getInstance().onResume();
    }

    @Override
    public void onPause() {
        Welvaren.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        Welvaren.getInstance().onDestroy();
    }

    @Override
    public void onStop() {
        Welvaren.getInstance().onStop();
    }

    /**
     * The base class handles the result first, then the same result is passed to Welvaren.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Welvaren.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the one updateListener twice and links each wrapper to the other via setOtherListener.
     * One wrapper goes to the framework's own check and the other to Welvaren's versionUpdate on
     * the UI thread. Only the Welvaren-side wrapper gets true in enableLog. A null listener skips
     * both checks.
     */
    @Override
    public void checkAndUpdateVersion(final Activity activity, SsjjFNUpdateListener updateListener) {
        Log.i("fnsdk", "fnsdk: check update");

        if (updateListener == null) {
            Log.i("fnsdk", "fnsdk: ### updateListener is null!");
        } else {
            UpdateListenerWrapper fnWrapper = new UpdateListenerWrapper(updateListener);
            final UpdateListenerWrapper syWrapper = new UpdateListenerWrapper(updateListener);

            fnWrapper.setOtherListener(syWrapper);
            syWrapper.setOtherListener(fnWrapper);

            fnWrapper.enableLog(false, "fn");
            syWrapper.enableLog(true, "sy");

            super.checkAndUpdateVersion(activity, fnWrapper);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Welvaren.getInstance().versionUpdate(activity, syWrapper);
                }
            });
        }
    }

    /**
     * Looks up ActivityCompat.requestPermissions(Activity, String[], int) by reflection. A missing
     * class or method throws and is caught, giving false.
     */
    private static boolean checkRequestPermissionMethod() {
        boolean ret = false;
        try {
            Class ActivityCompatClass = Class.forName("android.support.v4.app.ActivityCompat");
            if (ActivityCompatClass != null) {
                Method requestPermissionsMethod = ActivityCompatClass.getDeclaredMethod("requestPermissions",
                        Activity.class, String[].class, int.class);
                if (requestPermissionsMethod != null) {
                    ret = true;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
