/*
 * Bridges the game framework's special-API calls to the Welvaren SDK, covering QR-code login,
 * sharing, picture upload, assistant menu items, gift codes, registration events and real-name
 * checks. invoke routes each API name to a helper, and each helper turns SDK callbacks into
 * listener codes: 1 success, 0 failure, 2 cancel, and 3 upload progress. init must run first,
 * because it installs the one SDK registration listener that later fans out to every listener
 * added through setRegisterListener. One real-name callback object is shared by three listener
 * fields, and a static Handler polls the adapter's assistant-function list until it appears or
 * retries run out.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenRealNameLister;
import com.welvaren.net.WelvarenUploadPictureListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 4399的特殊接口
 * 返回参数
 * 成功：1  （如果没有参数返回为null）
 * 失败：0
 * 取消：2
 *
 */
public class FNSpecialAdapter4399 extends SsjjFNSpecialAdapter {

    private static final String TAG = "FNSpecialAdapter4399";
    private FNAdapter4399 mAdapter;
    /**
     * Overwritten on every invoke call, so it always holds the listener of the most recent call,
     * whatever API it was for.
     */
    public static SsjjFNListener fnListener;
    /**
     * Static, so it is shared by all instances; a new check-assistant request cancels the previous
     * handler before replacing it.
     */
    private static MyHandler myHandler;
    /**
     * Filled on the UI thread by setRegisterListener and read in the SDK registration callback.
     * Duplicates are kept, so a listener added twice is called twice per registration.
     */
    private List<SsjjFNListener> registerListeners = new ArrayList<SsjjFNListener>();
    /**
     * Set by the "4399SetRealNameListener" API. This field and the next two are never cleared, so
     * once set, each of them receives every later real-name callback.
     */
    private SsjjFNListener mRealNameInfoListener;

    private SsjjFNListener mGetRealNameInfoListener;
    private SsjjFNListener mRealNameStateCustomListener;

    /**
     * Single SDK real-name callback shared by the three real-name APIs. It converts the SDK's map
     * into SsjjFNParams and then passes the same code, message and params to whichever of the
     * three listener fields are non-null.
     */
    private WelvarenRealNameLister mRealNameListener = new WelvarenRealNameLister() {
        @Override
        public void onRealNameCallback(int state, String msg, Map params) {
            LogUtil.i("=实名制认证回调=" + state);
            SsjjFNParams fnParam = new SsjjFNParams();
            // Only the approved state reads "age"; every other state copies the login and pay
            // modes instead, and only when a map is given.
            if (state == 1) { //审核通过
                String age = (String) params.get("age");
                fnParam.put("age", age);
            } else if (params != null) { //其余情况，都会有loginMode和payMode
                String loginMode = (String) params.get("login_mode");
                String payMode = (String) params.get("pay_mode");
                fnParam.put("loginMode", loginMode);
                fnParam.put("payMode", payMode);
                if (state == 100) { //实名制信息回调
                    if (params != null) {
                        // State 100 carries a nested integer state, and 101 adds an integer mode;
                        // both are stored as strings, so state 101 with mode 2 gives "101" and
                        // "2".
                        int realNameState = (Integer) params.get("state");
                        fnParam.put("state", "" + realNameState);
                        if (realNameState == 101) {
                            int mode = (Integer) params.get("mode");
                            fnParam.put("mode", "" + mode);
                        }
                    }
                }
            }
            // The branches pass the same code, because 1 is forwarded as 1 and any other state is
            // forwarded unchanged.
            if (mRealNameInfoListener != null) { //设置实名制监听器
                if (state == 1) { //通过
                    mRealNameInfoListener.onCallback(1, msg, fnParam);
                } else { //不通过
                    mRealNameInfoListener.onCallback(state, msg, fnParam);
                }
            }
            if (mGetRealNameInfoListener != null) { //获取实名制信息
                if (state == 1) { //通过
                    mGetRealNameInfoListener.onCallback(1, msg, fnParam);
                } else { //不通过
                    mGetRealNameInfoListener.onCallback(state, msg, fnParam);
                }
            }
            if (mRealNameStateCustomListener != null) { //设置实名制状态回调监听器
                if (state == 1) { //通过
                    mRealNameStateCustomListener.onCallback(1, msg, fnParam);
                } else { //不通过
                    mRealNameStateCustomListener.onCallback(state, msg, fnParam);
                }
            }
        }
    };

    @Override
    public void init(Activity activity, SsjjFNAdapter adapter) {
        // The base init runs first; then the registration listener is installed once per init,
        // before the adapter is kept for later use.
        super.init(activity, adapter);
        initRegisterListener(activity);
        mAdapter = (FNAdapter4399) adapter;
    }

    private void initRegisterListener(final Activity activity) {
        // The error, exception and cancel callbacks are empty, so only a completed registration
        // reaches the listeners.
        Welvaren.getInstance().invokeMethod(activity, "setRegisterListener", new WelvarenDialogListener() {
            @Override
            public void onWelvarenException(WelvarenException arg0) {
            }

            @Override
            public void onError(DialogError arg0) {
            }

            @Override
            public void onComplete(Bundle values) {
                // The SDK bundle uses the keys "suid" and "username"; these are republished under
                // the adapter's own parameter names below.
                String uid = values.getString("suid");
                String userName = values.getString("username");
                LogUtil.i("register onComplete: "+uid);
                logForYD(uid, userName); //注册事件打点
                postFnRegEvent(uid, userName);
                // Each non-null registered listener gets code 1 with its own new params object, so
                // one listener changing its params does not affect the others.
                for (SsjjFNListener listener : registerListeners) {
                    if (listener != null) {
                        SsjjFNParams fnParams = new SsjjFNParams();
                        fnParams.put("4399_param_register_uid", uid);
                        fnParams.put("4399_param_register_username", userName);
                        listener.onCallback(1, "", fnParams);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void logForYD(String uid, String userName) {
        // Every Throwable is swallowed so that a logging failure cannot stop the registration
        // event or the listener callbacks that follow.
        try{
            if(FNLog2Manager.getInstance().isEnableLog2()) {
                FNLog2Manager.getInstance().logRegister(uid, userName);
            }
        }catch (Throwable e) {}
    }

    private void postFnRegEvent(String uid, String userName){
        // Broadcasts a "reg" event with eventState "1"; failures are only printed so that the
        // listener loop still runs.
        try{
            SsjjFNParams params = new SsjjFNParams();
            params.put("eventName", "reg");
            params.put("eventState", "1");
            params.put("uid", uid);
            params.put("username", userName);
            FNEventManager.getInstance().notifyAll("reg", params);
            LogUtil.i("postFnRegEvent: " + uid);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    //是否支持某个类型的接口
    @Override
    public boolean isSurportApi(String apiName) {
        // Lists the thirteen names that invoke dispatches; isIn is inherited and its matching rule
        // is defined there.
        return isIn(apiName,
                "4399CheckAssiFupportFunc",//判断是否支持
                "4399LoginByQRCodeFunc",//扫码登录
                "4399ConfirmQRCodeLoginFunc",//确定登录
                "4399Share",//分享
                "4399UploadPictureFunc", //图片上传
                "4399AssiSupportFunc",
                "4399GiftcodeUpload",
                "4399SetRegisterListener",
                "4399SetRealNameListener",
                "getRealNameInfo",
                "setCallbackRealNameStateListener",
                "submitCustomRealNameInfo",
                "cancelCustomRealName");
    }

    //调用4399的某个功能
    @Override
    public void invoke(Activity activity, String apiName, SsjjFNParams params, SsjjFNListener listener) {
        fnListener = listener;
        // The first six names match case-insensitively, while the later ones require exact case.
        if ("4399CheckAssiFupportFunc".equalsIgnoreCase(apiName)) {// 判断是否支持
            checkAssiSupportFuncList(listener);
        } else if ("4399LoginByQRCodeFunc".equalsIgnoreCase(apiName)) {// 扫码登录
            loginByQRCode(activity, params, listener);
        } else if ("4399ConfirmQRCodeLoginFunc".equalsIgnoreCase(apiName)) {// 确认登录
            confirmQRCodeLogin(activity, listener);
        } else if ("4399Share".equalsIgnoreCase(apiName)) {// 分享
            share(activity, params, listener);
        } else if ("4399UploadPictureFunc".equalsIgnoreCase(apiName)) {// 图片上传
            uploadPicture(activity, params, listener);
        } else if ("4399AssiSupportFunc".equalsIgnoreCase(apiName)) {// 支持的4399接口
            showSupportFunc(activity, params, listener);
        } else if ("4399GiftcodeUpload".equals(apiName)) {// giftcodeUpload
            giftcodeUpload(activity, params, listener);
        } else if ("4399SetRegisterListener".equals(apiName)) {//setRegisterListener
            setRegisterListener(activity, params, listener);
        } else if (apiName.equals("4399SetRealNameListener")) {
            // Each real-name API first stores its listener in its own field, then reinstalls the
            // shared SDK callback with the dialog choice taken from params.
            mRealNameInfoListener = listener;
            setRealNameListener(activity, params, listener);
        } else if (apiName.equals("getRealNameInfo")) {
            mGetRealNameInfoListener = listener;
            setRealNameListener(activity, params, listener);
        } else if (apiName.equals("setCallbackRealNameStateListener")) {
            mRealNameStateCustomListener = listener;
            setRealNameListener(activity, params, listener);
        } else if ("submitCustomRealNameInfo".equals(apiName)) {// customRealName
            // Reads "name" and "idNumber" and passes them straight to the SDK with no listener;
            // any result arrives through the shared real-name callback.
            String realName_param = params.get("name");
            String idCard_param = params.get("idNumber");
            Welvaren.getInstance().invokeMethod(activity, "submitCustomRealNameInfo", null, realName_param, idCard_param);
        } else if ("cancelCustomRealName".equals(apiName)) {// customRealName
            Welvaren.getInstance().invokeMethod(activity, "cancelCustomRealName", null, null);
        }
    }

    private void setRealNameListener(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Defaults to the SDK's own dialog when params are null or the key is absent.
        Boolean isUseSDKRealNameDialog = true; //默认用sdk的实名认证ui
        if (params != null) {
            isUseSDKRealNameDialog = params.get("isUseSDKRealNameDialog", Boolean.valueOf(true));
            LogUtil.i("是否用sdk实名制认证ui:" + isUseSDKRealNameDialog);
        }
        // The negated flag is sent, so the SDK receives true exactly when the caller asked not to
        // use the SDK dialog.
        Welvaren.getInstance().setWelvarenRealNameListener(mRealNameListener, !isUseSDKRealNameDialog);
    }

    private void uploadPicture(final Activity activity, final SsjjFNParams params,
                               final SsjjFNListener listener) {
        if (params == null) {
            Log.i("uploadPicture", "params is null");
            return;
        }

        WelvarenUploadPictureListener pictureListener = new WelvarenUploadPictureListener() {
            // One params object is reused for every progress callback and cleared each time, so a
            // listener that keeps it must copy its values.
            private SsjjFNParams mResult;

            @Override
            public void onSuccess(String args0) {
                if (listener != null) {
                    listener.onCallback(1, args0, null);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long totalSize, long currentSize) {
                if (listener != null) {
                    if (mResult == null)
                        mResult = new SsjjFNParams();
                    mResult.clear();
                    mResult.add("4399_api_upload_loading_total_funcs", "" + totalSize);
                    mResult.add("4399_api_upload_loading_current_funcs", "" + currentSize);
                    // Progress uses code 3, so a listener sees any number of 3s before one final
                    // 1, 0 or 2.
                    listener.onCallback(3, "图片上传中", mResult);
                }
            }

            @Override
            public void onFailure(String args0) {
                if (listener != null) {
                    listener.onCallback(0, "图片上传失败", null);
                }
                Log.e(TAG, "" + args0);
            }

            @Override
            public void onCancelled() {
                if (listener != null) {
                    listener.onCallback(2, "上传图片取消", null);
                }
            }
        };

        Object picData = params.getObj("4399_param_upload_picture");
        // Only a Boolean TRUE object turns on shrinking, giving upload type "2"; a String "true"
        // or an absent key gives "1".
        boolean isShrink = Boolean.TRUE.equals(params.getObj("4399_param_upload_is_shrink"));
        String uploadType = isShrink ? "2" : "1";
        // The picture may be a Uri, a String or a byte array; anything else, including null, fails
        // at once with code 0 and no upload.
        if (picData instanceof Uri) {
            Welvaren.getInstance().uploadPicture(activity, (Uri) picData, uploadType, pictureListener);
        } else if (picData instanceof String) {
            Welvaren.getInstance().uploadPicture(activity, (String) picData, uploadType, pictureListener);
        } else if (picData instanceof byte[]) {
            Welvaren.getInstance().uploadPicture(activity, (byte[]) picData, uploadType, pictureListener);
        } else {
            if (listener != null) {
                listener.onCallback(0, "请传入正确的图片参数", null);
            }
            Log.e("sdk", "图片参数只支持Uri、String、byte[]这三种");
        }

    }

    private void share(final Activity activity, final SsjjFNParams params,
                       final SsjjFNListener listener) {
        if (params == null) {
            Log.i("share", "params is null");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", params.get("4399_param_share_item_title"));
        bundle.putString("description", params.get("4399_param_share_item_desc"));
        bundle.putString("url", params.get("4399_param_share_item_link"));
        bundle.putString("imageurl", params.get("4399_param_share_item_image_path"));
        bundle.putString("type", params.get("4399_param_share_type"));
        // Only the string "true", in any case, sets the flag; null or any other text leaves it
        // false.
        boolean isAddParams = false;
        String isAddParamsStr = params.get("4399_param_share_item_is_add_params");
        if ("true".equalsIgnoreCase(isAddParamsStr))
            isAddParams = true;
        bundle.putBoolean("isAddParams", isAddParams);

        // The SDK reports the share result through msg.what: 0 maps to failure, 1 to success and 2
        // to cancel, and other values are ignored.
        Handler.Callback shareCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (listener != null) {
                    switch (msg.what) {
                        case 0:
                            listener.onCallback(0, "分享失败", null);
                            break;
                        case 1:
                            listener.onCallback(1, "分享成功", null);
                            break;
                        case 2:
                            listener.onCallback(2, "分享取消", null);
                            break;
                        default:
                            break;
                    }
                }
                // Returns true whether or not a listener exists, so the message counts as handled.
                return true;
            }
        };

        // The plugin call takes the bundle first and the callback second, in one list.
        ArrayList<Object> ext = new ArrayList<Object>(2);
        ext.add(bundle);
        ext.add(shareCallback);
        Welvaren.getInstance().invokePlugin(activity, 1, "shareGame", ext);
    }

    private void confirmQRCodeLogin(Activity activity, final SsjjFNListener listener) {
        // With a null listener nothing happens at all, and the SDK is not called.
        if (listener != null) {
            Welvaren.getInstance().confirmQRCodeLogin(activity, new WelvarenDialogListener() {
                @Override
                public void onWelvarenException(WelvarenException arg0) {
                    // A null exception or error gives an empty message; cancel produces no
                    // callback.
                    String msg = arg0 == null ? "" : arg0.getMessage();
                    listener.onCallback(0, msg, null);
                }

                @Override
                public void onError(DialogError arg0) {
                    listener.onCallback(0, arg0 == null ? "" : arg0.getMessage(), null);
                }

                @Override
                public void onComplete(Bundle arg0) {
                    listener.onCallback(1, "", null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void loginByQRCode(final Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        if (listener != null) {
            // Same callback mapping as the confirm step; the QR content comes from
            // "4399_param_qrc_url", and nothing is sent when the listener is null.
            Welvaren.getInstance().loginByQRCode(activity, params.get("4399_param_qrc_url"), new WelvarenDialogListener() {
                @Override
                public void onWelvarenException(WelvarenException arg0) {
                    String msg = arg0 == null ? "" : arg0.getMessage();
                    listener.onCallback(0, msg, null);
                }

                @Override
                public void onError(DialogError arg0) {
                    listener.onCallback(0, arg0 == null ? "" : arg0.getMessage(), null);
                }

                @Override
                public void onComplete(Bundle arg0) {
                    listener.onCallback(1, "", null);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    // 检测助手接口是否支持的list
    private void checkAssiSupportFuncList(final SsjjFNListener listener) {
        // Clears the old handler's pending retries and marks it cancelled, so an older request can
        // never call back after a newer one starts.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler.cancel();
        }
        // The first check runs right away through the new handler.
        myHandler = new MyHandler(listener);
        myHandler.sendEmptyMessage(MyHandler.HANDLER_CHECK_ASSI);
    }

    private static class MyHandler extends Handler {

        private static final int HANDLER_CHECK_ASSI = 1;
        /**
         * Trace: each message decrements first, so checks run while the count is 59 down to 1, 500
         * ms apart; the 60th message fails, about 29.5 seconds after the first.
         */
        private int retriesLeft = 60;
        /**
         * Held weakly, so if the caller drops its listener, results are dropped too.
         */
        private final WeakReference<SsjjFNListener> mListener;
        /**
         * Volatile so that a cancel from another thread is seen by the thread running
         * handleMessage.
         */
        private volatile boolean hasCancel;

        public MyHandler(SsjjFNListener listener) {
            mListener = new WeakReference<SsjjFNListener>(listener);
            hasCancel = false;
        }

        public void cancel() {
            hasCancel = true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHECK_ASSI:
                    // Removes any queued duplicate so only one retry chain is running.
                    removeMessages(HANDLER_CHECK_ASSI);
                    boolean bEnd = false;
                    SsjjFNParams fnParams = null;
                    if (--retriesLeft > 0) {
                        SparseArray<View.OnClickListener> assiFuncsList = FNAdapter4399.getAssiFuncList();
                        // A null or empty list means the adapter is not ready yet, so another
                        // check is scheduled.
                        if (assiFuncsList != null && assiFuncsList.size() != 0) {
                            removeMessages(HANDLER_CHECK_ASSI);
                            if (mListener.get() != null) {
                                fnParams = new SsjjFNParams();
                                fnParams.addObj("4399_api_assi_funcs", assiFuncsList);
                                // A found list is reported only if this handler has not been
                                // cancelled; no further message is scheduled in that case.
                                if (!hasCancel) {
                                    mListener.get().onCallback(1, "获取支持菜单列表成功", fnParams);
                                }
                            }
                        } else {
                            sendEmptyMessageDelayed(HANDLER_CHECK_ASSI, 500);
                        }
                    } else {
                        // Retries are used up; failure is reported with null params, since params
                        // are only built on success.
                        bEnd = true;
                    }
                    if (bEnd) {
                        if (mListener.get() != null) {
                            if (!hasCancel) {
                                mListener.get().onCallback(0, "获取支持菜单列表失败", fnParams);
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 显示菜单上的某个4399特殊处理功能
     *
     * @param activity
     * @param params
     * @param listener params为null时回调失败
     */
    private void showSupportFunc(final Activity activity, final SsjjFNParams params,
                                 final SsjjFNListener listener) {
        // Runs on the UI thread because it ends by asking the SDK to show a menu item.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int itemId = 0;
                if (params == null) {
                    if (listener != null) {
                        LogUtil.e("checkSupportFunc, params is null");
                        listener.onCallback(0, "params is null", null);
                    }
                } else {
                    // An Integer object is used directly; otherwise the same key is read as a
                    // string and parsed, so "12" gives item 12.
                    Integer itemIdInt = (Integer) params.getObj("4399_api_assi_funcs");
                    if (itemIdInt != null) {
                        itemId = itemIdInt;
                    } else {
                        String idStr = params.get("4399_api_assi_funcs");
                        try {
                            // A null or non-numeric string throws here, and the catch reports code
                            // 0 with the bad value and skips the SDK call.
                            itemId = Integer.valueOf(idStr);
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onCallback(0, "4399_api_assi_funcs is invalid: " + idStr, null);
                            }
                            return;
                        }
                    }
                    LogUtil.i("调用4399特殊接口，itemId: " + itemId);
                    Welvaren.getInstance().showSupportItem(activity, itemId);

                }
            }
        });
    }

    // 礼包码上传
    private void giftcodeUpload(final Activity activity, final SsjjFNParams params,
                                final SsjjFNListener listener) {
        LogUtil.i("giftcodeUpload");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The value, role name and server id are passed to the SDK in this order after the
                // listener.
                String value_param = params.get("4399_param_giftcode_value");
                String roleName_param = params.get("4399_param_giftcode_roleName");
                String serverId_param = params.get("4399_param_giftcode_serverId");
                Welvaren.getInstance().invokeMethod(activity, "giftcodeUpload",
                        new WelvarenDialogListener() {

                            @Override
                            public void onComplete(Bundle values) {
                                LogUtil.i("giftcodeUpload, 上传成功");
                                if (listener != null) {
                                    listener.onCallback(1, "上传成功", null);
                                }
                            }

                            // Errors and cancels send no callback, so a listener hears only
                            // success or an SDK exception.
                            @Override
                            public void onError(DialogError e) {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onWelvarenException(WelvarenException e) {
                                LogUtil.i("giftcodeUpload, 上传失败： " + (e == null ? "" : e.getMessage()));
                                if (listener != null) {
                                    listener.onCallback(0, "上传失败", null);
                                }
                            }
                        }, value_param, roleName_param, serverId_param);
            }
        });
    }

    //setRegisterListener
    private void setRegisterListener(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("setRegisterListener");
        // The add runs on the UI thread, so a registration completed before that runnable executes
        // will not reach this listener.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                registerListeners.add(listener);
            }
        });
    }


}
