package com.welvaren.sdk.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.welvaren.sdk.support.assistant.ErrorPageHtml;

/**
 * 在面板中用 WebView 打开网页；加载失败时显示离线的出错页
 */
public class WebPage extends PageStack {

    /**
     * Constructing a WebPage pushes its single page right away.
     */
    public WebPage(Context context, PanelContract host, DialogInterface.OnDismissListener listener, String url) {
        super(context, host, listener);
        push(new Page(context, url), true);
    }

    static class Page extends BasePage {
        final WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        Page(Context context, String url) {
            super(context);
            webView = new WebView(context);
            // JavaScript is enabled for every loaded page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    view.loadDataWithBaseURL(null, ErrorPageHtml.html, "text/html", "utf-8", null);
                }
            });
            contentLayout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
            webView.loadUrl(url);
        }

        @Override
        public SupportView createPresenter() {
            // This page has no presenter.
            return null;
        }

        @Override
        public void release() {
            // The WebView is unusable after this call.
            webView.destroy();
        }
    }
}
