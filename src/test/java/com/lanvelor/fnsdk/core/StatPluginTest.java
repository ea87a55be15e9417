package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.qq.gdt.action.GDTAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatPluginTest {

    /**
     * Preferences file of the stat plugin; its "active_sdk" entry records the gate result.
     */
    private static final String SP_PLUGIN = "fn_plugin_sp_Abs_stat";

    private int mLogsBefore;

    @Before
    public void forgetEarlierTests() throws Exception {
        // the FN singletons outlive a test: drop the event listeners earlier starts registered
        Field events = FNEventManager.class.getDeclaredField("sInstance");
        // Nulling the field makes the next getInstance build a manager without the listeners of
        // earlier starts.
        events.setAccessible(true);
        events.set(null, null);
        // The recorded GDT actions are static and would otherwise carry over from earlier tests.
        GDTAction.actions.clear();
        // Game.server is null before the first start; the log count taken here lets yd see only
        // this test's logs.
        mLogsBefore = Game.server == null ? 0 : Game.server.logs.size();
    }

    @Test
    public void gdtReceivesRegisterLoginRoleLevelAndPay() throws Exception {
        // Read before Game.start, so the gate value must already be stored before the activity
        // starts.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences(SP_PLUGIN, 0).getString("active_sdk", null));
        MainActivity activity = Game.start().get();
        play(activity, "6");
        Game.settle();
        assertEquals(Arrays.asList(
                "REGISTER {\"uid\":\"u1\"}",
                "LOGIN {\"uid\":\"u1\"}",
                "CREATE_ROLE {\"role_id\":\"r1\",\"role_name\":\"hero\"}",
                "UPDATE_LEVEL {\"level\":\"2\"}",
                "PURCHASE {\"product_id\":\"gem\",\"value\":\"6\"}"), GDTAction.actions);
        assertTrue(yd("reg").contains("ret:succ|uid:u1|"));
        assertTrue(yd("cz").contains("ret:succ|pr:6|pn:gem name|uid:u1"));
    }

    @Test
    public void closedGateSendsNothing() throws Exception {
        String rate = AbsFNToolConfig.openPluginRate;
        AbsFNToolConfig.openPluginRate = "0";
        try {
            // Clearing the stored gate makes it be decided again with rate "0" instead of reusing
            // a stored "1".
            RuntimeEnvironment.getApplication().getSharedPreferences(SP_PLUGIN, 0).edit().clear().commit();
            MainActivity activity = Game.start().get();
            play(activity, "6");
            Game.settle();
            assertEquals(0, GDTAction.actions.size());
            assertTrue(yd("init").contains("ret:cel|"));
            // With the gate closed, YD still logs init, as cancelled with rate 0.
            assertTrue(yd("init").contains("|rt:0|err:rt_cel"));
        } finally {
            AbsFNToolConfig.openPluginRate = rate;
        }
    }

    @Test
    public void registrationIsReportedOnceWhenOnlyOnce() throws Exception {
        // Only the first registration reaches GDT, even when the second has another uid.
        AbsFNToolConfig.isRegOnlyOnce = true;
        try {
            Game.start();
            post("reg", "uid", "u1");
            post("reg", "uid", "u2");
            assertEquals(Arrays.asList("REGISTER {\"uid\":\"u1\"}"), GDTAction.actions);
        } finally {
            AbsFNToolConfig.isRegOnlyOnce = false;
        }
    }

    @Test
    public void payIsReportedOnlyWithANumberPriceAboveTheLimit() throws Exception {
        // With limit "6" a price of 6 is not above it, "six" is not a number, and only 30 is
        // reported.
        AbsFNToolConfig.upPayByPrice = "6";
        try {
            Game.start();
            pay("6");
            pay("six");
            pay("30");
            assertEquals(Arrays.asList("PURCHASE {\"product_id\":\"gem\",\"value\":\"30\"}"), GDTAction.actions);
        } finally {
            AbsFNToolConfig.upPayByPrice = "0";
        }
    }

    @Test
    public void levelListWithFullWidthCommasIsStillReported() throws Exception {
        // The list separates entries with a full-width comma, and level 2 from play must still
        // match it.
        AbsFNToolConfig.upLevelChangeYD = "lv-2，5";
        try {
            play(Game.start().get(), "6");
            Game.settle();
            assertTrue(yd("level").contains("lv|2"));
        } finally {
            AbsFNToolConfig.upLevelChangeYD = "";
        }
    }

    // as the game does, with the events the platform adapter and the FN core post
    private static void play(MainActivity activity, String price) {
        post("reg", "uid", "u1", "username", "n1");
        SsjjFNUser user = new SsjjFNUser();
        user.uid = "u1";
        user.name = "n1";
        user.ext = "{}";
        // The login goes through the SDK's own user listener, as the platform adapter would call
        // it.
        SsjjFNSDK.getInstance().mUserListener.onLoginSucceed(user);
        activity.loginGameLog();
        activity.enterGameLog("s1", "S1", "r1", "hero", "1");
        activity.createRoleLog("hero", "r1");
        activity.roleLevelLog("2", "0");
        pay(price);
    }

    private static void pay(String price) {
        post("pay", "uid", "u1", "eventData",
                "{\"productId\":\"gem\",\"productName\":\"gem name\",\"productCount\":\"1\",\"price\":\"" + price + "\"}");
    }

    private static void post(String event, String... fields) {
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", event);
        params.put("eventState", "1");
        // Fields are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // Listeners run synchronously here: registrationIsReportedOnceWhenOnlyOnce checks GDT
        // without settling.
        FNEventManager.getInstance().notifyAll(event, params);
    }

    // the values of the YD events of this name that reached the server in this test
    private String yd(String name) {
        StringBuilder values = new StringBuilder();
        List<Map<String, String>> logs = Game.server.logs;
        for (Map<String, String> log : logs.subList(mLogsBefore, logs.size())) {
            if ("Abshc".equals(log.get("event")) && name.equals(log.get("eventname"))) {
                // One line per matching event, so contains may match any of them.
                values.append(log.get("eventvalue")).append('\n');
            }
        }
        return values.toString();
    }
}
