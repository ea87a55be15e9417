package com.welvaren.sdk.support.account;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.lanvelor.common.realname.RealNameManager;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityHost;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.AccountStore;
import com.welvaren.sdk.base.login.LoginCodes;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** A game listener that writes down what it hears: "complete key=value ...", "cancel", "error message". */
    private static class Heard implements WelvarenDialogListener {
        final List<String> said = new ArrayList<String>();

        @Override
        public void onComplete(Bundle values) {
            StringBuilder line = new StringBuilder("complete");
            // Keys are sorted through a TreeSet so the line does not depend on the Bundle's order.
            // Each value is read as a string.
            for (String key : new TreeSet<String>(values.keySet())) {
                line.append(' ').append(key).append('=').append(values.getString(key));
            }
            said.add(line.toString());
        }

        @Override
        public void onError(DialogError e) {
            said.add("error " + e.getMessage());
        }

        @Override
        public void onCancel() {
            said.add("cancel");
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            said.add("error " + e.getMessage());
        }
    }

    private final Heard settings = new Heard();
    private final Heard giftcode = new Heard();

    /** Starts the game with the real-name check in this login mode (0 off). */
    private MainActivity start(int realNameMode) throws Exception {
        MainActivity activity = Game.start().get();
        ShadowChoreographer.setPaused(true);
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        LoginController.getInstance().logout();
        // Mode 0 turns the real-name check off and 1 turns it on. The phone logins here use 1.
        Game.server.realNameSettings.put("initialization", realNameMode);
        return activity;
    }

    /** Logs in with a new account bound to this phone, already verified for real-name. */
    private MainActivity loginWithPhone(String name, String phone) throws Exception {
        MainActivity activity = start(1);
        Map<String, String> account = Game.server.addAccount(name, phone);
        Map<String, String> realName = new LinkedHashMap<String, String>();
        // Unlike the unverified-account test, this entry lets the login finish without the
        // real-name prompt.
        realName.put("status", "5");
        realName.put("age", "30");
        Game.server.realNames.put(account.get("token"), realName);
        LoginController.getInstance().authorize(activity, new Heard());
        settle();
        sendCode(phone);
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get(phone));
        UnityHost.tap("提交登录");
        settle();
        assertTrue(LoginController.getInstance().isLoggedIn());
        return activity;
    }

    /** Opens the account settings as ActionDispatcher does for "showAccountSetNew" (a logged-in account). */
    private void openSettings(Context context) throws Exception {
        // Settings are opened only for a logged-in account.
        assertTrue(LoginController.getInstance().isLoggedIn());
        AccountManager.getInstance().showAccountSet(context, settings);
        // The gift code callback is set after showAccountSet. The bind test expects it to hear one
        // complete with no values.
        AccountManager.getInstance().setGiftcodeCallback(giftcode);
        settle();
    }

    private static void settle() throws Exception {
        // With no text to find, this runs all 40 passes, which is 1 s of looper time.
        shows(null);
    }

    /** Whether the text shows on the top window within a second (a message shows for a while, then fades). */
    private static boolean shows(String text) throws Exception {
        // Checks after every 25 ms step because a message disappears after a while. Returns true
        // the first time the text is seen.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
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
        assertTrue(UnityHost.screen(), shows("验证码已经发送到您的手机，请及时查收"));
    }

    @After
    public void stopRealName() {
        RealNameManager.getInstance().release();
    }

    @Test
    public void guestBindsAPhoneWithTheCodeAndTheGameHearsTheNumber() throws Exception {
        MainActivity activity = start(0);
        LoginController.getInstance().authorize(activity, new Heard());
        settle();
        UnityHost.tap("其他帐号登录");
        settle();
        UnityHost.tap("游客登录");
        settle();
        String guest = LoginManager.getInstance().getCurrentAccount().account;
        openSettings(activity);
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"未绑定\""));
        UnityHost.tap("手机号");
        settle();

        // Removing any old code first lets containsKey below prove that no code was sent for a
        // number that is already bound.
        Game.server.smsCodes.remove("13800138000");
        UnityHost.type("输入手机号", "13800138000");
        UnityHost.tap("获取验证码");
        assertTrue(shows("已经被绑定"));
        assertFalse(Game.server.smsCodes.containsKey("13800138000"));

        sendCode("13900000101");
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get("13900000101"));
        UnityHost.tap("提交绑定");
        settle();
        assertEquals("13900000101", Game.server.accounts.get(guest).get("phone"));
        assertEquals("13900000101", AccountStore.getPhone(activity, guest));
        // The settings listener hears the bound number unmasked.
        assertTrue(settings.said.toString(), settings.said.contains("complete action=bindSuccess phoneNumber=13900000101"));
        assertEquals("[complete]", giftcode.said.toString());
    }

    @Test
    public void changingThePhoneUnbindsTheOldOneRebindsTheNewOneAndRestarts() throws Exception {
        MainActivity activity = loginWithPhone("change-phone", "13900000201");
        openSettings(activity);
        // The phone is shown masked as the first 3 digits, 4 stars and the last 4, so 13900000201
        // becomes 139****0201.
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"139****0201\""));
        UnityHost.tap("手机号");
        settle();
        UnityHost.tap("确定");
        settle();

        // Changing first needs a code sent to the old phone, with no number typed. Only then is
        // the new phone bound.
        UnityHost.tap("获取验证码");
        assertTrue(UnityHost.screen(), shows("验证码已经发送到您的手机，请及时查收"));
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get("13900000201"));
        UnityHost.tap("下一步");
        settle();
        sendCode("13900000202");
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get("13900000202"));
        UnityHost.tap("提交绑定");
        settle();
        assertEquals("13900000202", Game.server.accounts.get("change-phone").get("phone"));
        assertEquals("13900000202", AccountStore.getPhone(activity, "change-phone"));

        assertTrue(UnityHost.screen(), UnityHost.screen().contains("您的绑定手机号已经成功更换"));
        UnityHost.tap("确定");
        settle();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Confirming restarts the game: an alarm relaunches the launch activity and the process is
        // killed.
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aWrongCodeForTheOldPhoneKeepsItAndStaysOnTheUnbindStep() throws Exception {
        MainActivity activity = loginWithPhone("wrong-unbind", "13900000501");
        openSettings(activity);
        UnityHost.tap("手机号");
        settle();
        UnityHost.tap("确定");
        settle();
        UnityHost.tap("获取验证码");
        assertTrue(shows("验证码已经发送到您的手机，请及时查收"));
        String code = Game.server.smsCodes.get("13900000501");
        // Picks a code that can never equal the one sent: 000000, unless that was the real code,
        // in which case 111111.
        UnityHost.type("输入短信验证码", "000000".equals(code) ? "111111" : "000000");
        UnityHost.tap("下一步");
        assertTrue(shows("短信验证码错误，请重新输入"));
        assertTrue(UnityHost.screen().contains("button \"下一步\""));
        // The old phone stays bound and the account is not marked unbound.
        assertNull(Game.server.accounts.get("wrong-unbind").get("unbound"));
        assertEquals("13900000501", Game.server.accounts.get("wrong-unbind").get("phone"));
    }

    @Test
    public void bindInfoAnswersTheMaskedPhoneAndAsksToLogInWhenNoOneIs() throws Exception {
        MainActivity activity = loginWithPhone("bind-info", "13900000301");
        Heard info = new Heard();
        AccountManager.getInstance().getAccountBindInfo(activity, info);
        settle();
        LoginController.getInstance().logout();
        // After logout the same listener hears the request to log in, following the masked phone
        // from the first call.
        AccountManager.getInstance().getAccountBindInfo(activity, info);
        settle();
        assertEquals("[complete phoneNumber=139****0301, error 请先登录]", info.said.toString());
    }

    @Test
    public void unverifiedAccountVerifiesFromTheSettingsAndIsShownVerified() throws Exception {
        MainActivity activity = start(1);
        // No real-name entry is stored for this account, so login asks for verification, and 稍后认证
        // defers it.
        Game.server.addAccount("real-name-row", "13900000401");
        LoginController.getInstance().authorize(activity, new Heard());
        settle();
        sendCode("13900000401");
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get("13900000401"));
        UnityHost.tap("提交登录");
        settle();
        UnityHost.tap("稍后认证");
        settle();
        openSettings(activity);
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"未认证，点击认证\""));
        UnityHost.tap("实名认证");
        settle();
        UnityHost.type("请输入真实姓名", "张三");
        UnityHost.type("请输入身份证号码", "110105199003071239");
        UnityHost.tap("保存");
        settle();
        UnityHost.tap("我知道了");
        settle();
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"已认证\""));

        // shown again, the server's answer holds it and the page stops asking
        UnityHost.tap("返回");
        openSettings(activity);
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"已认证\""));
        assertFalse(LoginCodes.isPreloadNeeded(activity));
    }
}
