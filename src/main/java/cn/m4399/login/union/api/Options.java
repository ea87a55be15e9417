package cn.m4399.login.union.api;

import android.content.Context;

/**
 * Configuration options of SDK for SDK init.
 * <p>
 * This model defines the parameter configurations for initialization, providing a convenient
 * chain invocation interface to modify parameters.
 */
public final class Options {
    /**
     * Defaults until set: the context is null and debuggable is false.
     */
    private Context mAppContext;
    private boolean mDebuggable;

    /**
     * Set the application context, usually it is the Application context.
     *
     * @param context
     *         The application context.
     *
     * @return The model for SDK init.
     */
    public Options appContext(Context context) {
        // Stores the context exactly as passed. Nothing here converts it to the application
        // context, so passing an Activity keeps that Activity referenced.
        this.mAppContext = context;
        return this;
    }

    /**
     * Apply the debuggable from current build.
     *
     * @param debuggable
     *         Boolean value from current build's config.
     *
     * @return The model for SDK init.
     */
    public Options debuggable(boolean debuggable) {
        this.mDebuggable = debuggable;
        return this;
    }

    /**
     * Get the application context.
     *
     * @return The application context.
     */
    public Context appContext() {
        return mAppContext;
    }

    /**
     * Whether current build is debug.
     *
     * @return The debuggable flag.
     */
    public boolean debuggable() {
        return mDebuggable;
    }
}
