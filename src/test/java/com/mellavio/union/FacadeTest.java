package com.mellavio.union;

import android.content.Intent;
import android.os.Process;
import android.util.SparseArray;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.unity3d.player.UnityHost;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.support.panel.AssistantTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's jobs from the start: MainActivity as the Unity scripts call it, the screens worked as a player does. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {

    private MainActivity activity;

    private MainActivity start() throws Exception {
        activity = Game.start().get();
        // "Driver" is the Unity object that receives the SDK callbacks in these tests.
        activity.init("Driver");
        // Set after Game.start; newAccountInForcedModeIsShownTheRealNameFormAfterLogin overrides
        // "initialization" after start and still gets the forced form.
        Game.server.realNameSettings.put("initialization", 1);
        Game.server.realNameSettings.put("ban_time", "");
        return activity;
    }

    /** A player with a verified adult account (or a new one when verified is false) logs in by phone. */
    private Map<String, String> login(String name, String phone, boolean verified) throws Exception {
        // Real-name records are keyed by the account's token; without one the account counts as
        // new.
        Map<String, String> account = Game.server.addAccount(name, phone);
        if (verified) {
            Map<String, String> realName = new LinkedHashMap<String, String>();
            realName.put("status", "5");
            realName.put("age", "30");
            Game.server.realNames.put(account.get("token"), realName);
        }
        // Each settle lets the dialog and its requests finish before the next step; labels must
        // match the screen text exactly.
        activity.login();
        Game.settle();
        UnityHost.type("输入手机号", phone);
        UnityHost.tap("获取验证码");
        Game.settle();
        // The code is only known to the server after "获取验证码" has been tapped and settled.
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get(phone));
        UnityHost.tap("提交登录");
        Game.settle();
        return account;
    }

    private static int count(String gameObject, String method) {
        int n = 0;
        // The message list is locked on itself while read.
        synchronized (com.unity3d.player.UnityPlayer.messages) {
            for (String line : com.unity3d.player.UnityPlayer.messages) {
                // The trailing space keeps one method name from matching a longer one that starts
                // with it.
                n += line.startsWith("UnitySendMessage " + gameObject + " " + method + " ") ? 1 : 0;
            }
        }
        return n;
    }

    @After
    public void stopRealName() {
        // RealNameManager is a singleton, so its state is released between tests.
        RealNameManager.getInstance().release();
    }

    @Test
    public void startInitialisesTheSdkAndLogsTheOpen() throws Exception {
        Game.start();
        assertNotNull(Game.received("Driver", FnSdkUnityFunction.FnSdkInitSuccess));
        assertNull(Game.received("Driver", FnSdkUnityFunction.FnSdkInitFailed));
        assertTrue(Game.server.events("/fn/log", "appOpen").size() > 0);
        boolean opened = false;
        // A copy is iterated because the server may add stats while this loop runs.
        for (Map<String, String> stat : new ArrayList<Map<String, String>>(Game.server.stats)) {
            opened |= "game".equals(stat.get("category")) && "open".equals(stat.get("action"));
        }
        assertTrue(opened);
    }

    @Test
    public void loginShowsTheDialogClosingCancelsAndAPhoneLoginGivesTheUser() throws Exception {
        start();
        activity.login();
        Game.settle();
        assertTrue(UnityHost.screen().contains("帐号登录"));
        UnityHost.tap("返回");
        Game.settle();
        // Leaving the login dialog reports a cancel to the game.
        assertNotNull(Game.received("Driver", "OnCancel"));

        login("facade-login", "13900000301", true);
        String json = Game.received("Driver", "OnComplete");
        assertTrue(json, json.contains("\"suid\":\"" + Game.server.accounts.get("facade-login").get("uid") + "\"")
                && json.contains("\"username\":\"facade-login\"") && json.contains("\"access_token\"")
                && json.contains("\"fnpid\""));
    }

    @Test
    public void switchAccountLogsOutAndLogsTheNewAccountIn() throws Exception {
        start();
        login("facade-old", "13900000302", true);
        // The second account exists on the server before the switch, so its phone can log in.
        Map<String, String> other = Game.server.addAccount("facade-new", "13900000303");
        activity.switchAccount();
        Game.settle();
        assertNotNull(Game.received("Driver", FnSdkUnityFunction.LoginOutSuccess));
        assertFalse(Welvaren.getInstance().isLogin());
        UnityHost.tap("其他帐号登录");
        Game.settle();
        // From the account list, adding another account leads to the phone form.
        UnityHost.tap("添加其它帐号");
        Game.settle();
        UnityHost.type("输入手机号", "13900000303");
        UnityHost.tap("获取验证码");
        Game.settle();
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get("13900000303"));
        UnityHost.tap("提交登录");
        Game.settle();
        // One OnComplete for the old account and one for the new.
        assertEquals(2, count("Driver", "OnComplete"));
        assertTrue(lastComplete().contains("\"suid\":\"" + other.get("uid") + "\""));
    }

    private static String lastComplete() {
        String last = "";
        synchronized (com.unity3d.player.UnityPlayer.messages) {
            for (String line : com.unity3d.player.UnityPlayer.messages) {
                // Keeps the last matching line, the newest login.
                last = line.contains(" OnComplete ") ? line : last;
            }
        }
        return last;
    }

    @Test
    public void newAccountInForcedModeIsShownTheRealNameFormAfterLogin() throws Exception {
        start();
        // Changed after start but before login, so the forced mode applies to this login.
        Game.server.realNameSettings.put("initialization", 2);
        login("facade-realname", "13900000304", false);
        String screen = UnityHost.screen();
        // In forced mode the ID form must offer no way to postpone it.
        assertTrue(screen, screen.contains("请输入身份证号码") && !screen.contains("稍后认证"));
    }

    @Test
    public void chargeCreatesTheOrdersAndTheGameHearsFailureSuccessAndCancel() throws Exception {
        start();
        login("facade-pay", "13900000305", true);
        // Orders counted before charge, so the charge must add at least one.
        int fnOrders = Game.server.orders.size();
        activity.charge("gem6", 1, "6元宝", "6", "s1", "1", "x");
        Game.settle();
        assertTrue(Game.server.orders.size() > fnOrders);
        UnityHost.tap("确定充值");
        Game.settle();
        // The first confirm fails; closing the pay screen afterwards reports a cancel.
        assertNotNull(Game.received("Driver", FnSdkUnityFunction.FnSdkPayFailed));
        UnityHost.tap("关闭");
        Game.settle();
        assertNotNull(Game.received("Driver", FnSdkUnityFunction.FnSdkPayCancel));

        activity.charge("gem6", 1, "6元宝", "6", "s1", "1", "x");
        Game.settle();
        int before = Game.server.orders.size();
        UnityHost.tap("发送短信充值");
        // The SMS order is made off the test thread; poll up to 100 × 20 ms = 2 s for it.
        for (int i = 0; i < 100 && Game.server.orders.size() == before; i++) {
            Thread.sleep(20);
        }
        // The new order is found by its index, which requires the server's orders to keep
        // insertion order.
        String smsOrder = new ArrayList<String>(Game.server.orders.keySet()).get(before);
        Game.server.markPaid(smsOrder);
        // Payment is noticed by later polling, so settle up to 40 times until success arrives.
        for (int i = 0; i < 40 && Game.received("Driver", FnSdkUnityFunction.FnSdkPaySuccess) == null; i++) {
            Game.settle();
        }
        assertNotNull(Game.received("Driver", FnSdkUnityFunction.FnSdkPaySuccess));
        assertTrue(Game.server.orders.get(smsOrder).get("callback_info").contains("SSJJx"));
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndExitEndsIt() throws Exception {
        start();
        activity.exitSdk();
        Game.settle();
        assertTrue(UnityHost.screen().contains("确定要退出游戏吗？"));
        UnityHost.tap("取消");
        Game.settle();
        assertFalse(activity.isFinishing());
        activity.exitSdk();
        Game.settle();
        UnityHost.tap("退出");
        Game.settle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updateWithoutNewerVersionTellsTheGameOnce() throws Exception {
        start();
        activity.setUpdateCallBack("Updater");
        activity.updateVersion();
        Game.settle();
        // Exactly one answer, with no repeat.
        assertEquals(1, count("Updater", "OnNotNewVersion"));
    }

    @Test
    public void afterLoginTheGameGetsTheAssistantsItemsAndOpensThemAndTheUserCentreShowsThePanel() throws Exception {
        start();
        login("facade-assistant", "13900000306", true);
        // The panel appears only after the user centre is opened.
        assertFalse(UnityHost.screen().contains("公告"));
        final List<Object> heard = new ArrayList<Object>();
        SsjjFNSDK.getInstance().invoke(activity, "4399CheckAssiFupportFunc", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                heard.add(code + " " + msg);
                heard.add(params.getObj("4399_api_assi_funcs"));
            }
        });
        Game.settle();
        assertEquals("1 获取支持菜单列表成功", heard.get(0));
        SparseArray<?> funcs = (SparseArray<?>) heard.get(1);
        assertEquals(4, funcs.size());
        // The two items opened below must be among those returned.
        assertTrue(funcs.get(3006) != null && funcs.get(2003) != null);

        activity.ShowUserCenterForCW();
        Game.settle();
        assertTrue(UnityHost.screen().contains("公告"));
        SsjjFNParams item = new SsjjFNParams();
        item.addObj("4399_api_assi_funcs", 3006);
        SsjjFNSDK.getInstance().invoke(activity, "4399AssiSupportFunc", item, null);
        Game.settle();
        // Item 3006 opens a dialog whose web view loads the gift page under the API base URL.
        assertEquals(LoginController.apiBaseUrl + "gift/home",
                AssistantTest.loadedUrl(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        item.addObj("4399_api_assi_funcs", 2003);
        SsjjFNSDK.getInstance().invoke(activity, "4399AssiSupportFunc", item, null);
        Game.settle();
        assertTrue(UnityHost.screen().contains("text \"客服中心\""));
    }

    @Test
    public void gameLogsReachTheServerWithTheirValues() throws Exception {
        start();
        Map<String, String> account = login("facade-logs", "13900000307", true);
        activity.sendLoginLog("r1");
        activity.enterGameLog("s7", "七区", "r1", "hero", "12");
        activity.createRoleLog("hero", "r1");
        activity.roleLevelLog("13", "0");
        Game.settle();
        assertEquals(account.get("uid"), Game.server.events("/fn/log", "loginFinish").get(0).get("uid"));
        assertEquals("s7", Game.server.events("/fn/log", "selectServer").get(0).get("serverId"));
        assertEquals("hero", Game.server.events("/fn/log", "createRole").get(0).get("roleName"));
        assertEquals("13", Game.server.events("/fn/log", "roleLevel").get(0).get("level"));
        String stats = Game.server.stats.toString();
        // Role data reach the stats as one label joined with "|".
        assertTrue(stats, stats.contains("label=r1|hero|12|s7|七区") && stats.contains("label=r1|hero,")
                && stats.contains("action=role_level, label=13"));
    }

    @Test
    public void specialCallsShareUploadGiftcodeAndCustomRealName() throws Exception {
        start();
        login("facade-special", "13900000308", false);
        final List<String> heard = new ArrayList<String>();
        SsjjFNListener listener = new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                // Some callbacks pass null params, hence the check.
                heard.add(code + " " + msg + (params == null ? "" : " " + params.get("state")));
            }
        };
        SsjjFNParams share = new SsjjFNParams();
        share.put("4399_param_share_item_title", "来玩");
        share.put("4399_param_share_item_desc", "好游戏");
        share.put("4399_param_share_item_link", "https://game.example/s");
        // With is_add_params "true" the shared link gets client_id and uid appended.
        share.put("4399_param_share_item_is_add_params", "true");
        SsjjFNSDK.getInstance().invoke(activity, "4399Share", share, listener);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser; the shared text sits in the wrapped EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://game.example/s?client_id=") && text.contains("uid="));

        File picture = new File(activity.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        SsjjFNParams upload = new SsjjFNParams();
        upload.addObj("4399_param_upload_picture", picture.getPath());
        SsjjFNSDK.getInstance().invoke(activity, "4399UploadPictureFunc", upload, listener);

        SsjjFNParams giftcode = new SsjjFNParams();
        giftcode.put("4399_param_giftcode_value", "GIFT7");
        giftcode.put("4399_param_giftcode_roleName", "hero");
        giftcode.put("4399_param_giftcode_serverId", "s7");
        SsjjFNSDK.getInstance().invoke(activity, "4399GiftcodeUpload", giftcode, listener);
        Game.settle();
        assertEquals("GIFT7", Game.server.giftcodes.get(Game.server.giftcodes.size() - 1).get("code"));

        SsjjFNParams custom = new SsjjFNParams();
        // With the SDK dialog turned off, the game submits name and ID itself through
        // submitCustomRealNameInfo.
        custom.putObj("isUseSDKRealNameDialog", Boolean.FALSE);
        SsjjFNSDK.getInstance().invoke(activity, "4399SetRealNameListener", custom, listener);
        SsjjFNParams submit = new SsjjFNParams();
        submit.put("name", "王五");
        submit.put("idNumber", "110105199003071239");
        SsjjFNSDK.getInstance().invoke(activity, "submitCustomRealNameInfo", submit, listener);
        Game.settle();
        assertTrue(heard.toString(), heard.contains("1 分享成功") && heard.contains("1 上传成功")
                && heard.contains("100 认证成功 102"));
        boolean uploaded = false;
        for (String h : heard) {
            // A successful upload answers "1 " and the URL, which must be a picture the server
            // stored.
            uploaded |= h.startsWith("1 " + "http") && Game.server.pictures.containsKey(h.substring(2));
        }
        assertTrue(heard.toString(), uploaded);
        // Custom real-name mode is switched back so it does not affect later tests.
        RealNameManager.getInstance().setCustomRealName(false);
    }

    @Test
    public void qrLoginScansAndConfirmsThePcsCodeAndRefusesAnUnknownOne() throws Exception {
        start();
        login("facade-qr", "13900000309", true);
        final List<String> heard = new ArrayList<String>();
        SsjjFNListener listener = new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                heard.add(code + " " + msg);
            }
        };
        // The code is a URL whose ticket parameter keys the server's QR records.
        String code = Game.server.newQrCode();
        SsjjFNParams scan = new SsjjFNParams();
        scan.put("4399_param_qrc_url", code);
        SsjjFNSDK.getInstance().invoke(activity, "4399LoginByQRCodeFunc", scan, listener);
        Game.settle();
        SsjjFNSDK.getInstance().invoke(activity, "4399ConfirmQRCodeLoginFunc", null, listener);
        Game.settle();
        assertEquals("confirmed:facade-qr", Game.server.qrCodes.get(android.net.Uri.parse(code).getQueryParameter("ticket")));
        // A ticket the server does not know must be refused.
        scan.put("4399_param_qrc_url", code.replaceAll("ticket=.*", "ticket=gone"));
        SsjjFNSDK.getInstance().invoke(activity, "4399LoginByQRCodeFunc", scan, listener);
        Game.settle();
        // Scan and confirm both answer 1 with an empty message; the unknown ticket answers 0.
        assertEquals("[1 , 1 , 0 二维码已失效]", heard.toString());
    }
}
