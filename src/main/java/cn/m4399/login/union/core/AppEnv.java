/*
 * Holds SDK-wide static state. AppEnv.init takes an Options built through OptionsBuilder, stores
 * the application context and debug flag, then sets up Logger and the shared Volley queue in
 * RequestManager. Other classes read the context back for string resources, so init must run
 * before any request is sent or any resource-based Result is built.
 */
package cn.m4399.login.union.core;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.m4399.login.union.core.net.RequestManager;

/**
 * Environment of this SDK.
 */
public class AppEnv {

    private static Context appContext;
    private static boolean debuggable;

    /**
     * Both fields are assigned first because Logger.init is passed isDebuggable();
     * RequestManager.init is what creates the queue that ApiRequest.send adds to.
     */
    public static void init(Options options) {
        appContext = options.appContext;
        debuggable = options.debuggable;

        Logger.init(options.sdkName, isDebuggable());

        RequestManager.init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Formats a string resource with the given arguments; before init it returns a fixed English
     * fallback instead of throwing.
     */
    public static String getString(int strRes, Object... objects) {
        return getAppContext() != null ?
                getAppContext().getString(strRes, objects) : "Unknown error, and app context not inited";
    }

    /**
     * Returns false here, so Logger's verbose mode depends only on Log.isLoggable for the tag.
     */
    static boolean isDebugLogForced() {
        return false;
    }

    public static class Options {

        final Context appContext;
        String appId;
        String sdkName;
        boolean debuggable;

        @Override
        @NonNull
        public String toString() {
            return "Options{" +
                    "mAppId='" + appId + '\'' +
                    ", mSdkName='" + sdkName + '\'' +
                    ", mDebuggable=" + debuggable +
                    '}';
        }

        private Options(Context app) {
            // Keeps the application context rather than the one passed in, so the static field
            // holds the process-wide context, not the caller's.
            appContext = app.getApplicationContext();

            debuggable = false;
        }

        public static class OptionsBuilder {
            final Options options;

            public OptionsBuilder(Context app) {
                options = new Options(app);
            }

            public OptionsBuilder setAppId(String appId) {
                this.options.appId = appId;
                return this;
            }

            public OptionsBuilder setSdkName(String sdkName) {
                this.options.sdkName = sdkName;
                return this;
            }

            public OptionsBuilder setDebuggable(boolean debuggable) {
                this.options.debuggable = debuggable;
                return this;
            }

            /**
             * Returns the same Options instance on each call, so setters used after build() still
             * change what was returned.
             */
            public Options build() {
                return options;
            }
        }
    }
}
