package com.lanvelor.fnsdk.core;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FNCoreTest {

    @Test
    public void initInfoDisablesWhatTheServerSays() throws Exception {
        // The first start must report id 4 as enabled, so the true asserted below can only come
        // from the server entry put next.
        Game.start();
        assertFalse(SsjjFNConfig.getInstance().isDisabled(4));
        // The entry takes effect at the second Game.start, because the disable list is read from
        // the init info the server returns.
        Game.server.disabled.put("4", "注册已关闭");
        try {
            Game.start();
            assertTrue(SsjjFNConfig.getInstance().isDisabled(4));
            assertEquals("注册已关闭", SsjjFNConfig.getInstance().getDisableMsg(4));
        } finally {
            // Game.server outlives this test, so the entry is cleared even when an assertion
            // fails.
            Game.server.disabled.clear();
        }
    }

    @Test
    public void orderIsMadeUnpaidOrRefused() throws Exception {
        Game.start();
        final List<String> got = new ArrayList<String>();
        SsjjFNOrderListener listener = new SsjjFNOrderListener() {
            @Override
            public void onCompleted(Bundle bundle) {
                got.add("order " + bundle.getString("orderId"));
            }

            @Override
            public void onException(SsjjFNException e) {
                got.add("refused " + e.getMessage());
            }
        };
        SsjjFNLogManager.getInstance().getOrderId("u1", "s1", "6", "x", listener);
        // An empty price is refused, so one listener call should be a completion and the other an
        // exception.
        SsjjFNLogManager.getInstance().getOrderId("u1", "s1", "", "x", listener);
        Game.settle();
        assertEquals(2, got.size());
        // "order " sorts before "refused ", so index 0 is the completed order whichever callback
        // arrived first.
        Collections.sort(got);
        String orderId = got.get(0).substring("order ".length());
        assertEquals("0", Game.server.orders.get(orderId).get("paid"));
        assertEquals("6", Game.server.orders.get(orderId).get("price"));
        assertTrue(got.get(1).startsWith("refused "));
    }

    @Test
    public void newerVersionOnTheServerIsAnUpdateTheGameHearsOnce() throws Exception {
        MainActivity activity = Game.start().get();
        activity.setUpdateCallBack("Updater");
        Game.server.latestVersion = 2;
        try {
            activity.updateVersion();
            Game.settle();
        } finally {
            // Reset in finally so later tests find no newer version.
            Game.server.latestVersion = 1;
        }
        int updates = 0;
        synchronized (UnityPlayer.messages) {
            for (String line : UnityPlayer.messages) {
                // Every message to Updater counts, so a second callback of any method breaks the
                // assertion, not only a repeated loading call.
                updates += line.startsWith("UnitySendMessage Updater ") ? 1 : 0;
            }
        }
        // Game.received gives null when nothing arrived, so "" means the message came with an
        // empty argument.
        assertEquals("", Game.received("Updater", "OnNormalUpdateLoading"));
        assertEquals(1, updates);
    }
}
