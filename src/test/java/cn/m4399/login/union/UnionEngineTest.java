package cn.m4399.login.union;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.CtAuthActivity;
import cn.m4399.login.union.api.Client;
import cn.m4399.login.union.api.LoginNonPassword;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.OnLoginFinishedListener;
import cn.m4399.login.union.api.OnResultListener;
import cn.m4399.login.union.api.Options;
import cn.m4399.login.union.api.PreLoginStatus;
import cn.m4399.login.union.api.User;
import cn.m4399.login.union.main.CuAuthActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The one-click SDK's own paths: China Unicom's sign-in through the SDK's page, and a server out of reach. */
@RunWith(RobolectricTestRunner.class)
public class UnionEngineTest {
    private final List<String> results = new ArrayList<>();
    private MainActivity activity;

    @After
    public void noSim() {
        System.clearProperty("sim.phone");
        Game.server.unanswered.clear();
    }

    /**
     * Starts the game with a SIM of this number, then inits, checks support and starts login.
     * Every listener message goes into results in order, so the tests read the login outcome at
     * index 2.
     */
    private void start(String phone) throws Exception {
        System.setProperty("sim.phone", phone);
        activity = Game.start().get();
        OnResultListener record = new OnResultListener() {
            @Override
            public void onResult(long code, String message) {
                results.add(code + " " + message);
            }
        };
        LoginNonPassword.init(new Options().appContext(activity.getApplicationContext()), new Client().withId("c1"), record);
        LoginNonPassword.canSupport(record);
        Game.settle();
        LoginNonPassword.login(activity, new OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(long code, String msg, User user) {
                results.add(code + " " + msg + (user == null ? "" : " " + user.uid()));
            }
        }, new LoginUiModel().loginActivityLayout(R.layout.ct_account_auth_activity));
        Game.settle();
    }

    @Test
    public void unicomSimSignsInThroughTheSdksOwnPage() throws Exception {
        start("13000001111");
        assertEquals(PreLoginStatus.Unicom, LoginNonPassword.getPreLoginStatus().operatorType());
        // The operator page is built from the intent the login call started, and setup runs it
        // through its lifecycle.
        Activity page = Robolectric.buildActivity(CuAuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The number is masked, keeping the first three and last four digits: 13000001111 shows as
        // 130****1111.
        assertEquals("130****1111", ((TextView) page.findViewById(R.id.ct_account_insensitive_phone)).getText().toString());

        // With the privacy box unchecked the click adds no result, and the list stays at its two
        // earlier entries.
        page.findViewById(R.id.ct_account_login_btn).performClick();
        Game.settle();
        assertEquals(2, results.size());
        ((CheckBox) page.findViewById(R.id.ct_auth_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.ct_account_login_btn).performClick();
        Game.settle();
        // The uid must equal the one the fake server holds for the account "sj" + phone.
        assertEquals("0 success " + Game.server.accounts.get("sj13000001111").get("uid"), results.get(2));
    }

    @Test
    public void serverOutOfReachIsReportedWithItsCode() throws Exception {
        // A 189 number takes the CtAuthActivity page, while the 130 number above takes
        // CuAuthActivity.
        start("18900001111");
        // This is added after start, so only requests made after the click go unanswered.
        Game.server.unanswered.add("/oauth2/swift_phone_login");
        Activity page = Robolectric.buildActivity(CtAuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((CheckBox) page.findViewById(R.id.ct_auth_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.ct_account_login_btn).performClick();
        Game.settle();
        assertEquals("184 无法连接服务器，请检查网络", results.get(2));
    }

    @Test
    public void emptyAnswerFromTheCarrierIsAFailure() throws Exception {
        start("18900001111");
        // answer is private on CtAuth, hence setAccessible. An empty answer must end the login
        // with 80101 and a null message.
        Method answer = CtAuth.class.getDeclaredMethod("answer", String.class);
        answer.setAccessible(true);
        answer.invoke(CtAuth.getInstance(), "");
        Game.settle();
        assertEquals("80101 null", results.get(2));
    }
}
