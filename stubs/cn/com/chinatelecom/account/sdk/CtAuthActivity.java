// Stand-in for China Telecom's account SDK: its sign-in page, in the app's layout, showing the masked number.
// Login (with the privacy box ticked, or after the privacy dialog's confirm) answers a token for the SIM's number;
// return or back answers cancelled, the other-way view answers other-way. The app's terms link opens the terms page.
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CtAuthActivity extends Activity {
    private AuthPageConfig page;
    private AuthViewConfig view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = CtAuth.getInstance().page;
        view = CtAuth.getInstance().view;
        setContentView(page.authLayout);
        int[] ids = page.authViewIds;
        ((TextView) findViewById(ids[1])).setText(CtAuth.getInstance().maskedPhone());
        View brand = findViewById(ids[2]);
        if (brand instanceof TextView) {
            ((TextView) brand).setText("天翼账号提供认证服务");
        }
        setVisible(ids[4], View.GONE);
        answerOnClick(ids[0], CtAuth.CANCELLED, "用户取消登录");
        answerOnClick(ids[6], CtAuth.OTHER_WAY, "其他登录方式");
        findViewById(ids[3]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        if (view.logoId != 0) {
            ImageView logo = (ImageView) findViewById(view.logoId);
            if (view.logoHidden) {
                logo.setVisibility(View.GONE);
            } else if (view.logoDrawable != 0) {
                logo.setImageResource(view.logoDrawable);
            }
        }
        show((TextView) findViewById(view.privacy.id), view.privacy);
        for (int i = 0; i < page.extendIds.length; i++) {
            View extend = page.extendIds[i] == 0 ? null : findViewById(page.extendIds[i]);
            if (extend != null) {
                extend.setOnClickListener(page.extendListeners[i]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        end(CtAuth.answer(CtAuth.CANCELLED, "用户取消登录", null));
    }

    private void setVisible(int id, int visibility) {
        View v = id == 0 ? null : findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    private void answerOnClick(int id, final int result, final String msg) {
        View v = id == 0 ? null : findViewById(id);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    end(CtAuth.answer(result, msg, null));
                }
            });
        }
    }

    private void login() {
        CheckBox box = (CheckBox) findViewById(page.authViewIds[7]);
        if (box != null && !box.isChecked()) {
            showPrivacyDialog(box);
            return;
        }
        setVisible(page.authViewIds[4], View.VISIBLE);
        end(CtAuth.getInstance().login());
    }

    private void end(String answer) {
        finish();
        overridePendingTransition(page.finishEnterAnim, page.finishExitAnim);
        CtAuth.getInstance().answer(answer);
    }

    private void showPrivacyDialog(final CheckBox box) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(page.dialogLayout);
        View frame = dialog.findViewById(view.dialogLayoutId);
        if (frame != null && view.dialogBackground != 0) {
            frame.setBackgroundResource(view.dialogBackground);
        }
        show((TextView) dialog.findViewById(view.dialogPrivacy.id), view.dialogPrivacy);
        dialog.findViewById(page.dialogViewIds[1]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = (TextView) dialog.findViewById(page.dialogViewIds[2]);
        confirm.setTextColor(view.dialogButtonColor);
        confirm.setTextSize(view.dialogButtonSize);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                box.setChecked(true);
                login();
            }
        });
        dialog.show();
    }

    /** The privacy text with the carrier's terms coloured and the app's terms link opening the terms page. */
    private void show(TextView textView, final AuthViewConfig.PrivacyText text) {
        SpannableString s = new SpannableString(text.text);
        int length = s.length();
        if (text.ctEnd > text.ctStart) {
            s.setSpan(new ForegroundColorSpan(text.ctColor), Math.min(text.ctStart, length), Math.min(text.ctEnd, length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.url != null && text.end > text.start) {
            int start = Math.min(text.start, length);
            int end = Math.min(text.end, length);
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showTerms(text.url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(text.linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(s);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(text.color);
        textView.setTextSize(text.size);
    }

    private void showTerms(String url) {
        final Dialog terms = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        terms.setContentView(page.webLayout);
        terms.findViewById(page.webViewIds[0]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terms.dismiss();
            }
        });
        terms.findViewById(page.webViewIds[1]).setVisibility(View.GONE);
        ((WebView) terms.findViewById(page.webViewIds[2])).loadUrl(url);
        terms.show();
    }
}
