package com.welvaren.sdk.base.device;

import com.lanvelor.fnsdk.core.FNInfo;
import com.mellavio.union.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceIdSurvivesARestartAndTheChannelComesFromTheManifest() throws Exception {
        // Starts from empty statics so the id is read or made as on a fresh launch.
        newProcess();
        DeviceInfo info = DeviceInfo.getInstance(Game.start().get());
        String did = info.deviceDid;
        assertNotEquals("0000000000000", did);
        assertEquals("1", info.channelId);

        newProcess();
        // The id comes back from storage, not from a static that outlived the restart.
        assertEquals(did, DeviceInfo.getInstance(Game.start().get()).deviceDid);
    }

    /** A restart of the app: the statics are gone, the files and preferences stay. */
    private static void newProcess() throws Exception {
        // Both singletons would otherwise hand back the id cached from the first launch.
        clear(DeviceInfo.class, "instance");
        clear(FNInfo.class, "sDid");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // The fields are private statics; setting them to null needs access switched on.
        field.setAccessible(true);
        field.set(null, null);
    }
}
