/*
 * XPage page that owns a WebView and loads the address given under KEY_URL. BaseFragment's build
 * order drives it: initArgs reads the address, and initTitle keeps the title bar so that
 * onReceivedTitle can show the page's title. buildConvertView sets up the WebView and exposes an
 * AndroidInterface to scripts as JS_NAME, buildListeners adds the link and title handlers, and
 * buildConvertData loads the address. On resume a stored js_Refresh flag makes the page reload
 * once, and the back key steps through web history before leaving.
 */
package com.selvanor.youkuang.core.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 网页页面（XPage）：打开参数 base.webview.key_url 的地址，页面里的 js 通过 AndroidInterface 调用 App。
 * <p>
 * 标题为网页的标题；返回键先回退网页历史。js 关闭页面（closePage）或看完视频后置 js_Refresh，
 * 回到的网页页面重新加载。
 */
@Page
public class XPageWebViewFragment extends BaseFragment {

    /**
     * Argument key read in initArgs; if it is absent, nothing is loaded.
     */
    public static final String KEY_URL = "base.webview.key_url";
    /**
     * 页面 js 调用 App 的对象名
     */
    public static final String JS_NAME = "android";

    private TitleBar mTitleBar;
    protected WebView mWebView;
    protected String mUrl;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_xpage_webview;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString(KEY_URL);
        }
    }

    @Override
    protected TitleBar initTitle() {
        // Kept so the chrome client can later replace the @Page name with the document's title.
        mTitleBar = super.initTitle();
        return mTitleBar;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        mWebView = rootView.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed content is refused: an https page does not load http sub-resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 页面自己持有 WebView，不经 AgentWeb
        mWebView.addJavascriptInterface(new AndroidInterface(null, this), JS_NAME);
    }

    @Override
    protected void buildListeners() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 去别的站点的链接交给浏览器打开，页面 js 接口只留给打开的站点
                Uri url = request.getUrl();
                // Only top-level http or https navigations to a host other than the loaded
                // address's host, compared ignoring case, go to the external browser; same-host
                // links, subframes and other schemes stay in the WebView.
                if (request.isForMainFrame() && url.getScheme() != null && url.getScheme().startsWith("http")
                        && !Uri.parse(mUrl).getHost().equalsIgnoreCase(url.getHost())) {
                    Utils.openBrowser(url.toString());
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleBar != null) {
                    mTitleBar.setTitle(title);
                }
            }
        });
    }

    @Override
    protected void buildConvertData() {
        // A missing address leaves the WebView blank instead of loading null.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 上一个网页页面关闭时要求刷新
        if (MMKVUtils.getBoolean("js_Refresh", false)) {
            // Removed before reloading so that the flag causes just one reload, in the first web
            // page that resumes.
            MMKVUtils.remove("js_Refresh");
            mWebView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView's history first; only when it cannot go back does the key
        // reach the page's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        super.onDestroyView();
    }
}
