/*
 * Carries a numeric code, a success flag, a message and optional typed data back through Callback.
 * ApiRequest builds one per finished request, with data set only through the four-argument
 * constructor; SUCCESS is a shared instance with code 0 and no data.
 */
package cn.m4399.login.union.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Result to be used as generic container.
 */
public class Result<Data> {

    public static final transient Result<Void> SUCCESS =
            new Result<Void>(0L, true, "success");

    private final long code;
    private final String message;
    private final boolean success;
    /**
     * Transient and non-final: set only by the four-argument constructor and left null by the
     * others.
     */
    private transient Data data;

    public Result(long code, boolean success, String message) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public long getCode() {
        return code;
    }

    public final Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    @NonNull
    public String toString() {
        return "Result{" +
                "mCode=" + code +
                ", mMessage='" + message + '\'' +
                ", mSuccess=" + success +
                ", mData=" + data +
                '}';
    }

    /**
     * Copies code, message and flag from a result of any data type but not its data, so getData()
     * on the copy returns null.
     */
    public Result(Result<?> r) {
        code = r.code;
        message = r.message;
        success = r.success;
    }

    public Result(long code, boolean success, int message) {
        this.code = code;
        this.success = success;

        // Resolves the string resource through AppEnv; before AppEnv.init the message falls back
        // to a fixed text.
        Context app = AppEnv.getAppContext();
        if (app != null) {
            this.message = app.getString(message);
        } else {
            this.message = "Unknown error";
        }
    }

    public Result(long code, boolean success, String message, Data data) {
        this.code = code;
        this.message = message;
        this.success = success;
        this.data = data;
    }
}
