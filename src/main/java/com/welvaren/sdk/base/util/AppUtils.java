package com.welvaren.sdk.base.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * 应用相关操作
 */
public class AppUtils {

    /**
     * 退出应用，delayMs 毫秒后重新打开
     */
    public static void restartApp(Context context, int delayMs) {
        // Without a launch intent nothing is scheduled, but the process is still killed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent restart = PendingIntent.getActivity(context.getApplicationContext(), 0, launch,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake the device, so the relaunch may wait until it is awake.
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delayMs, restart);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Kills the process at once. The pending alarm is held by AlarmManager.
        Process.killProcess(Process.myPid());
    }
}
