package cn.m4399.login.union.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.login.union.R;
import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Result;

/**
 * The engine's sign-in page for a carrier whose SDK has none (China Unicom): the app's login layout
 * (LoginUiModel) showing the masked number. Login, with the privacy box ticked, asks the carrier for the token;
 * return, back or the other way cancels.
 */
public class CuAuthActivity extends Activity {
    private CuProvider provider;
    private LoginUiModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by CuProvider.login just before it starts this page. The page finds its login here,
        // not in the intent.
        provider = CuProvider.pending;
        model = provider.model;
        setContentView(model.loginActivityLayout());
        // This page serves only this carrier, so the name does not come from MNC.current().
        String carrier = getString(MNC.UNICOM.displayName());
        ((TextView) findViewById(R.id.ct_account_insensitive_phone)).setText(provider.getPreLoginStatus().desensitisedPhone());
        ((TextView) findViewById(R.id.ct_account_brand_view)).setText(getString(R.string.m4399_login_fmt_brand, carrier));
        ((ImageView) findViewById(R.id.ct_account_app_logo)).setImageResource(
                model.appLogo() != 0 ? model.appLogo() : MNC.UNICOM.defaultAppLogo());
        ((TextView) findViewById(R.id.ct_auth_privacy_text)).setText(getString(R.string.ct_account_fmt_link_privacy_activity,
                getString(R.string.ct_account_fmt_link_privacy_span, carrier), PrivacyHelper.linkTarget(model)));
        // The spinner stays hidden until login() asks for a token.
        findViewById(R.id.ct_account_login_loading).setVisibility(View.GONE);
        // Return and the other way both take the back path, so each one ends the login as
        // cancelled.
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.ct_account_nav_return).setOnClickListener(cancel);
        findViewById(R.id.ct_account_other_login_way).setOnClickListener(cancel);
        findViewById(R.id.ct_account_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        if (model.hasExtendView()) {
            for (LoginUiModel.ExtendViewHolder holder : model.extendViewHolders()) {
                // A holder whose view is 0 has nothing to bind. Ids that are missing from the
                // layout are skipped too.
                View extend = holder.view == 0 ? null : findViewById(holder.view);
                if (extend != null) {
                    extend.setOnClickListener(holder.listener);
                }
            }
        }
    }

    private void login() {
        CheckBox box = (CheckBox) findViewById(R.id.ct_auth_privacy_checkbox);
        // If the box is not ticked, no token is requested and the page stays open.
        if (!box.isChecked()) {
            Toast.makeText(this, R.string.m4399_login_privacy_unchecked, Toast.LENGTH_SHORT).show();
            return;
        }
        findViewById(R.id.ct_account_login_loading).setVisibility(View.VISIBLE);
        // Asks for a fresh token, since the token from pre-login was dropped.
        provider.requestToken(new Callback<String>() {
            @Override
            public void onResult(Result<String> result) {
                end(result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        end(new Result<String>(BaseCode.CANCELLED, false, "用户取消登录"));
    }

    private void end(Result<String> result) {
        // Finishes first, then answers. answer() clears the callback, so a second end (back
        // pressed while a token is pending) reaches no one.
        finish();
        overridePendingTransition(model.finishEnterAnimation(), model.finishExitAnimation());
        provider.answer(result);
    }
}
