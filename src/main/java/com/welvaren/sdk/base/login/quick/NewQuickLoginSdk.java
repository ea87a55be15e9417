/*
 * Drives the union login library. init checks that the library is present, starts its asynchronous
 * initialization and builds the shared LoginUiModel from app resources. InitResultListener then
 * marks the SDK initialized and checks card support. doLogin opens the library's login screen with
 * that model, and queryCardSupport asks the library whether the current card allows one-click
 * login. The click listeners built here feed back through the stored callback.
 */
package com.welvaren.sdk.base.login.quick;

import android.app.Activity;
import android.content.Context;

import cn.m4399.login.union.api.Client;
import cn.m4399.login.union.api.LoginNonPassword;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.api.Options;

import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.device.SdkConfig;
import com.welvaren.sdk.base.login.quicklogin.QuickLoginListener;
import com.welvaren.sdk.base.util.AppInfo;
import com.welvaren.sdk.base.util.Logger;

public class NewQuickLoginSdk extends QuickLoginSdk {

    /**
     * Holds the latest callback given to doLogin. SmsSwitchListener reads it when the user
     * switches to SMS login.
     */
    protected QuickLoginListener callback;

    /**
     * Static and set only by init; while it is null, doLogin does nothing.
     */
    protected static LoginUiModel uiModel = null;

    @Override
    public void init(Context context) {
        if (context != null) {
            // Without the library class nothing here runs, so uiModel stays unset.
            if (!isLibAvailable(context)) {
                Logger.error("SsjjQuickLogin", "don't have quick login lib");
            } else {
                try {
                    // The cid comes from the welvaren_quick_login_cid string resource, or a fixed
                    // default when that is missing or blank.
                    String localCid = getCidFromResources(context);
                    // The result arrives later through InitResultListener, and the UI model below
                    // is built whatever that outcome turns out to be.
                    LoginNonPassword.init(new Options().debuggable(false)
                                    .appContext(context.getApplicationContext()),
                            new Client().withId(localCid),
                            new InitResultListener(this));

                    // getIdentifier returns 0 for any resource the app does not contain, and that
                    // 0 is passed to the model unchanged.
                    int slide_in_right = context.getResources().getIdentifier("ssjj_slide_in_right", "anim", context.getPackageName());
                    int slide_out_left = context.getResources().getIdentifier("ssjj_slide_out_left", "anim", context.getPackageName());
                    int slide_in_left = context.getResources().getIdentifier("ssjj_slide_in_left", "anim", context.getPackageName());
                    int slide_out_right = context.getResources().getIdentifier("ssjj_slide_out_right", "anim", context.getPackageName());
                    int ct_account_auth = context.getResources().getIdentifier("ssjj_activity_ct_account_auth", "layout", context.getPackageName());
                    int ct_account_privacy_dialog = context.getResources().getIdentifier("ssjj_dialog_ct_account_privacy", "layout", context.getPackageName());
                    int ct_account_privacy = context.getResources().getIdentifier("ssjj_activity_ct_account_privacy", "layout", context.getPackageName());
                    int ct_account_sms_login_way = context.getResources().getIdentifier("ct_account_sms_login_way", "id", context.getPackageName());
                    int ct_auth_privacy_user_xieyi = context.getResources().getIdentifier("ct_auth_privacy_user_xieyi", "id", context.getPackageName());
                    int ct_auth_privacy_user_yinsi = context.getResources().getIdentifier("ct_auth_privacy_user_yinsi", "id", context.getPackageName());

                    String mAppName = DeviceInfo.getAppLabel(context);
                    int logoResource = AppInfo.getAppIcon(context, context.getPackageName());

                    // Three extra views in the login layout are bound by id to SmsSwitchListener,
                    // AgreementClickListener and PrivacyClickListener.
                    uiModel = new LoginUiModel().appLogo(logoResource)// 应用icon
                            .appName(mAppName)
                            .startActivityAnimation(slide_in_right, slide_out_left)
                            .finishEnterAnimation(slide_in_left, slide_out_right)
                            .loginActivityLayout(ct_account_auth)
                            .privacyConfirmDialogLayout(ct_account_privacy_dialog)
                            .privacyContentActivityLayout(ct_account_privacy)
                            .extendView(new LoginUiModel.ExtendViewHolder[]{
                                    new LoginUiModel.ExtendViewHolder(ct_account_sms_login_way, new SmsSwitchListener(this)),
                                    new LoginUiModel.ExtendViewHolder(ct_auth_privacy_user_xieyi, new AgreementClickListener(this)),
                                    new LoginUiModel.ExtendViewHolder(ct_auth_privacy_user_yinsi, new PrivacyClickListener(this))});

                    // These overwrite the static protocolShown and cid, replacing any values set
                    // through setProtocolShown or setCid before init.
                    protocolShown = SdkConfig.getInstance().isProtocolShown();
                    cid = SdkConfig.getInstance().getCid();

                    Logger.info("SsjjQuickLogin", "init new quick register sdk suc ");
                } catch (Exception ex) {
                    // Any exception clears the shared initialized flag and skips the remaining
                    // steps.
                    initialized = false;
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    void doLogin(Context context, QuickLoginListener callback) {
        this.callback = callback;
        if (uiModel != null) {
            try {
                // The context is cast to Activity, so a non-Activity context throws, and the catch
                // reports that as -20002 with its message.
                LoginNonPassword.login(((Activity) context), new LoginResultListener(this, context, callback),
                        uiModel);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(-20002, e.getMessage());
                }
            }
        }
    }

    @Override
    void queryCardSupport(CardSupportListener callback) {
        try {
            // A library exception is reported as unsupported with code -20002. Otherwise the
            // result comes back through CanSupportListener.
            LoginNonPassword.canSupport(new CanSupportListener(this, callback));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onUnsupported(-20002, ex.getMessage());
            }
        }
    }

    @Override
    boolean isLibAvailable(Context context) {
        try {
            // Only the presence of the union api Client class decides availability; no library
            // call is made.
            Class.forName("cn.m4399.login.union.api.Client");
            return true;
        } catch (ClassNotFoundException notexits) {

        }
        return false;
    }
}
