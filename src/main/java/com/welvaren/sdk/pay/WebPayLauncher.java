package com.welvaren.sdk.pay;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.util.Logger;

/**
 * 网页支付：在对话框中打开支付页面，页面跳到支付应用(weixin://、mqqapi://...)时打开该应用。
 * 关闭页面或从支付应用回来时回调 201，是否已支付由服务器的订单确定
 */
public class WebPayLauncher {

    /**
     * Static state, so only one web payment is open at a time.
     */
    private static Dialog page;
    private static PayCallback pending;
    private static boolean leftForApp;

    public static void open(final Context context, String url, String payWay, boolean transparent, PayCallback callback) {
        Logger.info("WebPayLauncher", payWay + " " + url);
        // Ends any earlier payment first, reporting 201 "支付未完成" to its callback, before the new
        // callback replaces it.
        finish("支付未完成");
        pending = callback;
        leftForApp = false;
        page = DialogHost.create(context, new DialogHost.DialogCallback() {
            @Override
            public void onBackPressed() {
                finish("已取消支付");
            }
        });
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http")) {
                    return false;
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    // Set only after the app actually starts, so onResume ends the payment only
                    // when the user really left.
                    leftForApp = true;
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme, the payment ends at once with 201.
                    finish("没有可以完成支付的应用");
                }
                return true;
            }
        });
        if (transparent) {
            web.setBackgroundColor(Color.TRANSPARENT);
        }
        FrameLayout layout = new FrameLayout(context);
        layout.addView(web, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        // Padding is in raw pixels, not dp.
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish("已取消支付");
            }
        });
        layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
        page.setContentView(layout);
        page.show();
        // Loaded after show, so the dialog is up while the page loads.
        web.loadUrl(url);
    }

    /**
     * 从支付应用回到游戏：关闭支付页面并回调
     */
    public static void onResume() {
        // A resume without a trip to a payment app keeps the page open.
        if (leftForApp) {
            finish("支付结果确认中");
        }
    }

    /**
     * page and pending are cleared before the callback, so a second call finds nothing and each
     * payment reports one result. Every outcome is 201; the server order decides whether it was
     * paid.
     */
    private static void finish(String msg) {
        if (page != null) {
            page.dismiss();
            page = null;
        }
        leftForApp = false;
        PayCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onPayResult(201, msg);
        }
    }
}
