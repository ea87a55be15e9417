package com.welvaren.sdk.base.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.SupportedMethods;
import com.welvaren.sdk.base.login.GiftcodeUploader;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.SupportSdkManager;
import com.welvaren.sdk.support.account.AccountManager;

public class ActionDispatcher {

    /**
     * object must be an Object[] with the method name at [0] and a listener at [1]. Later indexes
     * depend on the method. A name with no branch returns false.
     */
    private static Object invokeMethod(Context context, Object object) {

        Boolean result = false;

        if (object == null) {
            return result;
        }

        // A non-array object throws ClassCastException here, and it is not caught.
        Object[] objectArgs = (Object[]) object;

        String type = (String) objectArgs[0];

        WelvarenDialogListener listener = (WelvarenDialogListener) objectArgs[1];

        if (StringUtils.isBlank(type)) {
            return result;
        }

        if ("setRegisterListener".equals(type)) {
            try {
                LoginController.getInstance().setRegisterListener(listener);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        } else if ("getAccountBindInfo".equals(type)) {

            // When not logged in this shows a toast and returns false, and nothing is opened.
            if (!LoginController.getInstance().isLoggedIn()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                return false;
            }

            AccountManager.getInstance().getAccountBindInfo(context, listener);
            result = true;
        } else if ("showAccountSetNew".equals(type)) {

            if (!LoginController.getInstance().isLoggedIn()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                return false;
            }

            // Needs [2] as the dismiss listener and [3] as the giftcode callback. The screen is
            // shown before the callback is set.
            WelvarenDialogListener dismissListener = (WelvarenDialogListener) objectArgs[2];

            WelvarenDialogListener hasGiftcodeCallback = (WelvarenDialogListener) objectArgs[3];

            AccountManager.getInstance().showAccountSet(context, dismissListener);
            AccountManager.getInstance().setGiftcodeCallback(hasGiftcodeCallback);

            result = true;
        } else if ("giftcodeUpload".equals(type)) {
            
            //请先登录
            if (!LoginController.getInstance().isLoggedIn()) {
                // Unlike the screens above, this reports to the listener instead of showing a
                // toast.
                if (listener != null) {
                    listener.onWelvarenException(new WelvarenException("请先登录"));
                }
                return false;
            }

            try {
                // [2], [3] and [4] must be Strings. Any exception, including a bad cast, returns
                // false.
                GiftcodeUploader.upload(context, (String) objectArgs[2], (String) objectArgs[3], (String) objectArgs[4], listener);

                result = true;
            } catch (Exception e) {
                result = false;
            }

        } else if ("setServerLogOpen".equals(type)) {
            try {
                // 1：打开serverlog
                String setStr = (String) objectArgs[2];

                // Any value other than "1" or "0" leaves the setting unchanged but still returns
                // true.
                if ("1".equals(setStr)) {
                    LoginConfig.serverLogOpen = true;
                } else if ("0".equals(setStr)) {
                    LoginConfig.serverLogOpen = false;
                }

                result = true;
            } catch (Exception e) {
                result = false;
            }

        } else if ("submitCustomRealNameInfo".equals(type)) {

            // [2] is realName and [3] is idCard, both Strings.
            String realName = (String) objectArgs[2];

            String idCard = (String) objectArgs[3];

            RealNameSdk.submitCustomRealNameInfo(realName, idCard);
            result = true;

        } else if ("cancelCustomRealName".equals(type)) {

            RealNameSdk.cancelCustomRealName();
            result = true;

        }

        return result;
    }

    /**
     * The action is trimmed. Most names match in any case, but invokeMethod, isSupportMethod,
     * isHideLogo and isHongBaoLoago must match exactly. Blank or unknown actions return Boolean
     * false. getAssiMenuWebUrl returns a String.
     */
    public static Object handle(Context context, String action, Object object) {
        Object result = false;

        if (action == null || action.trim().length() == 0) {
            return result;
        }

        action = action.trim();

        if (action.equalsIgnoreCase("onDestroy")) {
            result = handleDestroy(context, action, object);
        } else if (action.equalsIgnoreCase("openDebugLog")) {
            result = handleOpenDebugLog(context, action, object);
        } else if (action.equalsIgnoreCase("exitApp")) {
            // killProcess ends the process, so this call does not come back.
            WelvarenSDK.getInstance().exitApp();
        } else if (action.equalsIgnoreCase("yourAction")) {
        } else if (action.equalsIgnoreCase("invokeSupportApi")) {
            result = handleInvokeSupportApi(context, action, object);
        } else if (action.equalsIgnoreCase("setItemListener")) {
            result = handleSetItemListener(context, action, object);
        } else if (action.equalsIgnoreCase("showSenselessAccountSet")) {
            result = handleSenselessAccountSet(context, action, object);
        } else if (action.equals("invokeMethod")) {
            result = invokeMethod(context, object);
        } else if (action.equals("isSupportMethod")) {
            result = isSupportMethod(object);
        } else if (action.equals("isHideLogo")) {
            result = Sdk.getInstance().isHideLogo();
        } else if (action.equals("isHongBaoLoago")) {
            // True only when assistant_logo_type is exactly "hongbao" (case-sensitive).
            String logoType = SdkConfig.getValue("assistant_logo_type");
            result = false;
            if (!StringUtils.isBlank(logoType)) {

                if (logoType.equals("hongbao")) {
                    result = true;
                }
            }

        } else if (action.equalsIgnoreCase("getAssiMenuWebUrl")) {
            result = handleAssiMenuWebUrl(context, action, object);
        } else if (action.equalsIgnoreCase("showAssiContentNew")) {
            setAssistantContentVisible(context, true);
            result = true;
        } else if (action.equalsIgnoreCase("hideAssiContentNew")) {
            setAssistantContentVisible(context, false);
            result = true;
        }

        return result;
    }

    /**
     * 判断当前的版本是否支持某方法
     *
     * @param object
     */
    private static Object isSupportMethod(Object object) {
        Boolean result = false;
        if (object == null) {
            return result;
        }

        String type = (String) object;

        if (StringUtils.isBlank(type)) {
            return result;
        }

        // Backed by SupportedMethods, so new invokeMethod names must be added there too.
        return SupportedMethods.isSupported(type);
    }

    private static void setAssistantContentVisible(Context context, boolean flag) {
        SupportSdkManager.getInstance().loadAssistant(context, flag);

    }

    /**
     * 显示或隐藏debuglog
     *
     * @param context
     * @param action
     * @param object
     * @return
     */
    private static Object handleOpenDebugLog(Context context, String action,
                                             Object object) {
        // object must be a non-null Boolean; unboxing null throws.
        boolean openLog = (Boolean) object;
        com.welvaren.sdk.DebugLog.setEnabled(openLog);
        return true;
    }

    /**
     * 销毁SDK对象
     *
     * @param context
     * @param action
     * @param object
     * @return
     */
    private static Object handleDestroy(Context context, String action, Object object) {
        WelvarenSDK.getInstance().onDestroy();
        return true;
    }

    /**
     * 显示某个功能模块
     *
     * @param context
     * @param action
     * @param object
     * @return
     */
    private static Object handleInvokeSupportApi(Context context,
                                                 String action, Object object) {
        Boolean result = false;
        if (object == null) {
            return result;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;

            activity.runOnUiThread(new OpenPageTask(context, object));
            result = true;

        } else {
            Log.e("error", "context is not a activity");
            result = false;
        }

        return result;
    }

    /**
     * 获取助手菜单页面的地址
     *
     * @param context
     * @param action
     * @param object
     * @return
     */
    private static String handleAssiMenuWebUrl(Context context, String action,
                                               Object object) {
        String result = "";
        if (object == null) {
            return result;
        }

        // object must be an Integer. Null gives "" without a lookup.
        result = SupportSdkManager.getInstance().getPageUrl(context,
                ((Integer) object).intValue());
        return result;
    }

    /**
     * 注册助手菜单项的回调
     *
     * @param context
     * @param action
     * @param object
     * @return
     */
    private static Object handleSetItemListener(Context context, String action,
                                                Object object) {
        Boolean result = false;
        if (object == null) {
            return result;
        }

        Object[] objects = (Object[]) object;

        Object index = objects[0];
        Object listener = objects[1];

        // object is {Integer index, Handler.Callback}. A null in either slot returns false without
        // registering.
        if (index == null || listener == null) {
            return result;
        } else {

            int indexValue = ((Integer) index).intValue();

            Handler.Callback callback = (Handler.Callback) listener;

            SupportSdkManager.getInstance().registerCallback(indexValue, callback);

            result = true;
        }

        return result;
    }

    /**
     * 显示账号设置界面
     *
     * @param object
     */
    private static Object handleSenselessAccountSet(Context context, String action, Object object) {
        Boolean result = false;
        if (object == null) {
            return result;
        } else if (context instanceof Activity) {

            Activity activity = (Activity) context;

            activity.runOnUiThread(new ShowAccountTask(context, object));
            result = true;
        } else {
            Log.e("error", "context is not a activity");
            result = false;
        }

        return result;
    }

}
