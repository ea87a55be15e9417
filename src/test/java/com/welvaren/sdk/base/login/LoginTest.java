package com.welvaren.sdk.base.login;

import android.os.Bundle;
import android.os.Looper;

import com.lanvelor.common.realname.RealNameManager;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityHost;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.quick.QuickLoginHelper;
import com.welvaren.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** What the game's login listener heard: "complete <username> <suid>", "cancel", "error <message>". */
    private final List<String> heard = new ArrayList<String>();
    /**
     * The bundle of the latest completed login, for values beyond username and suid.
     */
    private Bundle values;

    private final WelvarenDialogListener game = new WelvarenDialogListener() {
        @Override
        public void onComplete(Bundle bundle) {
            values = bundle;
            heard.add("complete " + bundle.getString("username") + " " + bundle.getString("suid"));
        }

        @Override
        public void onError(DialogError e) {
            heard.add("error " + e.getMessage());
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            heard.add("error " + e.getMessage());
        }
    };

    private static GameServer server() throws Exception {
        return GameServer.start(RuntimeEnvironment.getApplication());
    }

    /** Starts the game and shows the login as the facade does. */
    private MainActivity authorize() throws Exception {
        MainActivity activity = Game.start().get();
        // screens move with the clock, as in the Unity host: a message shows for a while
        ShadowChoreographer.setPaused(true);
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        // Logging out first keeps an account left by an earlier test from being logged in
        // automatically.
        LoginController.getInstance().logout();
        // Set before authorize so the real-name check runs after login; the first test expects its
        // prompt.
        Game.server.realNameSettings.put("initialization", 1);
        LoginController.getInstance().authorize(activity, game);
        settle();
        return activity;
    }

    /** Shows the login on a device whose SIM has this number (null: none), as the carriers' stand-ins read it. */
    private MainActivity authorize(String phone) throws Exception {
        if (phone == null) {
            // Without the property the device counts as having no SIM, so the one-click page stays
            // hidden.
            System.clearProperty("sim.phone");
        } else {
            System.setProperty("sim.phone", phone);
        }
        return authorize();
    }

    /** Runs the main looper and its clock until the server's answers have arrived. */
    private static void settle() throws Exception {
        shows(null);
    }

    /** Whether the text shows on the top window within a second (a message shows for a while, then fades). */
    private static boolean shows(String text) throws Exception {
        // 40 rounds of 25 ms move the clock one second; checking each round catches a message
        // before it fades.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Brings the host's view of the top window up to date before reading it.
            UnityHost.follow();
            if (text != null && UnityHost.screen().contains(text)) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    private static void sendCode(String phone) throws Exception {
        UnityHost.type("输入手机号", phone);
        UnityHost.tap("获取验证码");
        // Passing the screen as the message shows what was up when the text failed to appear.
        assertTrue(UnityHost.screen(), shows("验证码已经发送到您的手机，请及时查收"));
    }

    private static void submitCode(String code) throws Exception {
        UnityHost.type("输入短信验证码", code);
        UnityHost.tap("提交登录");
        settle();
    }

    /** Ticks the carrier's terms and logs in on the one-click page. */
    private static void logInOnOneClickPage() throws Exception {
        UnityHost.tap("ct_auth_privacy_checkbox");
        UnityHost.tap("本机号码一键登录");
        settle();
    }

    @After
    public void stopRealName() throws Exception {
        // The SIM number, the real-name manager and the captcha switch all outlive a test, so each
        // is reset here.
        System.clearProperty("sim.phone");
        RealNameManager.getInstance().release();
        server().captchaOnSms = false;
    }

    @Test
    public void phoneLoginGivesTheGameTheAccountAndStartsTheRealNameCheck() throws Exception {
        Map<String, String> account = server().addAccount("phone-login", "13900000001");
        MainActivity activity = authorize();
        sendCode("13900000001");
        submitCode(Game.server.smsCodes.get("13900000001"));

        assertEquals("[complete phone-login " + account.get("uid") + "]", heard.toString());
        assertEquals(account.get("token"), values.getString("access_token"));
        assertTrue(LoginController.getInstance().isLoggedIn());
        assertEquals("13900000001", AccountStore.getPhone(activity, "phone-login"));
        assertTrue(shows("请输入身份证号码"));
    }

    @Test
    public void wrongCodeKeepsTheDialogAndAnUnboundPhoneGetsNoCode() throws Exception {
        server().addAccount("wrong-code", "13900000002");
        authorize();
        UnityHost.type("输入手机号", "13900000003");
        UnityHost.tap("获取验证码");
        assertTrue(shows("您输入的手机号还没绑定"));
        assertFalse(Game.server.smsCodes.containsKey("13900000003"));

        sendCode("13900000002");
        // Submits any code but the one sent: "111111" when the real code happens to be "000000".
        submitCode("000000".equals(Game.server.smsCodes.get("13900000002")) ? "111111" : "000000");
        assertTrue(shows("短信验证码错误，请重新输入"));
        assertTrue(UnityHost.screen().contains("提交登录"));
        // A wrong code is also passed to the game's listener as an error, while the dialog stays
        // open.
        assertEquals("[error 短信验证码错误，请重新输入]", heard.toString());
        assertFalse(LoginController.getInstance().isLoggedIn());
    }

    @Test
    public void guestLoginIsListedAndLogsInTheSameAccountAgain() throws Exception {
        MainActivity activity = authorize();
        UnityHost.tap("其他帐号登录");
        settle();
        UnityHost.tap("游客登录");
        settle();
        String guest = values.getString("username");
        assertEquals("1", Game.server.accounts.get(guest).get("temp"));

        LoginController.getInstance().logout();
        LoginController.getInstance().authorize(activity, game);
        settle();
        UnityHost.tap("其他帐号登录");
        settle();
        // Once a guest exists, the list shows that guest in place of a new guest login.
        assertFalse(UnityHost.screen().contains("游客登录"));
        UnityHost.tap("游客" + guest);
        settle();
        String login = "complete " + guest + " " + Game.server.accounts.get(guest).get("uid");
        // Both logins give the game the same username and suid.
        assertEquals("[" + login + ", " + login + "]", heard.toString());
    }

    @Test
    public void storedAccountWhoseStateNoLongerHoldsIsSentToPhoneLogin() throws Exception {
        Map<String, String> account = server().addAccount("stale-state", "13900000004");
        MainActivity activity = authorize();
        sendCode("13900000004");
        submitCode(Game.server.smsCodes.get("13900000004"));
        // Changing the state on the server makes the stored login stale without the client
        // knowing.
        account.put("state", "changed elsewhere");

        LoginController.getInstance().authorize(activity, game);
        settle();
        UnityHost.tap("其他帐号登录");
        settle();
        UnityHost.tap("帐号139****0004");
        settle();
        // Only the first login reached the game; the stale pick opens phone login with the masked
        // number filled in.
        assertEquals(1, heard.size());
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"139****0004\""));
        assertTrue(UnityHost.screen().contains("提交登录"));
    }

    @Test
    public void captchaImageShowsAWrongAnswerReloadsItTheRightOneSendsTheCode() throws Exception {
        server().addAccount("captcha", "13900000005");
        authorize();
        Game.server.captchaOnSms = true;
        UnityHost.type("输入手机号", "13900000005");
        UnityHost.tap("获取验证码");
        settle();
        String screen = UnityHost.screen();
        assertTrue(screen, screen.contains("field \"图形验证码\""));
        // While the captcha is open no code request may have started.
        assertFalse(screen, screen.contains("正在获取验证码...") || screen.contains("重新获取验证码"));
        String first = Game.server.captchas.keySet().iterator().next();

        UnityHost.type("图形验证码", "0000");
        UnityHost.tap("提交验证码");
        assertTrue(shows("验证码错误，请输入新的验证码"));
        // A wrong answer drops the old captcha and issues exactly one new one, and still sends no
        // code.
        assertFalse(Game.server.captchas.containsKey(first));
        assertEquals(1, Game.server.captchas.size());
        assertFalse(Game.server.smsCodes.containsKey("13900000005"));

        UnityHost.type("图形验证码", Game.server.captchas.values().iterator().next());
        UnityHost.tap("提交验证码");
        assertTrue(shows("验证成功，请输入新的短信验证码"));
        assertTrue(Game.server.smsCodes.containsKey("13900000005"));
        assertTrue(UnityHost.screen().contains("提交登录"));
    }

    @Test
    public void logoutForgetsTheAccountAndSwitchUserShowsTheLoginWhoseCloseCancels() throws Exception {
        MainActivity activity = authorize();
        UnityHost.tap("其他帐号登录");
        settle();
        UnityHost.tap("游客登录");
        settle();
        String guest = values.getString("username");
        assertTrue(LoginController.getInstance().isLoggedIn());

        LoginController.getInstance().logout();
        assertFalse(LoginController.getInstance().isLoggedIn());
        // Logout clears the current account but keeps it first in the list of known accounts.
        assertEquals("", LoginManager.getInstance().getCurrentAccount().account);
        assertEquals(guest, LoginManager.getInstance().getAccountList().get(0).account);

        WelvarenSDK.getInstance().switchUser(activity);
        settle();
        assertTrue(UnityHost.screen().contains("提交登录"));
        UnityHost.tap("返回");
        settle();
        // Closing the login opened by switchUser tells the game its login was cancelled.
        assertEquals("cancel", heard.get(heard.size() - 1));
    }

    @Test
    public void oneClickLoginGivesTheGameTheAccountOfThePhone() throws Exception {
        authorize("13300001111");
        UnityHost.tap("同意");
        settle();
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"133****1111\""));

        logInOnOneClickPage();
        assertEquals("[complete sj13300001111 " + Game.server.accounts.get("sj13300001111").get("uid") + "]", heard.toString());
        assertTrue(LoginController.getInstance().isLoggedIn());
    }

    @Test
    public void quickLoginHelperFindsTheLibraryItCallsAndOpensTheOneClickPage() throws Exception {
        MainActivity activity = authorize("13300004444");
        QuickLoginHelper helper = new QuickLoginHelper();
        helper.init(activity);
        settle();
        helper.setProtocolShown(true);
        // The protocol is marked shown so login goes straight to the one-click page.
        helper.login(activity, null);
        settle();
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"133****4444\""));
    }

    @Test
    public void withoutSimTheOneClickPageStaysHiddenAndPhoneLoginRemains() throws Exception {
        authorize(null);
        String screen = UnityHost.screen();
        assertTrue(screen, screen.contains("输入手机号"));
        assertFalse(screen, screen.contains("同意") || screen.contains("本机号码一键登录"));
    }

    @Test
    public void severalAccountsOnThePhoneLetThePlayerPickOne() throws Exception {
        server().addAccount("phone-a", "13300002222");
        Map<String, String> picked = server().addAccount("phone-b", "13300002222");
        authorize("13300002222");
        UnityHost.tap("同意");
        settle();
        logInOnOneClickPage();
        // With two accounts on one number a picker appears and nothing is sent to the game until
        // one is chosen.
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("phone-a"));

        UnityHost.tap("phone-b");
        settle();
        assertEquals("[complete phone-b " + picked.get("uid") + "]", heard.toString());
    }

    @Test
    public void oneClickConsentIsAskedOnceAndSmsSwitchLeavesPhoneLogin() throws Exception {
        authorize("13300003333");
        UnityHost.tap("同意");
        settle();
        UnityHost.tap("短信验证登录");
        settle();
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("输入手机号"));
        // Switching to SMS login sends nothing to the game.
        assertEquals("[]", heard.toString());

        authorize("13300003333");
        // The consent given earlier is kept, so the second login goes straight to the one-click
        // page.
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"133****3333\""));
    }
}
