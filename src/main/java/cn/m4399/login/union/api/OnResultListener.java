package cn.m4399.login.union.api;

/**
 * The asynchronous callback. This is a common callback to collect the result of the specified operation result
 * back into the caller, such as the SDK init.
 */
public interface OnResultListener {
    /**
     * Receive the result back from the specified operation result.
     *
     * @param code
     *         The specified result code.
     * @param message
     *         Alert message of this result.
     */
    void onResult(long code, String message);
}
