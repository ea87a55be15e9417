package com.welvaren.sdk.base.pay2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.common.realname.RealNameManager;
import com.mellavio.union.Game;
import com.unity3d.player.UnityHost;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.DebugLog;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.ifs.pay.PayModelImpl;
import com.welvaren.sdk.base.ifs.pay.PayResultCallback;
import com.welvaren.sdk.base.ifs.pay.PaySDK;
import com.welvaren.sdk.base.login.LoginController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in with its own account name and phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** What the game's pay listener heard: "code <n>" or "cancel". */
    private final List<String> heard = new ArrayList<String>();
    /**
     * Set by login. Its token keys the real-name entry and the balances.
     */
    private Map<String, String> account;

    private final WelvarenDialogListener game = new WelvarenDialogListener() {
        @Override
        public void onComplete(Bundle values) {
            heard.add("code " + values.getInt("code"));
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

    /** Runs the main looper and its clock until the server's answers have arrived. */
    private static void settle() throws Exception {
        // Each pass advances the main looper's clock by 50 ms, then sleeps 25 ms so work on other
        // threads can post its answer. Twenty passes give 1 s of looper time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The game starts, and the player logs in by phone to a new account whose real-name state is given. */
    private Activity login(String name, String phone, int age) throws Exception {
        Activity activity = Game.start().get();
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        // Logging out first makes authorize start from a logged-out state.
        LoginController.getInstance().logout();
        // 1 turns the real-name check on at login. The tests vary the age stored below: 30 may pay
        // 60, while 12 is stopped.
        Game.server.realNameSettings.put("initialization", 1);
        Game.server.realNameSettings.put("ban_time", "");
        account = Game.server.addAccount(name, phone);
        Map<String, String> realName = new LinkedHashMap<String, String>();
        realName.put("status", "5");
        realName.put("age", "" + age);
        Game.server.realNames.put(account.get("token"), realName);
        LoginController.getInstance().authorize(activity, null);
        settle();
        UnityHost.type("输入手机号", phone);
        UnityHost.tap("获取验证码");
        settle();
        UnityHost.type("输入短信验证码", Game.server.smsCodes.get(phone));
        UnityHost.tap("提交登录");
        settle();
        assertTrue(LoginController.getInstance().isLoggedIn());
        return activity;
    }

    /** Opens the pay screen through Welvaren.pay: the UI type (meta-data PLAT_UI_TYPE) names the new screen. */
    private void pay(Activity activity, int uiType, int money) throws Exception {
        // The meta-data is written before pay is called, so it is in place when pay opens its
        // screen. The tests use 1 for the newer screen and 0 for the older dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                activity.getPackageName()).applicationInfo.metaData.putInt("PLAT_UI_TYPE", uiType);
        // The item name is built from the amount, so 60 gives "60元宝". The game listener hears the
        // result.
        Welvaren.getInstance().pay(activity, money, money + "元宝", "role-1", game);
        settle();
    }

    /** Taps a pay method and waits (without running the main looper) until the server has its order. */
    private Map<String, String> order(String method) throws Exception {
        // The main looper is not run here. The order exists on the server, but its result has not
        // yet reached the listener, so a caller may change the server's answer before the next
        // settle.
        int before = Game.server.orders.size();
        UnityHost.tap(method);
        // Waits at most 200 × 10 ms = 2 s for the request to arrive.
        for (int i = 0; i < 200 && Game.server.orders.size() == before; i++) {
            Thread.sleep(10);
        }
        assertEquals(before + 1, Game.server.orders.size());
        // Takes the order at position before. This relies on the server's orders iterating in the
        // order they were added.
        return new ArrayList<Map<String, String>>(Game.server.orders.values()).get(before);
    }

    private static String orderId(Map<String, String> order) {
        for (Map.Entry<String, Map<String, String>> entry : Game.server.orders.entrySet()) {
            // Compares by identity, so only the very map returned by order matches. Returns null
            // when no entry holds it.
            if (entry.getValue() == order) {
                return entry.getKey();
            }
        }
        return null;
    }

    @After
    public void stopRealName() {
        RealNameManager.getInstance().release();
    }

    @Test
    public void payScreenShowsThePriceTheServersMethodsAndTheBalances() throws Exception {
        Activity activity = login("pay-screen", "13900000201", 30);
        // Two balances keyed by token plus "/1" and "/2". 5 is below the price of 60, and 100 is
        // above it.
        Game.server.balances.put(account.get("token") + "/1", 5);
        Game.server.balances.put(account.get("token") + "/2", 100);
        pay(activity, 1, 60);

        String screen = UnityHost.screen();
        assertTrue(screen, screen.contains("text \"金额：60元\""));
        assertTrue(screen, screen.contains("button \"支付宝\"") && screen.contains("button \"银联支付\"")
                && screen.contains("button \"短信支付\""));
        // no WeChat or QQ here: their methods are not offered
        assertFalse(screen, screen.contains("微信") || screen.contains("QQ钱包"));
        assertTrue(screen, screen.contains("text \"游币余额：5\"") && screen.contains("text \"游戏盒游币余额：100\""));
        // With 5 below 60, the first balance's button is disabled, while the top-up button stays
        // enabled.
        assertFalse(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "游币余额不足").isEnabled());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即充值").isEnabled());

        // Closing only asks first. Choosing 放弃 ends the payment, and the listener hears a single
        // cancel.
        UnityHost.tap("关闭");
        settle();
        UnityHost.tap("放弃");
        settle();
        assertEquals("[cancel]", heard.toString());
    }

    @Test
    public void thirdPartyPayFailsWhileUnpaidAndSucceedsOnceTheServerHasTheOrderPaid() throws Exception {
        Activity activity = login("pay-alipay", "13900000202", 30);
        pay(activity, 1, 60);

        Map<String, String> unpaid = order("支付宝");
        assertEquals("60", unpaid.get("pay_money"));
        assertEquals("520", unpaid.get("pay_type"));
        assertEquals("role-1", unpaid.get("callback_info"));
        // The check of the unpaid order answers code 2 and shows a toast naming the order id.
        settle();
        assertEquals("[code 2]", heard.toString());
        assertEquals("订单" + orderId(unpaid) + "未支付", ShadowToast.getTextOfLatestToast());

        Map<String, String> paid = order("支付宝");
        // The order is marked paid after it exists but before the looper runs. The check that
        // follows therefore finds it paid, answers code 1, and the pay screen closes.
        Game.server.markPaid(orderId(paid));
        settle();
        assertEquals("[code 2, code 1]", heard.toString());
        assertFalse(UnityHost.screen().contains("充值中心"));
    }

    @Test
    public void smsPaySendsTheOrdersTextToItsNumberThenFailsWhileTheOrderIsUnpaid() throws Exception {
        Activity activity = login("pay-sms", "13900000203", 30);
        pay(activity, 0, 6);

        Map<String, String> order = order("发送短信充值");
        settle();
        // The message goes to the server's SMS pay number. Its text is the order's phone_msg,
        // which carries the order id.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(Game.server.smsPayNumber, sms.getDestinationAddress());
        assertEquals(order.get("phone_msg"), sms.getText());
        assertTrue(sms.getText().contains(orderId(order)));
        // check_order is polled for about 14 s
        for (int i = 0; i < 60 && heard.isEmpty(); i++) {
            // Each pass is 1 s of looper time. The loop ends as soon as the listener hears
            // anything, after at most 60 passes.
            settle();
        }
        assertEquals("[code 2]", heard.toString());
        assertTrue(UnityHost.screen().contains("充值未成功，未查询到订单" + orderId(order) + "的支付结果"));
    }

    @Test
    public void minorOverTheAmountLimitIsStoppedBeforeTheOrderWithTheServersReason() throws Exception {
        // Age 12 with a price of 60 goes over the single-payment limit of 50 that the server names
        // on screen.
        Activity activity = login("pay-minor", "13900000204", 12);
        pay(activity, 1, 60);
        int orders = Game.server.orders.size();

        UnityHost.tap("支付宝");
        settle();
        String screen = UnityHost.screen();
        assertTrue(screen, screen.contains("充值失败") && screen.contains("单次最多可充值50元"));
        UnityHost.tap("我知道了");
        settle();
        assertEquals("您的年龄太小，不允许充值", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any order: the server's order count is unchanged and the game
        // listener hears nothing.
        assertEquals(orders, Game.server.orders.size());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void oldDialogsUnionPayIsAnsweredUnpaidAndClosingCancels() throws Exception {
        Activity activity = login("pay-union", "13900000205", 30);
        pay(activity, 0, 6);

        Map<String, String> order = order("确定充值");
        assertEquals("81", order.get("pay_type"));
        settle();
        assertEquals("[code 2]", heard.toString());
        // After the unpaid answer, the confirm button is enabled again for another try. The dialog
        // stays open until closed, and closing adds a cancel.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定充值").isEnabled());
        UnityHost.tap("关闭");
        settle();
        assertEquals("[code 2, cancel]", heard.toString());
    }

    @Test
    public void paySdkAnswersWhatItCannotOpenAndTheAlipayPageAnswersWhenClosed() throws Exception {
        Activity activity = Game.start().get();
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        PayResultCallback callback = new PayResultCallback() {
            @Override
            public void onPayResult(int code, String msg) {
                heard.add(code + " " + msg);
            }
        };
        PaySDK paySdk = new PaySDK();
        // 999 matches no supported method, so each of the first three calls answers 201 with the
        // unsupported message.
        paySdk.openPaySDK(999, "order", callback);
        paySdk.openPaySDK(999, "card", "order", callback);
        paySdk.openPayH5(999, "page", callback);
        // The zfbh5 page under the API base URL opens instead. It answers only when closed, hence
        // 3 answers before the tap and 4 after it.
        paySdk.openPayH5(999, "zfbh5", LoginController.apiBaseUrl + "page", callback);
        settle();
        assertEquals(3, heard.size());
        UnityHost.tap("关闭");
        assertEquals("[201 不支持的支付方式, 201 不支持的支付方式, 201 不支持的支付方式, 201 已取消支付]", heard.toString());
    }

    @Test
    public void cardNumberAndPasswordReachTheServerOutsideTheLoggedUrl() throws Exception {
        Activity activity = login("pay-card", "13900000206", 30);
        Game.server.addPayMethod(27, "card", "充值卡");
        // Logging is on only while the card request runs, so its URL is written to the log.
        DebugLog.setEnabled(true);
        int before = Game.server.orders.size();
        new PayModelImpl().payCard(activity, "6228001", "pw5678", 27, 50, "role-1", null);
        settle();
        DebugLog.setEnabled(false);
        assertEquals(before + 1, Game.server.orders.size());
        // Number and password reach the server joined by "|" in sub_type, yet no log line holds
        // the password.
        assertEquals("6228001|pw5678", new ArrayList<Map<String, String>>(Game.server.orders.values()).get(before).get("sub_type"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pw5678"));
        }
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly. Returns null
     * when there is none.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
