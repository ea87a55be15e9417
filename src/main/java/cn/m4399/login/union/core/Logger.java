/*
 * Writes tagged Android log lines, each prefixed with the thread id and the calling class and
 * method. init, called from AppEnv.init, fixes the tag and a level: VERBOSE when the tag is
 * loggable, DEBUG when the app is debuggable, otherwise INFO. error, w, info and wtf log
 * unconditionally, while the IfLoggable and IfEnabled variants and dumpObject check that flag or
 * level first.
 */
package cn.m4399.login.union.core;

import android.util.Log;

import java.util.Locale;

public class Logger {

    private static String tag;
    private static boolean loggable;
    private static int logLevel;

    static void init(String name, boolean isDebuggable) {
        tag = name;
        // Log.isLoggable with VERBOSE is true only when the tag's level has been set to VERBOSE on
        // the device.
        loggable = Log.isLoggable(name, Log.VERBOSE) || AppEnv.isDebugLogForced();

        if (loggable) {
            logLevel = Log.VERBOSE;
        } else if (isDebuggable) {
            logLevel = Log.DEBUG;
        } else {
            logLevel = Log.INFO;
        }
    }

    public static void dumpObject(Object o) {
        if (loggable) {
            String string;
            if (o == null) {
                string = "null";
            } else {
                string = o.toString();
            }
            Log.wtf(tag, formatMessage("%s", string));
        }
    }

    public static void error(String msg, Object... args) {
        Log.e(tag, formatMessage(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(tag, formatMessage(msg, args));
    }

    public static void info(String msg, Object... args) {
        Log.i(tag, formatMessage(msg, args));
    }

    public static void wtfIfLoggable(String msg, Object... args) {
        if (loggable) {
            Log.wtf(tag, formatMessage(msg, args));
        }
    }

    public static void wtf(String msg, Object... args) {
        Log.wtf(tag, formatMessage(msg, args));
    }

    public static void infoIfEnabled(String msg, Object... args) {
        // Log.VERBOSE is 2, DEBUG 3 and INFO 4, so this passes when init chose VERBOSE or DEBUG
        // and is skipped for INFO.
        if (Log.DEBUG >= logLevel) {
            Log.i(tag, formatMessage(msg, args));
        }
    }

    public static void dumpObjectIfEnabled(Object o) {
        if (Log.DEBUG >= logLevel) {
            Log.wtf(tag, formatMessage("%s", o == null ? "null" : o.toString()));
        }
    }

    private static String formatMessage(String msg, Object... args) {
        final String threadInfoFormat =
                "[%d] %s: %s";

        // A null varargs array leaves msg as given; otherwise String.format runs with Locale.US so
        // numbers are not localized.
        if (args != null) {
            msg = String.format(Locale.US, msg, args);
        }

        String method;
        // The fresh Throwable's stack names the caller: frame 0 is formatMessage and frame 1 the
        // public Logger method, so offset 2 starts at the code that called the logger.
        Throwable throwable = new Throwable().fillInStackTrace();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();

        int offset = 2;

        for (int i = offset; i < stackTraceElements.length; i++) {
            Class<?> cls = stackTraceElements[i].getClass();
            if (cls.equals(Logger.class)) {
                continue;
            }

            String clsName = stackTraceElements[i].getClassName();
            // Trims package and outer-class prefixes, so com.a.Outer$Inner becomes Inner before
            // the method name is appended.
            String shortName = clsName.substring(clsName.lastIndexOf('.') + 1);
            clsName = shortName.substring(shortName.lastIndexOf('$') + 1);
            method = clsName + "." + stackTraceElements[i].getMethodName();

            return String.format(
                    Locale.US, threadInfoFormat, Thread.currentThread().getId(), method, msg);
        }
        // Reached only when the stack has no frame past the offset.
        method = "<unknown>";
        return String.format(Locale.US, threadInfoFormat, Thread.currentThread().getId(),
                method, msg);
    }

}
