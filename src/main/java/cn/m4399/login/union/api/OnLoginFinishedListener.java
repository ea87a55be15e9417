package cn.m4399.login.union.api;

/**
 * Callback of login result.
 */
public interface OnLoginFinishedListener {
    /**
     * Called after the end of login.
     *
     * @param code
     *         The login result code.
     * @param msg
     *         The message is associated with code.
     * @param user
     *         The user info.
     */
    void onLoginFinished(long code, String msg, User user);
}
