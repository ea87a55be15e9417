package cn.m4399.login.union.core;

/**
 * Callback to be used with result of business.
 */
public interface Callback<T> {

    /**
     * Invoked when the result is ready.
     *
     * @param result The result.
     */
    void onResult(Result<T> result);

}
