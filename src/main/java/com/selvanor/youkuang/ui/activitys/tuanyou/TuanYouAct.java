/*
 * Hosts a web page in an X5WebView. buildData reads the page address from the intent's "url"
 * extra, then setWebViewListener configures the settings, registers a JavaScript bridge named czb,
 * installs the chrome and navigation clients and finally loads the page. The chrome client drives
 * the progress bar and records whether the current title marks a home page. The navigation client
 * hands payment-app links to other apps, keeps or swallows some map links, and reloads a page with
 * an extra header when the bridge holds one.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.web.czb.WebPageNavigationJsObject;
import com.selvanor.youkuang.ui.activitys.web.czb.X5WebView;
import com.misavan.sdk.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class TuanYouAct extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.x5Webview)
    X5WebView x5webView;

    /**
     * True when the last received title is one of the two home titles; set in onReceivedTitle.
     */
    private boolean isHome = true;
    /**
     * Default address, replaced in buildData by the intent extra.
     */
    private String url = "https://test-open.czb365.com/redirection/todo/?platformType=YOUR_PLATFORM_TYPE&platformCode=YOUR_PLATFORM_CODE";
    private boolean videoFlag; //当前加载的URL是否包含可播放的视频
    /**
     * File-chooser callbacks handed in by the page; the older and newer chooser entry points store
     * into separate fields.
     */
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private Context mContext;
    private final String TAG = "TuanYouAct:";

    @Override
    protected void buildConvertView() {
        mContext = this;
        ButterKnife.bind(this);
        setTitle("油站信息", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildData() {
        // The intent must carry an extras Bundle with a "url" entry; getExtras() returns null when
        // there are no extras.
        url = getIntent().getExtras().getString("url");
        setWebViewListener();

    }

    private void setWebViewListener() {
        // The same object is exposed to the page as czb and read by shouldOverrideUrlLoading, so a
        // header key and value set on it reach the next navigation.
        final WebPageNavigationJsObject webPageNavigationJsObject = new WebPageNavigationJsObject(this);
        WebSettings settings = x5webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//是否开启本地DOM存储
        settings.setSupportMultipleWindows(true); //多窗口
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setDatabaseEnabled(true);// 开启 database storage API 功能
        settings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        settings.setAllowFileAccess(true); // 是否允许访问文件，默认允许
        settings.setAllowFileAccessFromFileURLs(true); //允许file URL中的JS访问其他文件
        settings.setSavePassword(false);// 关闭密码保存提醒功能
        settings.setSaveFormData(false);// 不保存表单数据
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        x5webView.addJavascriptInterface(webPageNavigationJsObject, "czb");

        x5webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The bar hides only at 100 percent; any lower value shows it and updates its
                // level.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return false;
            }


            // Every location request is answered with allow=true and retain=true before the
            // default handling runs.
            @Override
            public void onGeolocationPermissionsShowPrompt(String path, GeolocationPermissionsCallback callback) {
                //常规的定位授权操作
                callback.invoke(path, true, true);
                super.onGeolocationPermissionsShowPrompt(path, callback);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The full title is compared against two exact strings, and any other title sets
                // isHome to false.
                isHome = s.equals("一键加油") || s.equals("我的") ;
                Log.e("TuanYouAct:", "标题:"+s);
            }

            // The older chooser overloads all funnel into openFileChooserImpl, which only keeps
            // the callback in mUploadCallBack.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the engine the app takes over the chooser and will answer
                // filePathCallback, which is kept in mUploadCallBackAboveL.
                mUploadCallBackAboveL = filePathCallback;
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
                mUploadCallBack = uploadMsg;
            }

            private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            }

        });

        x5webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TuanYouAct:", "url:"+url);
                //判断是否包含可播放的视频
                if (!TextUtils.isEmpty(url)) {
                    // The flag is updated only for a non-empty url and keeps its old value
                    // otherwise.
                    videoFlag = url.contains("vedio");
                }
                // Order matters: payment links are tested first, then map links, and only then the
                // pending header from the bridge, so a payment or map link never carries that
                // header.
                if (url.startsWith("weixin://") || isHaveAliPayLink(url)) {
                    try {
                        // An ACTION_VIEW intent hands the link to whichever installed app claims
                        // it. If none does, startActivity throws and a toast is shown; either way
                        // the WebView does not load the link itself.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }

                    return true;
                } else if (url.startsWith("http://m.amap.com")) {
                    // Loaded in this same view; returning true keeps the engine from also loading
                    // it on its own.
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("androidamap://route")) {
                    // These map prefixes are swallowed: returning true without loading leaves the
                    // current page in place.
                    return true;
                } else if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                    return true;
                } else if (webPageNavigationJsObject != null && webPageNavigationJsObject.getKey() != null) {
                    // The header pair from the bridge is sent once with this load, then cleared so
                    // later navigations go out without it.
                    final Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(webPageNavigationJsObject.getKey(), webPageNavigationJsObject.getValue());
                    view.loadUrl(url, extraHeaders);
                    webPageNavigationJsObject.setKey(null);
                    webPageNavigationJsObject.setValue(null);

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        x5webView.loadUrl(url);

    }

    private boolean isHaveAliPayLink(String url) {//如果跳转的为支付宝跳转链接
        // An empty or null url returns false before any prefix is tested.
        return !TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"));
    }

    @Override
    protected void buildListeners() {

    }


    @Override
    protected int loadLayResId() {
        return R.layout.act_tuan_you;
    }
}
