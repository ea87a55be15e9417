package cn.m4399.login.union.api;

import android.view.View;

import cn.m4399.login.union.R;
import cn.m4399.login.union.core.Logger;

import java.util.Map;

/**
 * Model to customize the login page and the login process.
 */
public class LoginUiModel extends LoginModel {
    // Customize the page view.
    private ExtendViewHolder[] extendViewHolders;
    // Res contains logo and name.
    private int appLogo;
    /**
     * A string resource id and a plain text name are kept apart; appName(int) and appName(String)
     * each set only their own field.
     */
    private int appNameRes = R.string.ct_account_default_app_name;
    private String appNameText;
    private int loginActivityLayout = R.layout.ct_account_auth_activity;
    private int privacyConfirmDialogLayout = R.layout.ct_account_privacy_dialog;
    private int privacyContentActivityLayout = R.layout.ct_account_privacy_webview_activity;
    // The login page animation.
    private int startEnterAnimation;
    /**
     * All four animation ids stay 0 unless set.
     */
    private int startExitAnimation;
    private int finishEnterAnimation;
    private int finishExitAnimation;

    /**
     * Set the logo for authorization page. A default logo is used if not set.
     *
     * @param drawable
     *         The resource of logo.
     *
     * @return The model of authorization.
     */
    public LoginUiModel appLogo(int drawable) {
        // Zero, the default, means no logo was set. AuthConfigBuilder then keeps the layout's own
        // drawable, or uses the operator default if the layout image has none.
        appLogo = drawable;
        return this;
    }

    public LoginUiModel appName(int name) {
        appNameRes = name;
        return this;
    }

    public int appNameRes() {
        return appNameRes;
    }

    public String appNameText() {
        return appNameText;
    }

    /**
     * Register extended views to authorization page.
     * <p>
     * It will be ignored for those ExtendViewHolders out of range and the redundant ExtendViewHolders.
     *
     * @param holders
     *         ExtendViewHolders
     *
     * @return The model of authorization.
     * @see cn.m4399.login.union.api.LoginUiModel.ExtendViewHolder
     */
    public LoginUiModel extendView(ExtendViewHolder... holders) {
        // Only a warning is logged and the whole array is stored. AuthConfigBuilder reads just the
        // first three entries, and passing null clears the extended views.
        if (null != holders && holders.length > 3) {
            Logger.w("Only 3 extended view supported, ignore the excess");
        }
        extendViewHolders = holders;

        return this;
    }

    public ExtendViewHolder[] extendViewHolders() {
        return extendViewHolders;
    }

    /**
     * Customize the animation when finishing authorization activity.
     *
     * @param enterAnim
     *         Enter animation sources of authorization activity.
     * @param exitAnim
     *         Exit animation sources of authorization activity.
     *
     * @return The model of authorization.
     */
    public LoginUiModel finishActivityAnimation(int enterAnim, int exitAnim) {
        finishEnterAnimation = enterAnim;
        finishExitAnimation = exitAnim;

        return this;
    }

    /**
     * Customize the animation when finishing authorization activity.
     *
     * @param enterAnim
     *         Enter animation sources of authorization activity.
     * @param exitAnim
     *         Exit animation sources of authorization activity.
     *
     * @return The model of authorization.
     */
    public LoginUiModel finishEnterAnimation(int enterAnim, int exitAnim) {
        // Sets the same two fields as finishActivityAnimation, so the last call of either wins.
        finishEnterAnimation = enterAnim;
        finishExitAnimation = exitAnim;

        return this;
    }

    public int finishExitAnimation() {
        return finishExitAnimation;
    }

    /**
     * Whether extension views has been set.
     *
     * @return If true, extension views has been set.
     */
    public boolean hasExtendView() {
        // False both for null and for an empty array, such as a call to extendView() with no
        // arguments.
        return null != extendViewHolders && extendViewHolders.length > 0;
    }

    /**
     * The customized activity layout id.
     * <p>
     * Pin-point the following views of the authorization layout,
     * <blockquote><pre>
     * {@code
     *  R.id.ct_account_login_loading,
     *  R.id.ct_account_login_text,
     *  R.id.ct_account_insensitive_phone,
     *  R.id.ct_account_other_login_way,
     *  R.id.ct_account_login_btn,
     *  R.id.ct_account_app_logo,
     *  R.id.ct_auth_privacy_text
     * }
     * </pre></blockquote>
     *
     * @param layoutId
     *         The activity layout id.
     *
     * @return The model for authorization.
     * @see #extendView(cn.m4399.login.union.api.LoginUiModel.ExtendViewHolder...)
     */
    public LoginUiModel loginActivityLayout(int layoutId) {
        // The layout must hold an ImageView with id ct_account_app_logo and a TextView with id
        // ct_auth_privacy_text. AuthConfigBuilder looks both up and casts them without a null
        // check.
        this.loginActivityLayout = layoutId;
        return this;
    }

    public LoginUiModel privacyConfirmDialogLayout(int layoutId) {
        // The dialog layout must hold TextViews with ids ct_account_dialog_privacy and
        // ct_account_dialog_confirm, which AuthConfigBuilder reads for text color and size.
        privacyConfirmDialogLayout = layoutId;
        return this;
    }

    public LoginUiModel privacyContentActivityLayout(int layoutId) {
        privacyContentActivityLayout = layoutId;
        return this;
    }

    /**
     * Customize the animation when starting authorization activity.
     *
     * @param enterAnim
     *         Enter animation sources of authorization activity.
     * @param exitAnim
     *         Exit animation sources of authorization activity.
     *
     * @return The model of authorization.
     */
    public LoginUiModel startActivityAnimation(int enterAnim, int exitAnim) {
        startEnterAnimation = enterAnim;
        startExitAnimation = exitAnim;

        return this;
    }

    public int startEnterAnimation() {
        return startEnterAnimation;
    }

    public int startExitAnimation() {
        return startExitAnimation;
    }

    public int appLogo() {
        return appLogo;
    }

    public LoginUiModel appName(String name) {
        appNameText = name;
        return this;
    }

    public int loginActivityLayout() {
        return loginActivityLayout;
    }

    public int privacyConfirmDialogLayout() {
        return privacyConfirmDialogLayout;
    }

    public int privacyContentActivityLayout() {
        return privacyContentActivityLayout;
    }

    @Override
    public LoginUiModel extraArg(String key, String val) {
        // Overridden only to narrow the return type, so chained calls keep the LoginUiModel
        // setters.
        super.extraArg(key, val);
        return this;
    }

    public int finishEnterAnimation() {
        return finishEnterAnimation;
    }

    @Override
    public LoginUiModel extraArg(Map<String, String> args) {
        super.extraArg(args);
        return this;
    }

    /**
     * Holder for extension view. The OnClickListener would work if click on the extension view.
     */
    public static final class ExtendViewHolder {
        /**
         * Both fields are final, so a holder cannot change after it is handed to extendView.
         */
        public final int view;
        public final View.OnClickListener listener;

        /**
         * View and listeners for display the extended view on authorization page.
         *
         * @param id
         *         The layout ID.
         * @param listener
         *         The click-listener.
         */
        public ExtendViewHolder(int id, View.OnClickListener listener) {
            this.view = id;
            this.listener = listener;
        }
    }
}
