/*
 * Coordinates real-name verification, payment eligibility and play-time limits for a game through
 * one lazily created singleton. The game calls init with a context, type, uid and visitor flag,
 * then asks for login or payment checks. Those checks go to MessageProvider with callback objects
 * built around this manager, and the package-private handlers here decide whether to allow
 * payment, show one of several dialogs, or start or stop PlayTimeManager. Per-user flags live in
 * one SharedPreferences file with the static uid appended to every key, so init must set the uid
 * before any flag is read or written; results reach the game through the IRealNameCallBack.
 */
package com.lanvelor.common.realname;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.common.realname.core.DialogParams;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.core.ResourceHelper;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.dialog.AddictionDialog;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.dialog.RealNameDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.heartbeat.HeartbeatManager;
import com.lanvelor.common.realname.util.IdCardValidator;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealNameManager {
    // 允许充值
    public static int STATE_ALLOW_PAY = 1;
    // 年龄不允许充值
    public static int STATE_AGE_NOT_ALLOW_PAY = 2;
    // 登录实名取消
    public static int LOGIN_REAL_NAME_CANCEL = 3;
    // 防沉迷实名取消
    public static int CHEN_MI_CANCEL_REAL_NAME = 4;
    public static int STATE_OPEN_ANTI_ADDICTION = 5;
    // spf文件
    private static String prefFileName = "realname_file";
    // 以下key保存时都拼接uid
    private static String needAuthKey = " realname_file_key";
    private static String tempKey = "realname_is_temp";
    private static String visitorKey = "realname_is_visitor";
    private static String adultKey = "realname_is_ADULT";
    private static String noWarnKey = "ban_shu_no_warn";
    private static String realNameInfoKey = "realname_info";
    private static String preAuthingKey = "pre_is_authing";
    /**
     * Shared by the instance and every static preference helper, so all of them read and write the
     * flags of whichever user the last init set. For example, uid "1001" turns tempKey into
     * "realname_is_temp1001"; before init it is empty and keys carry no suffix.
     */
    private static String uid = "";
    /**
     * Set only by init and read by refreshCache and getTempTag to tell a login the game marked as
     * visitor.
     */
    static boolean loginVisitor = false;
    private IRealNameCallBack callback;
    Context context;
    RealNameDialog authDialog;
    AntiAddictionDialog addictionDialog;
    /**
     * Holds at most one payment-related dialog; each show method dismisses and replaces the
     * previous one so two never stack.
     */
    private AntiAddictionDialog currentDialog;
    private IRealNameDataProvider dataProvider;
    private static ArrayList pendingList = new ArrayList<>();
    /**
     * Selects behaviour variants: 0 uses the new dialog style and routes non-guest payment checks
     * through handleChargeAuth, while 1 changes close modes and can suppress auth reports.
     */
    int type = 0;
    private boolean customRealName = false;
    /**
     * Snapshot of the last custom-UI request, taken before any mode override;
     * submitCustomRealNameInfo reads it and cancelCustomRealName consumes and clears it.
     */
    Map customParams;

    /**
     * An enum holder makes the JVM create the instance once, on first use of getInstance, with
     * class initialisation providing thread safety.
     */
    private enum InstanceHolder {
        INSTANCE;

        private RealNameManager instance = new RealNameManager();

        public RealNameManager get() {
            return instance;
        }
    }

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return InstanceHolder.INSTANCE.get();
    }

    /**
     * 向游戏侧回调实名状态
     */
    void reportAuthState(int state) {
        // In type 1 with visitor mode enabled the game receives no auth state at all from this
        // method.
        if (type == 1 && MessageProvider.getInstance().isVisitorEnabled()) {
            return;
        }
        if (callback != null) {
            String msg;
            if (state == 1) {
                // 实名信息未加载时从本地缓存读取
                if (MessageProvider.getInstance().getConfig().authInfo.age == -1) {
                    Logger.info("从缓存中获取用户实名制信息");
                    String info = getRealNameInfo(context);
                    MessageProvider.getInstance().getConfig().parseRealNameInfo(info);
                }
                msg = "玩家已实名";
            } else {
                msg = "玩家未实名";
            }
            // Every map value is a string; for example age 20, login mode 2 and pay mode 1 give
            // {age="20", login_mode="2", pay_mode="1"}. Any state other than 1, such as -1, gets
            // the "not verified" message.
            RealNameConfig.AuthInfo authInfo = MessageProvider.getInstance().getAuthInfo();
            Map map = new HashMap<>();
            map.put("age", "" + authInfo.age);
            map.put("login_mode", MessageProvider.getInstance().getConfig().loginMode + "");
            map.put("pay_mode", MessageProvider.getInstance().getConfig().payMode + "");
            callback.onCallBack(state, msg, map);
        }
    }

    /**
     * 向游戏侧报告信息
     */
    void reportState(int state, String msg) {
        // Informational reports always use callback code 100 and carry the real state inside the
        // map, e.g. reportState(103, "name is null") becomes onCallBack(100, "name is null",
        // {state=103}).
        Map map = new HashMap<>();
        map.put("state", state);
        if (callback != null) {
            callback.onCallBack(100, msg, map);
        }
    }

    public void setIRealNameCallBack(IRealNameCallBack callBack) {
        this.callback = callBack;
        // Only reports right away once init has stored a context; set before init, the game gets
        // no initial state from this call. A stored needAuth of false reports 1, otherwise -1.
        if (context != null) {
            if (!needAuth(context)) {
                reportAuthState(1);
            } else {
                reportAuthState(-1);
            }
        }
    }


    public void init(Context c, int type, String uid, boolean isVisitor, String channelTag) {
        // Logger is initialised first so the following log line and anything release logs have
        // somewhere to go.
        Logger.init(c);
        Logger.info("初始化实名制库。版本号：1.0.8");
        // 释放之前创建的资源
        release();

        context = c;
        this.type = type;
        // The static uid must be set before the managers below run, because every preference key
        // used afterwards is suffixed with it.
        RealNameManager.uid = uid;
        RealNameManager.loginVisitor = isVisitor;
        MessageProvider.getInstance().init(c, type, channelTag);
        // Receives whatever dataProvider holds at this moment, so setRealNameProvider has to be
        // called before init for the timer to get it.
        PlayTimeManager.getInstance().init(c, dataProvider);

        HeartbeatManager.getInstance().init(c);
        ResourceHelper.getInstance().init(context);
    }

    void queryChargeRealName(final Context context, final int mode, final int money, final RealNameCallback realNameCallback) {
        // 调实名制充值满足查询接口
        MessageProvider.getInstance().queryCharge(context, money, new ChargeQueryCallback(this, realNameCallback, context, mode, money));
    }

    /**
     * 点击充值的回调处理
     */
    void handlePayAuth(final Context context, final int mode, final int money, final RealNameCallback realNameCallback, int state) {
        // Shortcut: a user stored as verified whose auth info says no addiction limit (flag 0) may
        // pay without any further query.
        if (!needAuth(this.context) && MessageProvider.getInstance().getAuthInfo() != null && MessageProvider.getInstance().getAuthInfo().addictionFlag == 0) {
            realNameCallback.onSuccess(STATE_ALLOW_PAY);
            return;
        }

        // 1 充值不受限制
        if (MessageProvider.getInstance().isPayAllowed()) {
            realNameCallback.onSuccess(STATE_ALLOW_PAY);
            // 生效标识，地区标识都关闭
        } else if (!MessageProvider.getInstance().isEffectOpen() && !MessageProvider.getInstance().isRegionOpen()) {
            realNameCallback.onSuccess(STATE_ALLOW_PAY);
            // 2 生效标识，地区标识同时开启
        } else if (MessageProvider.getInstance().isEffectOpen() && MessageProvider.getInstance().isRegionOpen()) {

            // Status 4 is treated as an unverified guest, so payment first requires the
            // verification dialog with source "pay"; otherwise handleChargeAuth chooses between a
            // charge query and an auth query.
            if (needAuth(this.context) && MessageProvider.getInstance().getConfig().authInfo.status == 4) { // 当前为游客
                showRealNameDialog(context, mode, "pay", money, realNameCallback);
            } else {
                handleChargeAuth(this.context, mode, money, realNameCallback);
            }
            // 3 生效标识开启，地区标识关闭
        } else if (MessageProvider.getInstance().isEffectOpen() && !MessageProvider.getInstance().isRegionOpen()) {
            if (needAuth(this.context) && MessageProvider.getInstance().getConfig().authInfo.status == 4) {
                showRealNameDialog(context, mode, "pay", money, realNameCallback);
            } else {
                realNameCallback.onSuccess(STATE_ALLOW_PAY);
            }
            // 4 生效标识关闭，地区标识开启
        } else if (!MessageProvider.getInstance().isEffectOpen() && MessageProvider.getInstance().isRegionOpen()) {
            // 当前是游客
            if (getIsTemp(this.context)) {

                // Guests in type 0 get the guide dialog with mode 1; in type 1 they get the
                // payment verification dialog with server message 10.
                if (getInstance().getType() == 0) {
                    showPayGuideDialog(this.context, 1, money, "pay", realNameCallback);
                } else {
                    showPayRealNameDialog(context, mode, money, "充值失败", MessageProvider.getInstance().getMessage(10), realNameCallback);
                }

            } else {
                // A type other than 0 or 1 reaches neither branch here, and realNameCallback is
                // not called.
                if (type == 0) {
                    handleChargeAuth(this.context, mode, money, realNameCallback);
                } else if (type == 1) {
                    queryChargeRealName(context, mode, money, realNameCallback);
                }
            }
            // 5 其他情况允许充值
        } else {
            realNameCallback.onSuccess(STATE_ALLOW_PAY);
        }
    }

    /**
     * The close mode comes from the config dialogStyle (0 gives 1, 1 gives 2, anything else 1). In
     * type 1 that choice is replaced: 2 when visitor mode is on and the user still needs
     * verification, else 1.
     */
    final void showPayRealNameDialog(Context context, int mode, int money, String title, String msg, RealNameCallback
            realNameCallback) {
        EventLogger.getInstance().setScene("realname", EventLogger.EventScene.CZ_LIMIT);
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new PayRealNameDialog(this, context, mode, money, realNameCallback);
        if (MessageProvider.getInstance().getConfig().authInfo.dialogStyle == 0) {
            currentDialog.setCloseMode(1);
        } else if (MessageProvider.getInstance().getConfig().authInfo.dialogStyle == 1) {
            currentDialog.setCloseMode(2);
        } else {
            currentDialog.setCloseMode(1);
        }
        if (getInstance().getType() == 1) {
            if (MessageProvider.getInstance().isVisitorEnabled() && needAuth(this.context)) {
                currentDialog.setCloseMode(2);
            } else {
                currentDialog.setCloseMode(1);
            }
        }
        currentDialog.setTitle(title).setMessage(msg).setCancelText("我知道了");
        // The confirm label asks for first-time verification when needAuth is still true, and for
        // completing identity details otherwise.
        if (needAuth(this.context)) {
            currentDialog.setConfirmText("立即身份认证");
        } else {
            currentDialog.setConfirmText("完善身份信息");
        }
        currentDialog.show();
    }

    /**
     * Builds the dialog on the stored context, not the parameter. The message is server message 8
     * only when title is "pay", otherwise empty, and the shown title is always the fixed
     * payment-failed text whatever title is passed.
     */
    void showPayGuideDialog(final Context context, final int mode, final int money, final String title, final RealNameCallback realNameCallback) {
        EventLogger.getInstance().setScene("realname", EventLogger.EventScene.CZ_LIMIT);
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new PayGuideDialog(this, this.context, mode, realNameCallback, title, money);
        String msg = "";
        if (title.equalsIgnoreCase("pay")) {
            msg = MessageProvider.getInstance().getMessage(8);
        }
        currentDialog.setCloseMode(2);
        // With login mode 1 the guide cannot be dismissed by back press or outside touch.
        if (MessageProvider.getInstance().getConfig().loginMode == 1) {
            currentDialog.setCancelable(false);
        }
        currentDialog.setTitle("充值失败").setMessage(msg).setCancelText("我知道了").setConfirmText("立即身份认证");
        currentDialog.show();
    }

    /**
     * Used when a verified-required payment is refused; close mode 2 and the confirm button lead
     * toward real-name verification.
     */
    final void showChargeReminder(Context context, int mode, int money, String title, String msg, RealNameCallback
            realNameCallback) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        EventLogger.getInstance().setScene("realname", EventLogger.EventScene.CZ_LIMIT);
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");
        currentDialog = new PayRealNameReminderDialog(this, context, mode, realNameCallback, money);
        currentDialog.setCloseMode(2);
        currentDialog.setTitle(title).setMessage(msg).setCancelText("我知道了").setConfirmText("立即实名认证");
        currentDialog.show();
    }

    /**
     * Asks for fresh auth info; the AuthResponseCallback is built with this manager, the context
     * and mode so the answer can be handled here.
     */
    void requestAuthResponse(final Context context, final int mode, final RealNameCallback realNameCallback) {
        MessageProvider.getInstance().queryAuthInfo(context, new AuthResponseCallback(this, context, mode, realNameCallback));
    }

    /**
     * 调用realnameprovider接口返回用户登陆认证信息时的处理逻辑
     */
    void handleLoginAuthInfo(final Context context, final int mode, final RealNameConfig.AuthInfo authInfo) {

        // Status 4 with visitor mode enabled: a user not flagged as temporary must go through
        // verification, while a temporary guest continues to the normal handling.
        if (authInfo.status == 4 && MessageProvider.getInstance().isVisitorEnabled()) {
            if (!getIsTemp(this.context)) {
                StateCallback callback = new StateCallback(this, context, mode);
                // The full input dialog is shown when the server sent no message or the user is
                // not stored as pre-verifying; otherwise the server message is shown briefly
                // instead.
                if (TextUtils.isEmpty(authInfo.message) || !getPreAuthing(this.context)) {
                    // 展示认证ui
                    showRealNameDialog(this.context, mode, "login", 0, callback);
                } else {
                    // 预实名提示框，3秒倒计时
                    final AntiAddictionDialog dialog = new LoginDialog(this, context, mode, callback);
                    dialog.setCloseMode(1);
                    dialog.setTitle("实名认证").setMessage(authInfo.message);
                    dialog.show();
                    //倒计时
                    AuthCountdown timer = new AuthCountdown(this, 3000, 1000, dialog, mode, callback);
                    timer.start();
                }
            } else {
                handleAuthInfo(authInfo);
            }
        } else if (authInfo.status == 5) {
            // Status 5 means verified. Channel guests stop timing and return at once, and a
            // manifest-flagged build limits a non-guest, non-adult user with the minor rules
            // dialog instead.
            if (MessageProvider.getInstance().isChannelGuestEnabled()) {
                PlayTimeManager.getInstance().stop();
                return;
            }

            if (shouldLimitBanShu(context)) {
                showMinorRulesDialog();
                return;
            }

            // 常规的处理逻辑
            handleAuthInfo(authInfo);

        } else if (authInfo.status == 2) {
            // Status 2 means submitted and awaiting a result: the server message is preferred over
            // the built-in text, and timing stops while waiting.
            String tip = !TextUtils.isEmpty(authInfo.message) ? authInfo.message : "实名信息提交成功，等待系统认证\n认证结果返回之前，您可正常游戏";
            showPreAuthDialog(this.context, tip);
            PlayTimeManager.getInstance().stop();
        } else {
            handleAuthInfo(authInfo);
        }
    }

    /**
     * True only when the manifest flag is set and the user is stored as neither temporary nor
     * adult, e.g. flag true, temp false, adult false limits the user.
     */
    boolean shouldLimitBanShu(Context context) {
        return isBanShuVer(context) && !getIsTemp(context) && !getIsAdult(context);
    }

    /**
     * Probes the class path for a specific class exposing logEnterGame(Context and five Strings);
     * any Throwable, including a missing class or method, yields false.
     */
    final boolean hasWelvarenSdk() {
        try {
            Class<?> clazz = Class.forName("com.welvaren.net.Welvaren");
            clazz.getMethod("logEnterGame", Context.class, String.class, String.class, String.class, String.class, String.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * Reads the boolean meta-data FN_IS_BAN_SHU from the application manifest, defaulting to
     * false. A missing meta-data bundle throws inside the inner try and a failed package lookup is
     * caught by the outer one, so both leave the result false.
     */
    public boolean isBanShuVer(Context context) {
        boolean isBanShuOnline = false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            try {
                isBanShuOnline = info.metaData.getBoolean("FN_IS_BAN_SHU",
                        false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return isBanShuOnline;
    }

    final void showMinorRulesDialog() {
        // Uses the context stored by init and shows the static uid as the player name.
        AddictionDialog dialog = new AddictionDialog(context);
        dialog.setPlayerName(uid);
        dialog.setCallback(new EnterGameListener(this));
        dialog.show();
    }

    void handleAuthInfo(RealNameConfig.AuthInfo authInfo) {
        // Timing starts when the account carries an addiction limit (flag 1) or is a temporary
        // guest with visitor mode on; the tip dialog appears only for such guests and only when
        // the config enables tips.
        if (authInfo.addictionFlag == 1 || (getIsTemp(context) && MessageProvider.getInstance().isVisitorEnabled())) {
            if (getIsTemp(context)) {
                if (MessageProvider.getInstance().getConfig().isTipEnabled()) { // 开启了提示
                    showAddictionDialog(authInfo, 1);
                }
            }

            reportLoginInfo();
        } else if (authInfo.addictionFlag == 0) {
            Logger.info("===用户不受防沉迷限制===");
            PlayTimeManager.getInstance().stop();
        }
    }

    final void reportLoginInfo() {
        // Stops any running session before starting a new one for the current uid.
        PlayTimeManager.getInstance().stop();
        long startTime = MessageProvider.getInstance().getConfig().loginTime;
        // loginTime is in seconds; when it is 0 the current time is used instead, e.g.
        // 1700000000123 ms becomes 1700000000.
        if (startTime == 0) {
            startTime = System.currentTimeMillis() / 1000;
        }
        String tag = getIsTemp(context) ? "guest" : "normal";
        PlayTimeManager.getInstance().start(tag, uid, MessageProvider.getInstance().getConfig().playTimeInfo, startTime);
    }

    private void showAddictionDialog(RealNameConfig.AuthInfo authInfo, int mode) {

        // Login mode 2 logs the forced addiction scene, any other mode the unforced scene.
        if (MessageProvider.getInstance().getConfig().loginMode == 2) {
            EventLogger.getInstance().setScene("realname", EventLogger.EventScene.ADDICTION_FORCE);
        } else {
            EventLogger.getInstance().setScene("realname", EventLogger.EventScene.ADDICTION_UNFORCE);
        }
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");
        addictionDialog = new ChenmiDialog(this, context);
        addictionDialog.setTitle("实名认证");
        addictionDialog.setMessage(MessageProvider.getInstance().getMessage(2));
        addictionDialog.setCancelText("进入游戏试玩(3秒)");
        addictionDialog.setConfirmText("立即实名认证");
        addictionDialog.setCloseMode(2);
        // Close mode 2 by default; type 1 without visitor mode uses 1.
        if (getInstance().getType() == 1 && !MessageProvider.getInstance().isVisitorEnabled()) {
            addictionDialog.setCloseMode(1);
        }
        addictionDialog.show();

        //倒计时
        TrialCountdownTimer timer = new TrialCountdownTimer(this, 3000, 1000);
        timer.start();
    }


    void showPreAuthDialog(Context context, String authInfo) {
        // Shows the pending-verification text for three seconds; EnterGameCountdown receives the
        // dialog it counts down for.
        final AntiAddictionDialog dialog = new PreAuthDialog(this, context);
        dialog.setCloseMode(1);
        dialog.setTitle("实名认证").setMessage(authInfo);
        dialog.show();
        //倒计时
        EnterGameCountdown timer = new EnterGameCountdown(this, 3000, 1000, dialog);
        timer.start();
    }

    /**
     * The null check is on the argument, while most writes use the context stored by init; only
     * the adult flag is written through the argument.
     */
    public void refreshCache(Context context, RealNameConfig.AuthInfo authInfo) {
        if (context == null) {
            return;
        }
        // Pending is reset first so that only a status 2 answer leaves it set.
        MessageProvider.getInstance().setAuthPending(false);
        // Status 4 marks the uid as needing verification. A visitor login marks it visitor and
        // temporary, channel guests are always temporary, and otherwise the temporary flag is
        // cleared only if the user is not stored as a visitor.
        if (authInfo.status == 4) {
            saveNeedAuth(this.context, true);
            if (loginVisitor) { // 初始化设置了游客登陆
                saveIsVisitor(this.context, true);
                saveIsTemp(this.context, true);
            }
            if (MessageProvider.getInstance().isChannelGuestEnabled()) { // 渠道游客
                saveIsTemp(this.context, true);
            } else if (!loginVisitor && !getIsVisitor(this.context)) {
                saveIsTemp(this.context, false);
            }
        } else if (authInfo.status == 5) {
            saveNeedAuth(this.context, false);
            saveIsTemp(this.context, false);
            saveIsVisitor(this.context, false);
            savePreAuthing(this.context, false);// 清除登录预实名状态
            if (authInfo.age >= 18) {  // 成年
                saveIsAdult(context, true);
            }
        } else if (authInfo.status == 2) {
            MessageProvider.getInstance().setAuthPending(true);
        }

    }

    public void checkLoginRealName(RealNameCallback callBack) {
        // Relies on the context stored by init; the login result arrives through
        // LoginResultCallback built with this manager and the game callback.
        MessageProvider.getInstance().checkLogin(this.context, new LoginResultCallback(this, callBack));
    }

    /**
     * 充值前调用实名制判断流程
     */
    public void checkPayRealName(int mode, RealNameCallback callBack) {
        // Same as the login check but for payment; mode is carried into PayContinueCallback for
        // the later handlePayAuth decision.
        MessageProvider.getInstance().checkPay(this.context, new PayContinueCallback(this, mode, callBack));
    }

    /**
     * 关闭实名制相关弹出框
     */
    public void dismissAllDialog() {
        // An auto-dismiss event is logged only for dialogs still showing, but each field is
        // dismissed and cleared either way so later show calls start fresh.
        if (authDialog != null) {
            if (authDialog.isShowing()) {
                EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            authDialog.dismiss();
            authDialog = null;
        }
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                EventLogger.getInstance().logEventWithScene("realname", EventLogger.EventScene.CZ_LIMIT, EventLogger.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (addictionDialog != null) {
            if (addictionDialog.isShowing()) {
                if (MessageProvider.getInstance().getConfig().loginMode == 2) {
                    EventLogger.getInstance().logEventWithScene("realname", EventLogger.EventScene.ADDICTION_FORCE, EventLogger.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
                } else {
                    EventLogger.getInstance().logEventWithScene("realname", EventLogger.EventScene.ADDICTION_UNFORCE, EventLogger.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
                }
            }
            addictionDialog.dismiss();
            addictionDialog = null;
        }
    }

    private void handleChargeAuth(final Context context, Integer mode, int money, RealNameCallback realNameCallback) {
        // chargeLimit 1 asks the server whether the amount may be charged; any other value first
        // reloads auth info through PayAuthCallback.
        if (MessageProvider.getInstance().getConfig().chargeLimit == 1) {
            queryChargeRealName(context, mode, money, realNameCallback);
        } else {
            MessageProvider.getInstance().queryAuthInfo(context, new PayAuthCallback(this, realNameCallback, context, mode, money));
        }
    }

    public boolean isCustomRealName() {
        return customRealName;
    }

    public void setCustomRealName(boolean customRealName) {
        this.customRealName = customRealName;
    }

    /**
     * from must be non-null. Login uses mode 2 as forced; "chenmi" and "pay" use the login or pay
     * mode for unverified users and the modify scene once verified; any other source, such as
     * "assi" or "accountset", logs the generic scene.
     */
    public void setEventScene(String from, int mode) {
        if (from.equals("login")) {
            if (mode == 2) { // 强制实名制
                EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_LOGIN_FORCE);
            } else { // 非强制实名制
                EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_LOGIN_UNFORCE);
            }
        } else if (from.equals("chenmi")) {
            if (needAuth(context)) {
                if (MessageProvider.getInstance().getConfig().loginMode == 2) {
                    EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_ADDICTION_FORCE);
                } else {
                    EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_ADDICTION_UNFORCE);
                }
            } else {
                EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_MODIFY);
            }
        } else if (from.equals("pay")) {
            if (needAuth(context)) {
                if (MessageProvider.getInstance().getConfig().payMode == 2) {
                    EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_PAY_FORCE);
                } else {
                    EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_PAY_UNFORCE);
                }
            } else {
                EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_MODIFY);
            }
        } else {
            EventLogger.getInstance().setScene("realname", EventLogger.EventScene.REALNAME_ATHOR);
        }
    }

    public void showRealNameDialog(Context context, int mode, String from, int money, RealNameCallback
            callback) {
        // In custom mode the game draws its own UI and none of the logging or dialog code below
        // runs.
        if (isCustomRealName()) {
            showCustomRealNameUI(context, mode, from, money, callback);
        } else {
            setEventScene(from, mode);
            EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.SHOW, "");
            // The show event is logged even when no callback is given, but then no dialog appears.
            if (callback == null) {
                return;
            }
            if (authDialog != null) {
                authDialog.dismiss();
                authDialog = null;
            }
            authDialog = new RealNameInputDialog(this, context);
            authDialog.setDialogMode(mode);
            authDialog.setSource(from);
            // Payment sources always use dialog mode 1, overriding the mode set just above.
            if (from.equalsIgnoreCase("pay")) {
                authDialog.setDialogMode(1);
            }
            if (type == 0) {
                authDialog.setNewStyle(true);
            }
            authDialog.setCallback(new RealNameInputListener(this, context, from, mode, money, callback));
            authDialog.show();
        }
    }

    // 从账号设置显示实名制弹框
    public static void realNameFromAccountSet(Context context, RealNameCallback callBack) {
        // Static shortcut with source "assi" and mode 1.
        getInstance().showRealNameDialog(context, 1, "assi", 0, callBack);
    }

    /**
     * 接入方在账号设置界面时，调用此API显示实名认证的表单
     */
    public void showRealNameDialogFromAccountSet(Context context, RealNameCallback callBack) {
        // Same as realNameFromAccountSet but with source "accountset".
        getInstance().showRealNameDialog(context, 1, "accountset", 0, callBack);
    }

    // 自定义样式，通知游戏侧展示实名制信息ui界面
    public void showCustomRealNameUI(Context context, int mode, String from, int money, RealNameCallback callback) {
        Logger.info("==传进来的mode=" + mode);
        Map map = new HashMap<>();
        map.put("state", 101);
        map.put("mode", mode);
        map.put("from", from);
        map.put("money", money);
        map.put("callBack", callback);
        map.put("context", context);
        // The copy is taken before the pay override, so for a pay request with mode 2 the game is
        // sent mode 1 while customParams keeps 2 for cancelCustomRealName.
        customParams = new HashMap<>(map);
        if ("pay".equals(from)) {
            map.put("mode", 1);
        }
        if (this.callback != null) {
            this.callback.onCallBack(100, "自定义实现实名认证ui", map);
        }
    }

    public void submitCustomRealNameInfo(String name, String idNumber) {
        // Validation runs in a fixed order: empty name, empty id, name format, id check message,
        // then illegal id; each failure shows a toast and reports state 103 under code 100, and
        // only input passing every check is submitted.
        DialogParams params = new DialogParams().fromMap(customParams);
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(context, "请输入姓名");
            reportState(103, "name is null");
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.show(context, "请输入身份证号");
            reportState(103, "idnumber is null");
        } else if (!IdCardValidator.isValidName(name)) {
            ToastUtil.show(context, "请输入正确格式的姓名");
            reportState(103, "name format is err ");
        } else {
            String msg = IdCardValidator.checkIdCard(idNumber);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(context, msg);
                reportState(103, msg);
            } else if (IdCardValidator.isIllegalIdCard(idNumber)) {
                ToastUtil.show(context, "请输入正确的身份证号");
                reportState(103, "请输入正确的身份证号");
            } else {
                MessageProvider.getInstance().submitRealName(context, name, idNumber, new AuthSubmitCallback(this, params));
            }
        }
    }

    /**
     * Returns an empty string when nothing was saved for the current uid.
     */
    public static String getRealNameInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getString(realNameInfoKey + uid, "");
    }

    public static void saveRealNameInfo(Context context, String realNameInfo) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        // apply writes asynchronously, unlike the flag setters below which use commit and return
        // whether the write succeeded.
        sp.edit().putString(realNameInfoKey + uid, realNameInfo).apply();
    }

    public boolean isShowAwardTips() {
        return MessageProvider.getInstance().getConfig().award.showTips.equals("1");
    }

    public static boolean getIsNoWarn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(noWarnKey + uid, false);
    }

    public static boolean saveIsNoWarn(Context context, boolean isNoWarn) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.edit().putBoolean(noWarnKey + uid, isNoWarn).commit();
    }

    public static boolean getIsTemp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(tempKey + uid, false);
    }

    public static boolean saveIsTemp(Context context, boolean isTemp) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.edit().putBoolean(tempKey + uid, isTemp).commit();
    }

    public static boolean getIsVisitor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(visitorKey + uid, false);
    }

    public static boolean saveIsVisitor(Context context, boolean isVisitor) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.edit().putBoolean(visitorKey + uid, isVisitor).commit();
    }

    public static boolean getPreAuthing(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(preAuthingKey + uid, false);
    }

    public static boolean savePreAuthing(Context context, boolean preAuthing) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.edit().putBoolean(preAuthingKey + uid, preAuthing).commit();
    }

    public static boolean getIsAdult(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(adultKey + uid, false);
    }

    public static boolean saveIsAdult(Context context, boolean isAdult) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return sp.edit().putBoolean(adultKey + uid, isAdult).commit();
    }

    /**
     * Defaults to true, so a uid never seen before counts as needing verification.
     */
    public static boolean needAuth(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(needAuthKey + uid, true);
    }

    public static void saveNeedAuth(Context context, boolean needAuth) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE);
        preferences.edit().putBoolean(needAuthKey + uid, needAuth).commit();
    }

    /**
     * Returns "0" when verified or no guest case applies, "1" for a visitor login or stored
     * visitor, and "2" for a channel guest; the visitor checks win over the channel check.
     */
    public String getTempTag() {
        String str = "0";
        if (RealNameManager.needAuth(context)) {
            if (RealNameManager.loginVisitor) { // 登陆初始设置
                str = "1";
            } else if (RealNameManager.needAuth(context) && RealNameManager.getIsVisitor(context)) {
                str = "1";
            } else if (MessageProvider.getInstance().isChannelGuestEnabled()) {// 渠道开启了游客
                str = "2";
            }
        }
        return str;
    }

    /**
     * Gets the platform SDK singleton reflectively, scans its superclass's declared fields for the
     * first one of the user-listener type and calls onLogout on its value. If no such field exists
     * it returns without doing anything; reflection errors, including a null listener, are logged.
     */
    public void logoutFromFN() {
        try {
            Logger.info("chenMi", "防沉迷生效，调用蜂鸟logout接口");
            Class<?> clz = Class.forName("com.lanvelor.fnsdk.core.SsjjFNSDK");
            Object obj = clz.getDeclaredMethod("getInstance").invoke(null);
            Class<?> cl = Class.forName("com.lanvelor.fnsdk.core.listener.SsjjFNUserListener");
            Method m = cl.getDeclaredMethod("onLogout");
            Field[] fs = clz.getSuperclass().getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];
                if ("com.lanvelor.fnsdk.core.listener.SsjjFNUserListener".equals(f.getType().getName())) {
                    f.setAccessible(true);
                    m.invoke(f.get(obj));
                    Logger.info("chenMi", "反射回到游戏界面");
                    return;
                }
            }
        } catch (Exception e) {
            Logger.error("chenMi", "反射出错:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setChenMiListener(IPlayChenMiListener listener) {
        // The listener is held by PlayTimeManager, not by this class.
        PlayTimeManager.getInstance().setListener(listener);
    }

    public void setRealNameProvider(IRealNameDataProvider provider) {
        // Also kept here so a later init can pass it to PlayTimeManager.
        this.dataProvider = provider;
        MessageProvider.getInstance().setDataProvider(provider);
    }

    /**
     * Resumes both the play timer and the heartbeat with the host activity.
     */
    public void onResume() {
        PlayTimeManager.getInstance().resume();
        HeartbeatManager.getInstance().onResume();
    }

    public void onPause() {
        PlayTimeManager.getInstance().pause();
        HeartbeatManager.getInstance().onPause();
    }

    /**
     * Resumes only the play timer, leaving the heartbeat as it is.
     */
    final void onChenMiResume() {
        PlayTimeManager.getInstance().resume();
    }

    /**
     * Also called at the start of init to discard the previous session's dialogs and timer.
     */
    public void release() {
        dismissAllDialog();
        PlayTimeManager.getInstance().stop();
    }



    public String getUid() {
        return uid;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void cancelCustomRealName() {
        // Does nothing without a pending custom request; clearing customParams makes a second
        // cancel a no-op.
        if (customParams == null) return;
        DialogParams params = new DialogParams().fromMap(customParams);
        customParams = null;
        EventLogger.getInstance().logEvent("realname", EventLogger.EventAction.LATER_CLICK, "");
        if ("pay".equalsIgnoreCase(params.from)) {
            // A forced pay request (mode 2) or a charge-limited config blocks payment. Unverified
            // guests get the guide, other unverified users the reminder with message 7, and
            // verified users are refused with STATE_AGE_NOT_ALLOW_PAY; an unforced request is
            // allowed.
            if (2 == params.mode || MessageProvider.getInstance().getConfig().chargeLimit == 1) {
                if (needAuth(context)) {
                    // 游客显示引导提示
                    if (getIsTemp(context)) {
                        showPayGuideDialog(context, params.mode, params.money, "pay", params.callBack);
                    } else {
                        String tip = MessageProvider.getInstance().getMessage(7);
                        String title = "充值失败";
                        showChargeReminder(context, params.mode, params.money, title, tip, params.callBack);
                    }
                } else {
                    if (params.callBack != null) {
                        params.callBack.onSuccess(STATE_AGE_NOT_ALLOW_PAY);
                    }
                }
            } else {
                if (params.callBack != null) {
                    params.callBack.onSuccess(STATE_ALLOW_PAY);
                }
            }
        } else if ("chenmi".equalsIgnoreCase(params.from)) {
            if (params.callBack != null) {
                params.callBack.onSuccess(CHEN_MI_CANCEL_REAL_NAME);
            }
        } else if ("login".equalsIgnoreCase(params.from)) {
            if (params.callBack != null) {
                params.callBack.onSuccess(LOGIN_REAL_NAME_CANCEL);
            }
        }
    }

    public void sendCreateRoleEvent() {
        // Each event helper forwards to HeartbeatManager with a null argument.
        HeartbeatManager.getInstance().sendCreateRoleEvent(null);
    }

    public void sendOpenEvent(Context context) {
        HeartbeatManager.getInstance().sendOpenEvent(context, null);
    }

    public void sendLoginFinishEvent() {
        HeartbeatManager.getInstance().sendLoginFinishEvent(null);
    }

    public void sendRealNameFinishEvent() {
        HeartbeatManager.getInstance().sendRealNameFinishEvent(null);
    }

    public void sendEnterGameEvent() {
        HeartbeatManager.getInstance().sendEnterGameEvent(null);
    }

    // 通过反射调用SDK切换账号
    final void switchUserInSdk() {

        // Only type 0 switches accounts; it calls switchUser(Context) on the SDK singleton
        // reflectively, and any failure is printed and ignored.
        if (type == 0) {
            try {
                Class<?> clz = Class.forName("com.welvaren.sdk.WelvarenSDK");
                Object obj = clz.getMethod("getInstance").invoke(clz);
                Method ms = clz.getMethod("switchUser", Context.class);
                if (ms != null) {
                    ms.invoke(obj, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
