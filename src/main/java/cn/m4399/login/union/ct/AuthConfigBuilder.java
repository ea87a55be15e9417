/*
 * Turns a LoginUiModel into the two config objects the Telecom SDK builders accept.
 * buildPageConfig names the layouts and view ids for the auth page, privacy dialog and webview,
 * adds up to three extend views and sets the transition animations. buildViewConfig inflates the
 * login and dialog layouts only to read the logo size, text colors and text sizes, then builds the
 * logo, privacy text and dialog settings from them. Operator info from MNC is fetched once and
 * cached for every later call on the same builder.
 */
package cn.m4399.login.union.ct;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.m4399.login.union.R;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.main.MNC;
import cn.m4399.login.union.main.PrivacyHelper;
import cn.m4399.login.union.core.AppEnv;

/**
 * The sdk config for CT-SDK. Contains login activity config, and login phone dialog view config.
 */
class AuthConfigBuilder {
    /**
     * Filled lazily by getMncInfo, so MNC.current() runs at most once per builder instance.
     */
    private MNC mncCache;

    private final LayoutInflater inflater;
    /**
     * Starts false and is only ever set to true, by buildViewConfig, when the inflated login
     * layout shows its other-login view.
     */
    boolean otherLoginShown;

    AuthConfigBuilder(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    AuthPageConfig buildPageConfig(LoginUiModel uiModel) {
        AuthPageConfig.Builder builder = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(uiModel.loginActivityLayout())
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_return,
                        R.id.ct_account_insensitive_phone,
                        R.id.ct_account_brand_view,
                        R.id.ct_account_login_btn,
                        R.id.ct_account_login_loading,
                        R.id.ct_account_login_text,
                        R.id.ct_account_other_login_way,
                        R.id.ct_auth_privacy_checkbox,
                        R.id.ct_auth_privacy_text)
                .setPrivacyDialogLayoutId(uiModel.privacyConfirmDialogLayout())
                .setPrivacyDialogViewIds(
                        R.id.ct_account_dialog_privacy,
                        R.id.ct_account_dialog_cancel,
                        R.id.ct_account_dialog_confirm)
                .setWebviewActivityLayoutId(uiModel.privacyContentActivityLayout())
                .setWebviewActivityViewIds(
                        R.id.ct_account_webview_return,
                        R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview);

        // Must run before build(); holders past the third are dropped by setExtendViews.
        setExtendViews(builder, uiModel);

        // Activities animation.
        builder.setStartActivityTransition(uiModel.startEnterAnimation(), uiModel.startExitAnimation())
                .setFinishActivityTransition(uiModel.finishEnterAnimation(), uiModel.finishExitAnimation());

        return builder.build();
    }

    public AuthViewConfig buildViewConfig(LoginUiModel uiModel) {
        // Inflated with no parent because the layout is never shown; it is read only for layout
        // params, drawables, colors and text sizes.
        ViewGroup layout = (ViewGroup) inflater.inflate(uiModel.loginActivityLayout(), null);

        AuthViewConfig.Builder builder = new AuthViewConfig.Builder();

        setLogoView(builder, uiModel, layout);
        setPrivacyText(builder, uiModel, layout);
        setDialog(builder, uiModel);

        // A layout without this view, or with it GONE or INVISIBLE, leaves otherLoginShown
        // unchanged.
        View otherLogin = layout.findViewById(R.id.ct_account_other_login_way);
        if (null != otherLogin && otherLogin.getVisibility() == View.VISIBLE) {
            otherLoginShown = true;
        }

        return builder.build();
    }

    /**
     * A nonzero model logo always wins; otherwise the MNC default logo is used only when the
     * layout's ImageView has no drawable, so a layout with its own image keeps it. Width and
     * height come straight from the layout params, so they may be the MATCH_PARENT or WRAP_CONTENT
     * constants. The layout must contain the logo view, or getLayoutParams throws.
     */
    private void setLogoView(AuthViewConfig.Builder builder, LoginUiModel uiModel, ViewGroup layout) {
        ImageView logoView = (ImageView) layout.findViewById(R.id.ct_account_app_logo);
        ViewGroup.LayoutParams params = logoView.getLayoutParams();
        if (uiModel.appLogo() != 0) {
            builder.setLogoView(R.id.ct_account_app_logo, uiModel.appLogo(), params.width, params.height, false, 0);
        } else {
            // Use the default app logo instead if the drawable is null.
            if (null == logoView.getDrawable()) {
                builder.setLogoView(R.id.ct_account_app_logo, getMncInfo().defaultAppLogo(),
                                    params.width, params.height, false, 0);
            }
        }
    }

    private MNC getMncInfo() {
        if (null == mncCache) {
            mncCache = MNC.current();
        }
        return mncCache;
    }

    /**
     * The operator display name is formatted into the span, and the span plus the model's link
     * target are formatted into the full text. The layout's text color and size carry over, and
     * the same fixed offsets and link color go to both link setters.
     */
    private void setPrivacyText(AuthViewConfig.Builder builder, LoginUiModel ui, ViewGroup layout) {
        String span = AppEnv.getString(R.string.ct_account_fmt_link_privacy_span,
                                AppEnv.getString(getMncInfo().displayName()));
        String content = AppEnv.getString(R.string.ct_account_fmt_link_privacy_activity,
                                   span, PrivacyHelper.linkTarget(ui));

        TextView privacyView = (TextView) layout.findViewById(R.id.ct_auth_privacy_text);
        int linkColor = PrivacyHelper.linkColor(privacyView);
        builder.setPrivacyTextView(R.id.ct_auth_privacy_text,
                                   content,
                                   privacyView.getCurrentTextColor(),
                                   textSizeDp(privacyView))
               .setCtAccountPrivacyProtocolLink(5, 18, linkColor)
               .setCustomPrivacyProtocolLink(5, 18, linkColor,
                                             AppEnv.getString(getMncInfo().privacyProtocol()), span);
    }

    /**
     * Builds the dialog text the same way as setPrivacyText, but from a separately inflated dialog
     * layout. The confirm button's text size and the privacy text's link color are passed to
     * setDialogView.
     */
    private void setDialog(AuthViewConfig.Builder builder, LoginUiModel uiModel) {
        String span = AppEnv.getString(R.string.ct_account_fmt_link_privacy_span,
                                AppEnv.getString(getMncInfo().displayName()));
        String content = AppEnv.getString(R.string.ct_account_fmt_link_privacy_dialog,
                                   span, PrivacyHelper.linkTarget(uiModel));

        ViewGroup dialog = (ViewGroup) inflater.inflate(uiModel.privacyConfirmDialogLayout(), null);

        TextView privacyView = (TextView) dialog.findViewById(R.id.ct_account_dialog_privacy);
        int linkColor = PrivacyHelper.linkColor(privacyView);

        TextView confirmView = (TextView) dialog.findViewById(R.id.ct_account_dialog_confirm);

        builder.setDialogView(R.id.ct_account_dialog_layout,
                              R.drawable.ct_account_dialog_conner_bg,
                              linkColor,
                              textSizeDp(confirmView))
               .setDialogPrivacyText(R.id.ct_account_dialog_privacy,
                                     content,
                                     privacyView.getCurrentTextColor(),
                                     textSizeDp(privacyView))
               .setDialogCtAccountPrivacyProtocolLink(5, 18, linkColor)
               .setDialogCustomPrivacyProtocolLink(5, 18, linkColor,
                                                   AppEnv.getString(getMncInfo().privacyProtocol()), span);
    }

    /**
     * Set extended view.
     *
     * @see AuthPageConfig.Builder#setExtendView1(int, View.OnClickListener)
     */
    private void setExtendViews(AuthPageConfig.Builder builder, LoginUiModel uiModel) {
        LoginUiModel.ExtendViewHolder[] holders = uiModel.extendViewHolders();
        // With no holders, all three extend-view slots stay unset.
        if (null == holders) {
            return;
        }
        // holderAt returns null past the array end, so a one-element array fills only slot 1; a
        // null element also leaves its slot unset.
        LoginUiModel.ExtendViewHolder holder = holderAt(holders, 0);
        if (null != holder) {
            builder.setExtendView1(holder.view, holder.listener);
        }
        holder = holderAt(holders, 1);
        if (null != holder) {
            builder.setExtendView2(holder.view, holder.listener);
        }
        holder = holderAt(holders, 2);
        if (null != holder) {
            builder.setExtendView3(holder.view, holder.listener);
        }
    }

    private int textSizeDp(TextView view) {
        // getTextSize is in pixels; dividing by scaledDensity gives sp, and adding 0.5 before the
        // int cast rounds to nearest. At density 3.0: 42px gives 14.0 to 14, 43px gives 14.83 to
        // 14, and 44px gives 15.17 to 15.
        float density = AppEnv.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (view.getTextSize() / density + 0.5f);
    }

    private LoginUiModel.ExtendViewHolder holderAt(LoginUiModel.ExtendViewHolder[] holders, int position) {
        // Example: with two holders, position 2 tests 2 >= 3, which is false, so it returns null
        // instead of indexing out of bounds.
        return holders.length >= position + 1 ? holders[position] : null;
    }
}
