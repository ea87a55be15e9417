/*
 * Collects registration, login, create-order and pay events from a host SDK and reports them
 * through StatMgr and EventLogCenter. init loads config and then, on the UI thread, either logs
 * that the plugin is disabled or registers an SDK event listener and starts StatMgr. Each report
 * comes either automatically from that listener or from explicit calls (invoke, logLoginFinish,
 * logCreateRole, logRoleLevel), depending on AbsFNToolConfig flags. Pay reports pass a chain of
 * filters before posting. Pays refused while the SDK is closed can be saved and re-posted after a
 * random delay on the next login, with mUid from logLoginFinish as the user id.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply initConfig, which init calls first; setStatAdapter, called only when the
 * plugin is open; and getStatChannelInfo, called by invoke for "setChannelInfo".
 */
public abstract class AbsStatAdapter extends SsjjFNAdapter {

    private static final String FUNC_logRegFinish = "func_logRegFinish";
    private static final String FUNC_logPayFinish = "func_logPayFinish";

    private static final String PARAM_productInfo = "param_pay_productinfo";
    /**
     * With isLogPayJustOneCount on and a cap of 1, a uid whose stored post count is already 1 gets
     * no further pay reports.
     */
    private static final int PURCHASE_MAX_COUNT = 1;   //充值次数上限
    private static final String FN_EVENT_REG = "reg";
    private static final String FN_EVENT_LOGIN = "login";
    private static final String FN_EVENT_PAY = "pay";
    private static final String FN_EVENT_CREATE_ORDER = "create_order";

    /**
     * Created lazily by rePostPayEvent and cancelled by exit, so a pending delayed re-post does
     * not fire after exit.
     */
    private Timer mTimer;
    /**
     * Pay records kept while the SDK is closed; the whole array is rewritten to storage on each
     * addition.
     */
    private JSONArray savePayLogs;
    private JSONArray saveRegLogs;
    /**
     * Stays "0" until logLoginFinish sets it; it is the uid for pay, create-order, role-level and
     * create-role reports and the login fallback.
     */
    private String mUid = "0";

    protected Activity mActivity;

    public abstract void setStatAdapter();

    @Override
    public boolean isSurportFunc(String funcName) {
        return isIn(funcName, FUNC_logRegFinish,FUNC_logPayFinish);
    }

    @Override
    public void init(final Activity activity, SsjjFNInitListener initListener) {
        // Runs synchronously before the server-time request and before the UI-thread block that
        // reads the config.
        initConfig();
        mActivity = activity;
        DebugUtils.init(activity);
        //获取服务器时间
        FNHttpUtils.getServerTime(mActivity, null);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                EventLogCenter.parseConfig();
                // Called before the isOpenSdk test, so any reopen handling has already run when
                // the open state picks the branch below.
                PluginControl.getInstance().checkNeedReOpenSdk(mActivity);
                if(!PluginControl.getInstance().isOpenSdk(activity)){
                    LogUtil.e("未启用插件，关闭插件所有功能...");
                    // The disabled branch only records a cancel event with the open rate; no
                    // listener is registered, so no automatic events are reported in this session.
                    String logStr = EventLogCenter.getEventValue(EventLogCenter.MSG_RET_CEL, StatMgr.getInstance().getExtData(),
                            EventLogCenter.getBuildTime(mActivity),
                            "rt:" + AbsFNToolConfig.openPluginRate,
                            "err:rt_cel");
                    EventLogCenter.logYdEvent(mActivity, EventLogCenter.YD_VALUE_INIT_NAME,logStr);
                }else {
                    // setStatAdapter runs before the listener is registered and before
                    // StatMgr.init, so the subclass adapter is ready when the first events arrive.
                    setStatAdapter();
                    long start = System.currentTimeMillis();
                    registerSdkEventListener(activity);
                    try{
                        initPlugin(activity);
                    }catch (Exception e){
                        String logStr = EventLogCenter.getEventValue(EventLogCenter.MSG_RET_FAIL, StatMgr.getInstance().getExtData(),EventLogCenter.getBuildTime(mActivity), "err:"+e.getMessage());
                        EventLogCenter.logYdEvent(mActivity,EventLogCenter.YD_VALUE_INIT_NAME, logStr);
                        e.printStackTrace();
                    }
                    LogUtil.i("initPlugin -> " + (System.currentTimeMillis() - start) + "ms");
                }
            }
        });
    }

    protected abstract void initConfig();

    private void initPlugin(Activity activity){
        StatMgr.getInstance().init(activity);
    }

    private void registerSdkEventListener(final Activity activity){
        // Builds "reg|login|pay|create_order", the pipe-separated list the SDK's
        // addFNEventListener expects.
        String eventNames = FN_EVENT_REG + "|" + FN_EVENT_LOGIN+ "|" +FN_EVENT_PAY+ "|"+FN_EVENT_CREATE_ORDER;
        SsjjFNParams params = new SsjjFNParams();
        //设置需要监听的SDK交互事件，多个用|分割
        params.put("eventName", eventNames);
        SsjjFNSDK.getInstance().invoke(activity, "addFNEventListener", params, new SsjjFNListener() {

            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                // code保留值，表示事件的状态
                //eventName 事件名称
                String eventName = data.get("eventName");
                //eventState事件状态 0：等待，1：成功，2：失败，3：取消
                String eventState = data.get("eventState");
                //eventData事件数据
                String eventData = data.get("eventData");
                // orderId订单号
                String orderId = data.get("orderId");
                LogUtil.i("receive event=" + eventName + ", state=" + eventState + ", data="+eventData+", orderId="+orderId);
                //处理具体的事件信息,根据事件类型和事件状态进行处理
                if(AbsFNToolConfig.isLogRegAuto && FN_EVENT_REG.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)){
                    // When create-role stands in for registration, logCreateRole reports it and
                    // this branch reports nothing.
                    if(!AbsFNToolConfig.useCreateRoleReplaceRegister){//不使用创角日志当做注册日志
                        //注册成功
                        String uid = data.get("uid");
                        if(!PluginControl.getInstance().isOpenSdk(activity)){
                            EventLogCenter.logYdRegEvent(mActivity,false,uid,"sdk_not_open");
                        }else {
                            postRegEvent(uid);
                        }
                    }

                }else if(AbsFNToolConfig.isLogLoginAuto && FN_EVENT_LOGIN.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)){
                    //登录成功
                    String uid = data.get("uid");
                    // The uid is taken from three places in turn: the event's "uid", then "uid"
                    // inside the eventData JSON, then mUid; a value that is empty or "0" moves on
                    // to the next.
                    if(TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)){
                        //获取数据中的uid
                        try {
                            uid = new JSONObject(eventData).optString("uid");
                        }catch (JSONException e){//渠道方没有或者异常都为空

                        }
                        if(TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)){
                            //取未通过登录回调方式获取的uid
                            uid = mUid;
                        }
                    }
                    postLoginEvent(activity,uid);
                }else if(AbsFNToolConfig.isLogPayAuto && FN_EVENT_PAY.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)){
                    //充值成功
                    try{
                        // Fields are read with optString, so a missing key gives "", which
                        // postPayEvent fails to parse and records as price_or_count_err.
                        JSONObject json = new JSONObject(eventData);
                        String dataProductName = json.optString("productName");
                        String dataProductId = json.optString("productId");
                        String dataProductCount = json.optString("productCount");
                        String dataPrice = json.optString("price");
                        postPayEvent(dataProductId, dataProductName, dataProductCount, dataPrice);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(FN_EVENT_CREATE_ORDER.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)){
                    // Create-order is logged whatever the auto flags say, with the SDK order id
                    // and the current mUid.
                    String createOrderLog = EventLogCenter.getEventValue("orderId:"+orderId, "uid:"+mUid,StatMgr.getInstance().getExtData());
                    EventLogCenter.logYdEvent(mActivity, EventLogCenter.YD_VALUE_CREATE_ORDER, createOrderLog);
                }
            }
        });
    }

    /**
     * 保存开关没打开时触发的事件，用于后期打开开关后重新上报
     * @param data
     */
    private void checkIsNeedSaveEvent(SsjjFNParams data) {
        // Only when isReOpenActivePlugin is on is a successful reg uid appended to saveRegLogs;
        // the whole array is then stored under SAVE_NEED_REPOST_REG_LOG, replacing the previous
        // value.
        if(AbsFNToolConfig.isReOpenActivePlugin){
            //eventName 事件名称
            String eventName = data.get("eventName");
            //eventState事件状态 0：等待，1：成功，2：失败，3：取消
            String eventState = data.get("eventState");
            if(AbsFNToolConfig.isLogRegAuto && FN_EVENT_REG.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)){
                //注册成功
                String uid = data.get("uid");
                if(saveRegLogs == null){
                    saveRegLogs = new JSONArray();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid",uid);
                    saveRegLogs.put(jsonObject);
                    PluginControl.getInstance().setStringSp(mActivity,PluginConstant.SAVE_NEED_REPOST_REG_LOG,saveRegLogs.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        // Stays false for unknown names, so the caller can tell the function was not handled.
        boolean flag = false;
        if (FUNC_logRegFinish.equalsIgnoreCase(funcName)) {
            flag = true;
            //注册成功
            if(!AbsFNToolConfig.isLogRegAuto){
                String regUid = params.get("uid");
                postRegEvent(regUid);
            }

        }
        else if (FUNC_logPayFinish.equalsIgnoreCase(funcName)) {
            // The raw params are logged before any check, as "" when params is null and as an
            // error text if toJson throws.
            String logParams = "";
            if(params!=null){
                try {
                    logParams = params.toJson();
                }catch (Exception e){
                    logParams = "params toJson err :"+e.getMessage();
                }
            }
            EventLogCenter.logYdEvent(mActivity,"log_pay_finish",logParams);
            try{
                if(params==null){
                    LogUtil.e(PARAM_productInfo+" params is null");
                    EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,"params_is_null");
                    return false;
                }
                LogUtil.i(params.toJson());
                if(!AbsFNToolConfig.isLogPayAuto){
                    // The product may come in as an object or, failing that, as a string value
                    // under the same key.
                    Object object = params.getObj(PARAM_productInfo);
                    if(object == null){
                        object = params.get(PARAM_productInfo);
                    }
                    LogUtil.i(PARAM_productInfo+": "+object);
                    if(object == null) {
                        LogUtil.e("Not found " + PARAM_productInfo + ", params=" + params);
                        EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,"productinfo_is_null");
                        return false;
                    }
                    SsjjFNProduct product = null;

                    // SsjjFNProduct is used as is; SsjjFNParams, FNParam and JSON strings are
                    // turned into a new product through fromJson; any other type, or a string that
                    // fails to parse, leaves product null.
                    if(object instanceof SsjjFNProduct){
                        product = (SsjjFNProduct)object;
                    }else if(object instanceof SsjjFNParams){
                        product = new SsjjFNProduct();
                        product.fromJson(((SsjjFNParams)object).toJson());
                    }else if(object instanceof FNParam){
                        product = new SsjjFNProduct();
                        product.fromJson(((FNParam)object).toJson());
                    }else if(object instanceof String){
                        try {
                            JSONObject json = new JSONObject((String)object);
                            product = new SsjjFNProduct();
                            product.fromJson(json);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if(product==null){
                        LogUtil.e("Product is null. Not found " + PARAM_productInfo + ", params=" + params);
                        EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,"Product_is_null");
                        return false;
                    }
                    // With the SDK closed the pay is logged as failed and may be saved for a later
                    // re-post; the call still returns false.
                    if(!PluginControl.getInstance().isOpenSdk(activity)){
                        EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,"sdk_not_open");
                        //判断是否需要重新激活
                        checkIsNeedReActive(activity,product);
                        return false;
                    }
                    postPayEvent(product.productId,product.productName,product.productCount,product.price);
                    flag = true;
                }else{
                    // With auto pay on, the listener reports pays, so this manual call is logged
                    // as failed with the flag in the reason.
                    EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,"isLogPayAuto_"+AbsFNToolConfig.isLogPayAuto);
                }
            }catch (Throwable e) {
                EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, 0, "", mUid,e.getMessage());
                e.printStackTrace();
            }
        }else if("setChannelInfo".equals(funcName)){
            LogUtil.i("==setChannelInfo==");
            // Fills channel details through the subclass; always reported as handled.
            getStatChannelInfo(activity);
            flag = true;
        }
        return flag;
    }


    /**
     * 检查是否需要重新激活，保存充值日志，激活后重新上报。
     * @param product
     */
    private void checkIsNeedReActive(Activity activity,SsjjFNProduct product) {
        // Does nothing unless isReOpenActivePlugin is on, the product is present and the SDK is
        // still closed.
        if (AbsFNToolConfig.isReOpenActivePlugin) {
            if (product == null) {
                return;
            }
            if (PluginControl.getInstance().isOpenSdk(mActivity)) {
                return;
            }
            //保存充值日志，重新激活后需要补充上报
            if (savePayLogs == null) {
                savePayLogs = new JSONArray();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("productId", product.productId);
                jsonObject.put("productName", product.productName);
                jsonObject.put("price", product.price);
                jsonObject.put("productCount", product.productCount);
                savePayLogs.put(jsonObject);
                // The whole accumulated array is stored, so every pay refused so far in this
                // process is kept under one key.
                PluginControl.getInstance().setStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, savePayLogs.toString());
                LogUtil.i("需要重新激活插件");
                // Marks the plugin for reopening; this is written only after the pay record has
                // been stored.
                PluginControl.getInstance().setStringSp(activity,PluginConstant.PLUGIN_NEED_RE_OPEN,PluginConstant.NEED_RE_OPEN);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新激活成功后，从缓存中获取未上报的充值日志，进行上报
     * @param activity
     */
    private void rePostPayEvent(final Activity activity){
        // Reads the stored pay records; an empty value means nothing to re-post.
        String payLogs = PluginControl.getInstance().getStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "");
        LogUtil.i("保存的："+payLogs);
        if(!TextUtils.isEmpty(payLogs)){
            if(mTimer == null){
                mTimer = new Timer();
            }
            try{
                final JSONArray logs =  new JSONArray(payLogs);
                if(logs.length()>0){
                    // A registration for mUid is posted first; postRegEvent's own once-per-uid
                    // guards still apply.
                    postRegEvent(mUid);
                    // The cast applies to the whole sum, so the delay is a whole number of seconds
                    // from 180 to 1199, in ms; e.g. random 0.5 gives 510+180=690, so 690000 ms,
                    // about 11.5 minutes.
                    int delayTime = (int) (Math.random() * 1020 + 180) * 1000;
                    mTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            try{
                                // Only the first stored record is posted; the stored key is then
                                // set to "" even if reading that record failed.
                                JSONObject jsonObject = logs.getJSONObject(0);
                                String productId = jsonObject.getString("productId");
                                String productName = jsonObject.getString("productName");
                                String productCount = jsonObject.getString("productCount");
                                String price = jsonObject.getString("price");
                                postPayEvent(productId,productName,productCount,price);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            //上报后，清除保存数据
                            PluginControl.getInstance().setStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "");
                        }
                    }, delayTime);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            LogUtil.i("没有需要重新上报的日志");
        }
    }

    /**
     * 上报充值日志，做是否上报充值的判断
     * @param productId
     * @param productName
     * @param productCount
     * @param price
     */
    private void postPayEvent(String productId, String productName,String productCount, String price){
        // Server time, not device time, drives the day and hour checks below.
        long serTime = FNHttpUtils.getServerTime();
        //计费
        int money = 0;
        LogUtil.i("post_pay_event");
        int count = 0;
        try{
            // Both must parse as integers; e.g. price "6.00" throws, so nothing is posted and a
            // failure with money 0 is logged.
            count = Integer.valueOf(productCount);
            money = Integer.valueOf(price);
        }catch (Exception e){
            e.printStackTrace();
            EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, money, productName, mUid,"price_or_count_err");
            return;
        }
        // A filtered pay is logged as cancelled rather than failed, with reason
        // config_no_post_pay_event.
        if(!isNeedPostPayEvent(price,serTime)){
            LogUtil.i("==充值不上报==");
            EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_CEL, money, productName, mUid,"config_no_post_pay_event");
            return;
        }
        try{
            // The original strings, not the parsed numbers, go to StatMgr; the post count is
            // updated only after StatMgr returns without throwing.
            StatMgr.getInstance().postPayEvent(productId,productName,productCount,price);
            EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_SUCC, money, productName, mUid,"");
            CacheUtils.addPostTime(mUid,mActivity);
            DebugUtils.toastPurChaseDebugInfo(mActivity,count,productName,productId);
        }catch (Throwable e) {
            e.printStackTrace();
            EventLogCenter.logYdPurchase(mActivity, EventLogCenter.MSG_RET_FAIL, money, productName, mUid,e.getMessage());
        }
    }


    /**
     * 检查充值是否需要上报
     * @param price
     * @param serTime
     * @return
     */
    protected boolean isNeedPostPayEvent(String price,long serTime){
        try{
            LogUtil.i("========判断是否上报次数限制0============="+AbsFNToolConfig.isLogPayJustOneCount);
            //是否只在首次登录当天上报
            if(!isNeedPostPurchaseByFirstDay(mActivity,serTime)){
                return false;
            }
            LogUtil.i("========判断是否上报次数限制============="+AbsFNToolConfig.isLogPayJustOneCount);
            //是否限制每个人只上报前几次
            if(!isNeedPostCurPayTime(mActivity,PURCHASE_MAX_COUNT)){
                return false;
            }
            //判断是否充值 > 指定值才上报
            if(Integer.valueOf(price) <= Integer.valueOf(AbsFNToolConfig.upPayByPrice)){
                LogUtil.i("不上报pay   price: "+price);
                return false;
            }
            //是否在首次登录后 N 小时内
            if(!isNeedPostCurPayHours(serTime)){
                return false;
            }
            if(!EventLogCenter.isNeedPostCurPayRate(price)){
                return false;
            }
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否只在首次登录当天上报充值
     * @return
     */
    private boolean isNeedPostPurchaseByFirstDay(Context c,long serTime){
        boolean isFirstLoginDay = true;
        // With the flag off every day passes; with it on, the stored first-login time for mUid is
        // compared by calendar day.
        if(AbsFNToolConfig.isLogPayJustFirstDay){
            long firstLoginTime = CacheUtils.getFirstLoginTime(mUid, c);
            LogUtil.i("首次登录时间："+firstLoginTime);
            isFirstLoginDay = isFirstLoginDay(new Date(firstLoginTime),serTime);
            LogUtil.i("是否是第一次登陆的日子:"+isFirstLoginDay);
        }
        return isFirstLoginDay;
    }

    private boolean isFirstLoginDay(Date firstLoginDate,long serTime){
        Date day = new Date(serTime);
        LogUtil.i("day:"+serTime);
        // Both times are formatted as yyyyMMdd in the device's default time zone, so "same day"
        // means the same local date string.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sf.format(day);
        String loginDay = sf.format(firstLoginDate);

        LogUtil.i("day:"+loginDay+",nowDay:"+nowDay);
        return loginDay.equals(nowDay);
    }


    private boolean isNeedPostCurPayTime(Context c,int maxTime){
        //充值只上报前几次
        if(AbsFNToolConfig.isLogPayJustOneCount){
            // With a cap of 1, a stored count of 0 passes and 1 or more refuses.
            int curTime = CacheUtils.getPostPayTime(mUid, c);
            LogUtil.i("已经上报的pay次数curTime:  "+curTime);
            if(curTime>=maxTime){
                return false;
            }
        }
        return true;

    }

    /**
     * 是否在首次登录后指定小时数内
     * @param curTime
     * @return
     */
    private boolean isNeedPostCurPayHours(long curTime){
        try {
            // A value of 0 or less turns the hour window off.
            if(AbsFNToolConfig.upPayByHours > 0){
                long firstLoginTime = CacheUtils.getFirstLoginTime(mUid, mActivity);
                LogUtil.i("首次登录时间："+firstLoginTime);
                // Integer division rounds down to whole hours: 5,400,000 ms gives 1 hour, which
                // passes with upPayByHours 2; at 2 full hours it is refused.
                long hours = (curTime - firstLoginTime)/1000/60/60;
                LogUtil.i("距离首次登录毫秒数目"+(curTime - firstLoginTime));
                LogUtil.i("距离首次登录小时数是："+hours);
                if(AbsFNToolConfig.upPayByHours <= hours){
                    return false;
                }
            }
        }catch (Exception e){

        }
        return true;
    }

    /**
     * 上报注册
     * @param uid
     */
    private void postRegEvent(String uid){
        // With isRegOnlyOnce on, one registration per device is kept through CacheUtils, whatever
        // the uid.
        if (AbsFNToolConfig.isRegOnlyOnce && CacheUtils.getHasRegOnce(mActivity)) {
            LogUtil.i("已经上报了一次，不再上报");
            return;
        }
        if (!EventLogCenter.getHasReg(mActivity,uid)) {
            LogUtil.i("post reg event:"+uid);
            // The per-uid flag is set before posting, so a delayed registration is not posted
            // again here; logRoleLevel sends it later.
            EventLogCenter.setHasReg(mActivity,uid,true);
            // When registration is not posted now, logRoleLevel records it through
            // EventLogCenter.logRegEvent at the next level report.
            if(EventLogCenter.isNeedPostRegNow()){
                EventLogCenter.postRegNow(mActivity,uid);
            }else{
                LogUtil.i("==延迟上报==");
            }
        }else{
            LogUtil.i("has already post reg event before:"+uid);
        }
    }

    private void postLoginEvent(Activity activity,String uid){
        StatMgr.getInstance().postLoginEvent(activity,uid);
    }

    //以下均是接口定义的方法

    @Override
    public void exit(SsjjFNExitListener listener) {
        LogUtil.i("stat release");
        // Cancelling drops any delayed pay re-post still waiting.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        StatMgr.getInstance().exit();
    }


    @Override
    public void logLoginFinish(String uid) {
        // mUid is set first because the first-login time, the re-post and the login report all key
        // on it.
        mUid = uid;
        //保存第一次登录时间
        CacheUtils.saveFirstLoginTime(mUid,mActivity);

        //尝试重新上报未上报的充值事件
        rePostPayEvent(mActivity);
        if(!AbsFNToolConfig.isLogLoginAuto){
            postLoginEvent(mActivity,uid);
        }
    }

    @Override
    public void login(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setOauthData(Activity activity, String data) {

    }

    @Override
    public void pay(Activity activity, SsjjFNProduct productInfo,SsjjFNPayListener listener) {

    }

    @Override
    public void logout(Activity activity) {
        StatMgr.getInstance().logout(activity);
    }



    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        // Create-role counts as registration only when both flags are on; the role itself is
        // always sent to StatMgr.
        if(AbsFNToolConfig.isLogRegAuto && AbsFNToolConfig.useCreateRoleReplaceRegister){
            postRegEvent(mUid);
        }
        StatMgr.getInstance().postCreatRole(roleId,roleName,serverId,serverName);
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {

    }

    @Override
    public void switchUser(Activity activity) {
    }


    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        // An unparsable level falls back to 1 for StatMgr, while EventLogCenter still gets the raw
        // string.
        int level = 1;
        try{
            level = Integer.valueOf(roleLevel);
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtil.i("logRoleLevel:"+mUid);
        // Registrations held back by postRegEvent are logged here, together with the role level.
        if(!EventLogCenter.isNeedPostRegNow()){
            EventLogCenter.logRegEvent(mActivity,mUid,roleLevel);
        }
        EventLogCenter.logLevelEvent(mActivity,mUid,roleLevel);
        StatMgr.getInstance().postRoleLevelUpEvent(level);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {

    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {

    }

    @Override
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener updateListener) {

    }

    @Override
    public void share(Activity activity) {

    }

    @Override
    public void showGameCenter(Activity activity) {

    }

    @Override
    public void showUserCenter(Activity activity) {

    }

    @Override
    public void showBBS(Activity activity) {

    }

    @Override
    public void showFloatBar(Activity activity) {

    }

    @Override
    public void hideFloatBar(Activity activity) {

    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        // Lifecycle calls are passed to StatMgr unchanged.
        StatMgr.getInstance().onStart();
    }

    @Override
    public void onResume() {
        StatMgr.getInstance().onResume();
    }


    @Override
    public void onRestart() {
        StatMgr.getInstance().onRestart();
    }

    @Override
    public void onPause() {
        StatMgr.getInstance().onPause();
    }


    @Override
    public void onStop() {
        StatMgr.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        StatMgr.getInstance().onDestroy();
    }

    /**
     * Called by invoke for "setChannelInfo" with the calling activity.
     */
    protected abstract void getStatChannelInfo(Context context);
}
