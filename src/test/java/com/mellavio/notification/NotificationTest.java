package com.mellavio.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static void runService(Context context, Intent intent) {
        // Calling onHandleIntent directly runs the work on the test thread instead of the
        // service's worker.
        Robolectric.buildIntentService(MogoNotificationService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void pauseSetsTheNearerEntryAndTheAlarmPostsIt() throws Exception {
        ActivityController<MainActivity> controller = Game.start();
        MainActivity activity = controller.get();
        long now = System.currentTimeMillis();
        // The far entry is listed first, so the alarm must pick the nearer one, not the first.
        long near = now + 30000, far = now + 50000;
        // Each argument holds one underscore-separated value per entry, in the same order.
        activity.setupDailyNotification("n1_n2", far + "_" + near, "0_0", "2_2", "11_12",
                "far_near", "farBanner_nearBanner", "farContent_nearContent", 0);

        // Pausing is what schedules the alarm.
        controller.pause();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(near, alarm.getTriggerAtMs());

        // The saved intent is what the alarm would deliver when it fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        runService(activity, fired);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is keyed by TYPE_GMT_TIME.
        Notification posted = shadowOf(nm).getNotification(MogoNotificationData.TYPE_GMT_TIME);
        assertEquals("near", posted.tickerText);
        assertEquals("nearBanner", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("nearContent", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Resuming cancels the pending alarm.
        controller.resume();
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // After a reboot the started service must schedule the same nearer entry again.
        new MogoReciverForReboot().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        runService(activity, started);
        assertEquals(near, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void gmtEntryIsSetForItsOwnInstantInAnyTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A non-UTC default zone shows that the trigger time is the entry's instant, not shifted
        // by the zone; the default is JVM-wide, so it is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            ActivityController<MainActivity> controller = Game.start();
            long near = System.currentTimeMillis() + 30000;
            controller.get().setupDailyNotification("n1", "" + near, "0", "2", "11", "near", "nearBanner", "nearContent", 0);
            controller.pause();
            AlarmManager am = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
            assertEquals(near, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void restartBroadcastStartsThePersistOrTheNotificationService() throws Exception {
        MainActivity activity = Game.start().get();
        // With isInitService the restart broadcast starts PersistService; without it, the
        // notification service with restartService set.
        new MogoReciverForReboot().onReceive(activity,
                new Intent(MogoNotificationService.RESTART_SERVICE_INTENT).putExtra("isInitService", true));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PersistService.class.getName(), started.getComponent().getClassName());

        new MogoReciverForReboot().onReceive(activity, new Intent(MogoNotificationService.RESTART_SERVICE_INTENT));
        started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MogoNotificationService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("restartService", false));
    }
}
