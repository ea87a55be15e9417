package com.lanvelor.common.realname;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.util.IdCardValidator;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.welvaren.net.WelvarenChenMiListener;
import com.welvaren.net.WelvarenRealNameLister;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.UserInfo;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * 18-digit IDs with birth dates 1990-03-07 for the adult and 2014-03-07 for the minor.
     */
    private static final String ADULT_ID = "110105199003071239";
    private static final String MINOR_ID = "110105201403071238";

    /** What the game's real-name listener received: "result state" (state for 100, else the age). */
    private final List<String> realName = new ArrayList<String>();
    /** The codes the game's anti-addiction listener received. */
    private final List<Integer> chenMi = new ArrayList<Integer>();
    /**
     * Pay results in order: a state constant on success, the message on failure.
     */
    private final List<Object> payResults = new ArrayList<Object>();

    private final WelvarenRealNameLister lister = new WelvarenRealNameLister() {
        @Override
        public void onRealNameCallback(int result, String msg, Map params) {
            realName.add(result + " " + (result == 100 ? params.get("state") : params.get("age")));
        }
    };

    private final RealNameCallback payCallback = new RealNameCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object result) {
            payResults.add(result);
        }

        @Override
        public void onFailure(String msg) {
            payResults.add(msg);
        }
    };

    /** A player logs in with the account of this token (its real-name state and age seeded on the server when given). */
    private MainActivity login(String token, String status, int age, boolean custom) throws Exception {
        MainActivity activity = Game.start().get();
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        // These settings are rewritten on every login, so a test must change them after login, not
        // before.
        Game.server.realNameSettings.put("initialization", 2);
        Game.server.realNameSettings.put("ban_time", "");
        // With a null status nothing is seeded, which these tests use for a new account.
        if (status != null) {
            Map<String, String> account = new LinkedHashMap<String, String>();
            account.put("status", status);
            account.put("age", "" + age);
            Game.server.realNames.put(token, account);
        }
        // Logs in without any login UI by writing the token into the shared UserInfo.
        UserInfo user = LoginController.getInstance().getUserInfo();
        user.uid = token;
        user.account = token;
        user.userName = token;
        user.oauthToken = token;
        // With custom true no dialog is built, and the lister hears code 100 with a state instead.
        RealNameSdk.setCustomRealName(lister, custom);
        RealNameSdk.setChenMiListener(new WelvarenChenMiListener() {
            @Override
            public boolean onChenMiCallback(int code, String msg, Map params) {
                chenMi.add(code);
                return true;
            }
        });
        // init runs after both listeners are set, so the first callbacks already reach them.
        RealNameSdk.init(activity, true);
        Game.settle();
        return activity;
    }

    @After
    public void stopTimer() {
        // RealNameManager is a getInstance singleton, so its state would carry into the next test
        // unless released here.
        RealNameManager.getInstance().release();
    }

    /**
     * Joins the text of every shown TextView under the view, each followed by "|". Hidden ones add
     * nothing, and a TextView is not searched further.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly; returns null
     * when none does.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the current auth form and submits it from the latest dialog. settle lets the server
     * round trip finish before the asserts.
     */
    private void submitForm(String name, String id) throws Exception {
        RealNameManager.getInstance().authDialog.nameInput.setText(name);
        RealNameManager.getInstance().authDialog.idInput.setText(id);
        latest().findViewById(9999).performClick();
        Game.settle();
    }

    @Test
    public void newAccountInForcedModeFillsTheFormAndIsVerified() throws Exception {
        login("rn-new", null, 0, false);
        assertTrue(RealNameManager.getInstance().authDialog.isShowing());
        assertFalse(latest().findViewById(1004).isShown());

        // These are the same digits as ADULT_ID but with a wrong check digit. The client refuses
        // them with a toast, and the server record stays at 4 until a valid ID sets 5.
        submitForm("张三", "110105199003071230");
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Game.server.realNames.get("rn-new").get("status"));

        submitForm("张三", ADULT_ID);
        assertEquals("5", Game.server.realNames.get("rn-new").get("status"));
        assertTrue(texts(latest().getWindow().getDecorView()).contains("您的实名认证信息已认证成功！"));
        // The last lister entry is result 1 with the age the server derived from the ID.
        assertEquals("1 " + Game.server.realNames.get("rn-new").get("age"), realName.get(realName.size() - 1));
        assertFalse(RealNameManager.needAuth(RealNameManager.getInstance().getContext()));
    }

    @Test
    public void verifiedAccountSeesNoForm() throws Exception {
        login("rn-verified", "5", 30, false);
        // A seeded verified account never gets a dialog, and the lister hears 1 with the seeded
        // age 30.
        assertNull(RealNameManager.getInstance().authDialog);
        assertEquals("1 30", realName.get(realName.size() - 1));
    }

    @Test
    public void customUiHearsOfTheFormAndOfTheSubmittedResult() throws Exception {
        login("rn-custom", null, 0, true);
        // In custom mode the form is announced as 100 with state 101, and no dialog is made.
        assertTrue(realName.contains("100 101"));
        assertNull(RealNameManager.getInstance().authDialog);

        RealNameSdk.submitCustomRealNameInfo("李四", "110105199003071230");
        Game.settle();
        // A bad check digit is answered with state 103; a valid ID gives 102 and server status 5.
        assertEquals("100 103", realName.get(realName.size() - 1));

        RealNameSdk.submitCustomRealNameInfo("李四", ADULT_ID);
        Game.settle();
        assertTrue(realName.contains("100 102"));
        assertEquals("5", Game.server.realNames.get("rn-custom").get("status"));
        // Custom mode is switched off again so it does not carry into later tests.
        RealNameSdk.setCustomRealName(lister, false);
    }

    @Test
    public void payGateAllowsAnAdultAndRefusesAMinorOverTheLimit() throws Exception {
        login("rn-pay-adult", "5", 30, false);
        RealNameSdk.checkPayRealName2(600, payCallback);
        Game.settle();
        assertEquals(RealNameManager.STATE_ALLOW_PAY, payResults.get(0));

        // A second login in the same test; payResults keeps the adult's result at index 0.
        login("rn-pay-minor", "5", 12, false);
        RealNameSdk.checkPayRealName2(60, payCallback);
        Game.settle();
        // The minor gets no callback while the refusal dialog is up; the result comes only on the
        // 我知道了 click.
        assertEquals(1, payResults.size());
        String shown = texts(latest().getWindow().getDecorView());
        assertTrue(shown, shown.contains("充值失败") && shown.contains("单次最多可充值50元"));
        shown(latest().getWindow().getDecorView(), "我知道了").performClick();
        Game.settle();
        assertEquals(RealNameManager.STATE_AGE_NOT_ALLOW_PAY, payResults.get(1));
    }

    @Test
    public void minorWhoseTimeIsUsedUpIsStoppedAndLoggedOutOnExit() throws Exception {
        // The player is seeded as already 90 minutes online, so the minor's time runs out within
        // the loop.
        GameServer.start(RuntimeEnvironment.getApplication()).onlineMinutes.put("rn-timer", 90);
        login("rn-timer", "5", 12, false);
        // Settles at most 40 times and stops as soon as code 12 has been heard.
        for (int i = 0; i < 40 && !chenMi.contains(12); i++) {
            Game.settle();
        }
        assertTrue(chenMi.contains(12));
        Game.settle();
        View exit = shown(latest().getWindow().getDecorView(), "退出登录");
        exit.performClick();
        Game.settle();
        // Exiting from the stop dialog must end with code -13 and leave nobody logged in.
        assertEquals(Integer.valueOf(-13), chenMi.get(chenMi.size() - 1));
        assertFalse(LoginController.getInstance().isLoggedIn());
    }

    @Test
    public void idCardRulesCheckCodeAndBirthDate() {
        assertEquals("", IdCardValidator.checkIdCard(ADULT_ID));
        // A lowercase x is accepted as the check character.
        assertEquals("", IdCardValidator.checkIdCard("11010519491231002x"));
        assertEquals("身份证号码应为18位", IdCardValidator.checkIdCard("11010519900307123"));
        assertEquals("身份证号码格式错误", IdCardValidator.checkIdCard("1101051990030712a9"));
        assertFalse(IdCardValidator.isIllegalIdCard(MINOR_ID));
        // Month 02 day 30 is not a date, and a 2030 birth date is illegal. MINOR_ID's date is
        // valid.
        assertTrue(IdCardValidator.isIllegalIdCard("110105199002301231"));
        assertTrue(IdCardValidator.isIllegalIdCard("110105203003071238"));
        // A name with the middle dot passes, while Latin letters do not.
        assertTrue(IdCardValidator.isValidName("阿卜杜·热合曼"));
        assertFalse(IdCardValidator.isValidName("Tom"));
    }
}
