package cn.m4399.login.union.api;

import android.app.Activity;

import cn.m4399.login.union.main.LoginController;

/**
 * Login without password.
 */
public class LoginNonPassword {

    /**
     * Check if current environment supports no-password login.
     *
     * @param callback
     *         The callback for current environment supports.
     */
    public static void canSupport(OnResultListener callback) {
        // Every entry point delegates to the LoginController singleton, so this class keeps no
        // state of its own.
        LoginController.getInstance().canSupport(callback);
    }

    /**
     * Get the status of pre-login.
     *
     * @return The status of pre-login.
     */
    public static PreLoginStatus getPreLoginStatus() {
        return LoginController.getInstance().getPreLoginStatus();
    }

    /**
     * Get the version of SDK.
     *
     * @return Version string.
     */
    public static String getVersion() {
        return LoginController.getVersion();
    }

    /**
     * Init the SDK.
     *
     * @param options
     *         The options for SDK.
     * @param client
     *         The tenant ID of current client.
     * @param callback
     *         The callback for init result.
     */
    public static void init(Options options, Client client, OnResultListener callback) {
        LoginController.getInstance().init(options, client, callback);
    }

    /**
     * Whether SDK inited.
     *
     * @return The status of init. true means SDK inited.
     */
    public static boolean isInited() {
        return LoginController.getInstance().isInited();
    }

    /**
     * Login without password with the default theme.
     *
     * @param activity
     *         The parent activity.
     * @param callback
     *         The callback for the login result.
     * @param negotiation
     *         The callback to specify the user identity when the multi-account was found.
     */
    public static void login(Activity activity, OnLoginFinishedListener callback, AccountNegotiation negotiation) {

        // A fresh LoginUiModel means the default layouts, the default app name resource, no
        // extended views and no custom animations.
        LoginController.getInstance().login(activity, callback, negotiation, new LoginUiModel());
    }

    /**
     * Login without password with customized theme.
     *
     * @param activity
     *         The parent activity.
     * @param callback
     *         The callback for the login result.
     * @param negotiation
     *         The callback to specify the user identity when the multi-account was found.
     * @param model
     *         The LoginModel is used to customize the login page and the login process.
     */
    public static void login(Activity activity, OnLoginFinishedListener callback, AccountNegotiation negotiation, LoginUiModel model) {
        LoginController.getInstance().login(activity, callback, negotiation, model);
    }

    /**
     * Login without password with customized theme, without account negotiation.
     *
     * @param activity
     *         The parent activity.
     * @param callback
     *         The callback for the login result.
     * @param model
     *         The LoginModel is used to customize the login page and the login process.
     */
    public static void login(Activity activity, OnLoginFinishedListener callback, LoginUiModel model) {
        // This overload passes no AccountNegotiation on to the controller.
        LoginController.getInstance().login(activity, callback, model);
    }
}
