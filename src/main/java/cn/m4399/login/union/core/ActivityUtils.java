/*
 * Treats an activity as usable only when it is non-null and not finishing.
 */
package cn.m4399.login.union.core;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

}
