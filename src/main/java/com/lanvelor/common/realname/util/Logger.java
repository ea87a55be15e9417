package com.lanvelor.common.realname.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Logging stays off unless a file named fnsdk_real.debug exists in external storage when init
 * runs. Before init nothing is logged.
 */
public class Logger {

    private static boolean enabled = false;

    public static void init(Context context) {
        String dname = Environment.getExternalStorageDirectory() + File.separator + "fnsdk_real.debug";
        try {
            File f = new File(dname);
            enabled = f.exists();
        } catch (Exception e) {
            enabled = false;
        }
    }

    public static void info(String msg) {
        info("realName", msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            // Every continuation line gets the prefix so multi-line messages stay tagged. "" + msg
            // turns null into "null".
            msg = ("" + msg).replace("\n", "\nsdk: [realName]: ");
            Log.i("" + tag, "sdk: [realName]: " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            msg = ("" + msg).replace("\n", "\nsdk: [realName]: ");
            Log.w("" + tag, "sdk: [realName]: " + msg);
        }
    }

    public static void error(String msg) {
        error("base", msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            msg = ("" + msg).replace("\n", "\nsdk: [realName]: ");
            Log.e("" + tag, "sdk: [realName]: " + msg);
        }
    }
}
