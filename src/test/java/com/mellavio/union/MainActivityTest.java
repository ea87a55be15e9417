package com.mellavio.union;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void shakeAndStopShakeReachTheVibrator() throws Exception {
        MainActivity activity = Game.start().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        activity.Shake(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        activity.StopShake();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void restartGameSetsAnAlarmForTheAliasAndFinishes() throws Exception {
        MainActivity activity = Game.start().get();
        activity.restartGame();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The pending intent carries the launch intent; its component is the alias class, not
        // MainActivity itself.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.sy4399.zsglsy5gdt1.MainActivity", restart.getComponent().getClassName());
        ResolveInfo target = activity.getPackageManager().resolveActivity(restart, 0);
        // The alias is declared in the manifest with MainActivity as its target, so resolving it
        // must lead back here.
        assertEquals(MainActivity.class.getName(), target.activityInfo.targetActivity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gethackerListsTheRunningProcesses() throws Exception {
        MainActivity activity = Game.start().get();
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        running.add(new ActivityManager.RunningAppProcessInfo("com.sy4399.zsglsy5gdt1", 1, null));
        running.add(new ActivityManager.RunningAppProcessInfo("com.example.speedhack", 2, null));
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        // Each process name is followed by a '%', the last one included, in the order the system
        // listed them.
        assertEquals("com.sy4399.zsglsy5gdt1%com.example.speedhack%", activity.gethacker());
    }
}
