package com.lanvelor.fnsdk.core.support.v4.app;

import android.app.Activity;
import android.os.Process;

/**
 * 权限检查，不依赖 support 库
 */
public class ActivityCompat {

    /**
     * A null permission is rejected up front. The check runs against this process's own pid and
     * uid.
     */
    public static int checkSelfPermission(Activity activity, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return activity.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
