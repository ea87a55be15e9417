package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidCallback;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidProvider;
import com.lanvelor.fnsdk.core.oaidProvider.ImeiOaidProviderHelperImpl1_0_10;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OaidNotchTest {

    @Test
    public void oaidIsWhatTheMsaCallbackGave() throws Exception {
        // Set before Game.start so the SDK sees this manufacturer while it initialises.
        ShadowBuild.setManufacturer("HUAWEI");
        MainActivity activity = Game.start().get();
        final List<String> given = new ArrayList<String>();
        // The OAID is asked of MSA directly; FNInfo must hold the same value.
        MdidSdkHelper.InitSdk(activity, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                given.add(supplier.getOAID());
            }
        });
        assertEquals(36, given.get(0).length());
        assertEquals(given.get(0), FNInfo.getValue("oaid"));
    }

    @Test
    public void withoutMsaTheProviderFailsAndOaidStaysEmpty() throws Exception {
        MainActivity activity = Game.start().get();
        // Without the manufacturer set, no OAID reaches FNInfo.
        assertEquals("", FNInfo.getValue("oaid"));
        final List<String> got = new ArrayList<String>();
        IImeiOaidProvider older = new ImeiOaidProviderHelperImpl1_0_10();
        // init fails here, yet getImeiOaid must still answer, through onfaild.
        assertFalse(older.init(activity));
        older.getImeiOaid(activity, new IImeiOaidCallback() {
            @Override
            public void onSucceed(String msg, HashMap<String, String> map) {
                got.add("oaid " + map);
            }

            @Override
            public void onfaild(String msg) {
                got.add("failed");
            }
        });
        // "[failed]" means exactly one callback and no success.
        assertEquals("[failed]", got.toString());
    }

    @Test
    public void notchQueryAnswersZeroWithItsSizeOrOne() throws Exception {
        MainActivity activity = Game.start().get();
        // Code 1 with empty params means no cutout; 0 means a cutout is present.
        assertEquals("1 {}", ask(activity, "hasCutout"));
        cutOut(activity, new Rect(100, 0, 180, 60));
        assertEquals("0 {}", ask(activity, "hasCutout"));
        // The size is the cutout bounds: 180 - 100 = 80 wide, 60 - 0 = 60 high.
        assertEquals("0 {width=80, height=60}", ask(activity, "getCutoutSize"));
    }

    // the window manager tells the window about the display's cutout
    private static void cutOut(Activity activity, Rect bounds) throws Exception {
        InsetsController controller = activity.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        // Copying the current state keeps everything but the cutout as it is.
        InsetsState state = new InsetsState(controller.getState(), true);
        // The top inset equals the cutout's bottom edge, 60 here.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, bounds.bottom, 0, 0), null, bounds, null, null));
        controller.onStateChanged(state);
        // Settling lets the window apply the new insets before the next query.
        Game.settle();
    }

    private static String ask(Activity activity, String func) {
        final StringBuilder answer = new StringBuilder();
        // The answer is read as soon as invoke returns, so the callback must run synchronously.
        assertTrue(SsjjFNSDK.getInstance().invoke(activity, func, null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                // params.map() requires the query to pass non-null params.
                answer.append(code).append(' ').append(params.map());
            }
        }));
        return answer.toString();
    }
}
