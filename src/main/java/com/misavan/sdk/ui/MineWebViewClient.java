/*
 * Relays WebView events to a PageLoadingLister: URL override decisions and SSL errors go to the
 * listener, failed loads call its onRefresh, and a finished page lifts network image blocking.
 */
package com.misavan.sdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MineWebViewClient extends WebViewClient {

    public PageLoadingLister pageLoadingLister;

    /**
     * Held only so onPageFinished can change this WebView's settings, whatever view the callback
     * passes in.
     */
    private WebView webView;

    public MineWebViewClient(WebView webView, PageLoadingLister pageLoadingLister) {
        this.webView = webView;
        this.pageLoadingLister = pageLoadingLister;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true return means the listener handles the URL and the WebView stops this load; false
        // lets the WebView load it.
        return this.pageLoadingLister.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(webView != null){
            // Network images are unblocked on the WebView given at construction, not on the
            // callback's view argument.
            webView.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload fires for failing subresources too, so onRefresh may run more than once
        // per page.
        if(pageLoadingLister != null){
            pageLoadingLister.onRefresh();
        }
    }

    // SSL errors are left to the listener to decide on.
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(pageLoadingLister != null){
            pageLoadingLister.onReceivedSslError(view,handler,error);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public interface PageLoadingLister {
        public void onRefresh();
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
        public boolean shouldOverrideUrlLoading(String url);
    }
}
