/*
 * X5 WebViewClient that passes weixin pay links and load errors to a PageErrorLister.
 * onPageFinished turns network image loading back on for the web view given to the constructor,
 * not for the callback's view argument.
 */
package com.misavan.sdk.ui;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 自定义腾讯x5内核WebViewClient
 */
public class MineTBSX5WebViewClient extends WebViewClient {
    private WebView webView;

    public PageErrorLister errorLister;

    public MineTBSX5WebViewClient(WebView webView, PageErrorLister errorLister) {
        this.webView = webView;
        this.errorLister = errorLister;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != this.webView) {
            this.webView.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links with this prefix go to the listener, and returning true keeps the web view from
        // loading them; all other links get the default handling.
        if (url.startsWith("weixin://wap/pay?")) {
            errorLister.onWeiXinPay(url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Every reported error triggers onRefresh on the listener when one is set.
        if (null != errorLister)
            errorLister.onRefresh();
    }

    public interface PageErrorLister {
        void onRefresh();

        void onWeiXinPay(String url);
    }
}
