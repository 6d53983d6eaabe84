/*
 * Base fragment that shows a page in Tencent's x5 WebView, with JavaScript and DOM storage on and
 * the page fitted to the view's width. buildConvertView must run before buildConvertData: the
 * first finds the WebView and registers the bridge, and the second installs the clients on it and
 * loads url when a subclass has set it. Payment links handed to onWeiXinPay are opened by an
 * outside app. Titles go to setTitle, progress 100 ends the dialog, and bridge calls reach
 * jsHandle on the main thread.
 */
package com.misavan.sdk.web.tbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.ui.JsNteraction;
import com.misavan.sdk.ui.MineTBSX5WebViewClient;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页Fragment基类（腾讯x5内核）
 * <p>
 * 布局里 getWebFrameId() 指向的 x5 WebView 打开 url；页面标题交给 setTitle(title, true)，
 * 页面里的 js 通过 exec(json) 交给 jsHandle 处理；微信支付链接交给微信打开。
 */
public abstract class TBSX5WebViewFragment extends BaseFragment {

    /**
     * 页面 js 调用的对象名
     */
    public static final String JS_NAME = "android";

    /**
     * Null until buildConvertView runs, which is why the teardown methods check it.
     */
    protected WebView webView;
    /**
     * A subclass sets this before buildConvertData; left null, nothing loads and no progress
     * dialog starts.
     */
    protected String url;
    protected String title;

    /**
     * 网页控件ID
     */
    protected abstract int getWebFrameId();

    /**
     * 设置标题
     *
     * @param isAllowUpd 是否为网页标题（可被默认标题挡住）
     */
    protected abstract void setTitle(String title, boolean isAllowUpd);

    /**
     * 下拉模式
     */
    protected abstract PullToRefreshBase.Mode getListMode();

    /**
     * js回调
     */
    public abstract void jsHandle(String json);

    /**
     * 启动进度动画
     */
    protected abstract void startProgressDialog();

    /**
     * 停止进度动画
     */
    public abstract void stopProgressDialog();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        webView = (WebView) rootView.findViewById(getWebFrameId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Registered under JS_NAME, so page script calls window.android.exec(text) to reach
        // jsHandle.
        webView.addJavascriptInterface(new JsNteraction() {
            @android.webkit.JavascriptInterface
            @Override
            public void exec(final String string) {
                // js 线程回调，回到主线程处理
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsHandle(string);
                    }
                });
            }
        }, JS_NAME);
    }

    @Override
    protected void buildConvertData() {
        webView.setWebViewClient(new MineTBSX5WebViewClient(webView, new MineTBSX5WebViewClient.PageErrorLister() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onWeiXinPay(String payUrl) {
                // 微信支付链接交给微信打开
                try {
                    // ACTION_VIEW hands the URL to whichever app handles its scheme; when none
                    // does, startActivity throws, the catch only prints the stack trace, and the
                    // page stays as it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                setTitle(t, true);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a report of 100 ends the dialog that buildConvertData started before
                // loadUrl.
                if (newProgress == 100) {
                    stopProgressDialog();
                }
            }
        });
        if (url != null) {
            startProgressDialog();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading stops with the view; the WebView itself is destroyed only in onDestroy,
            // after its bridge is removed.
            webView.stopLoading();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
            webView.destroy();
        }
        super.onDestroy();
    }
}
