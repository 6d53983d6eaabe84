/*
 * Hosts an X5 WebView that loads the URL passed in the fragment arguments and exposes a JavaScript
 * bridge named czb to the page. Navigation is intercepted: WeChat and Alipay scheme links open
 * external apps, map links are decoded into coordinates for a map app, and other links may be
 * reloaded once with an extra header taken from the bridge object. onReceivedTitle sets isHome,
 * which onKeyDown reads to choose between a double-press exit and web history back.
 * buildConvertView must run before onKeyDown or onClick, since those use x5webView.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.web.czb.WebPageNavigationJsObject;
import com.selvanor.youkuang.ui.activitys.web.czb.X5WebView;
import com.selvanor.youkuang.utils.StartOtherApp;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 加油
 */

public class TuanYouFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Zero means no pending first press; otherwise it holds the time of the press that opened the
   * two-second exit window.
   */
  private long firstTime;//保存上一次点击返回键时的时间
  private X5WebView x5webView;
  private ProgressBar progressBar;
  /**
   * Starts true, so before any title arrives a back press follows the exit path.
   */
  private boolean isHome = true;
  private ValueCallback<Uri> mUploadCallBack;
  private ValueCallback<Uri[]> mUploadCallBackAboveL;
  private static final int REQUEST_CODE_FILE_CHOOSER = 100;
  private static final int VIDEO_REQUEST = 120;
  private TextView tv_title;
  private TextView fragmentTitle;
  private RecyclerView recyclerView;
  private String mCameraFilePath;
  private boolean videoFlag;
  private final String TAG = "TuanYouFragment:";


  /**
   * Finds the views and configures and loads the page in one pass, so the WebView starts loading
   * while the view is being built.
   */
  @Override
  protected void buildConvertView(View view, Bundle savedInstanceState) {
    x5webView = (X5WebView) view.findViewById(R.id.x5Webview);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    tv_title = (TextView) view.findViewById(R.id.tv_title);
    tv_title.setOnClickListener(this);
    fragmentTitle=(TextView) view.findViewById(R.id.fragmentTitle);
    //配置网页并加载
    setWebViewListener();
  }

  @Override
  protected void buildListeners() {

  }

  @Override
  protected void buildConvertData() {

  }

  /**
   * 配置网页设置、回调并加载参数中的地址
   */
  private void setWebViewListener() {
    // One bridge object per setup; the page script reaches it through czb, and
    // shouldOverrideUrlLoading reads its key and value below.
    WebPageNavigationJsObject webPageNavigationJsObject = new WebPageNavigationJsObject(getFragmentActivity());
    //设置能够解析Javascript
    WebSettings mWebSettings = x5webView.getSettings();
    mWebSettings.setJavaScriptEnabled(true);
    mWebSettings.setDomStorageEnabled(true);
    mWebSettings.setSupportMultipleWindows(true);
    mWebSettings.setAllowContentAccess(true);
    mWebSettings.setDatabaseEnabled(true);
    mWebSettings.setAppCacheEnabled(true);
    mWebSettings.setAllowFileAccess(true);
    mWebSettings.setAllowFileAccessFromFileURLs(false);
    mWebSettings.setSavePassword(false);        //不保存密码
    mWebSettings.setSaveFormData(false);        //不保存表单数据
    mWebSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
    mWebSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
    mWebSettings.setTextZoom(100);
    //设置添加js交互为哪个类的方法(暴露给外面js调用的类)
    x5webView.addJavascriptInterface(webPageNavigationJsObject, "czb");

    x5webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
      }

      @Override
      public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // At 100 the bar is hidden; any lower value shows it again, so a later navigation brings
        // it back.
        if (i == 100) {
          progressBar.setVisibility(View.GONE);
        } else {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(i);
        }
      }

      /**
       * 允许网页使用地理定位
       */
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Grants every requesting origin with retain set to true, so the grant is meant to persist
        // for that origin rather than prompt again.
        callback.invoke(origin, true, true);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
      }

      //获取网页标题
      @Override
      public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // Only these two exact titles count as home; any other title switches the back key to
        // history navigation.
        isHome = s.equals("一键加油") || s.equals("我的") ? true : false;
        Log.e("标题", s);
      }

      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooserImpl(valueCallback);
      }

      public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The array callback is stored and true is returned, telling the WebView the app is
        // handling the chooser request.
        mUploadCallBackAboveL = filePathCallback;
        openFileChooserImplForAndroid5(filePathCallback);
        return true;

      }

      //保存单文件选择回调
      private void openFileChooserImpl(ValueCallback<Uri> uploadFile) {
        mUploadCallBack = uploadFile;
      }

      private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadFile) {
      }
    });


    x5webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        Log.e(TAG, "url:" + s);

        // An empty URL leaves videoFlag at its previous value instead of clearing it.
        if (!TextUtils.isEmpty(s)) {
          videoFlag = s.contains("vedio");
          }

        // Returns true on both success and failure, so the WebView never tries to load these app
        // schemes itself; a failed start, such as no matching app, only shows a toast.
        if (s.startsWith("weixin://") || isHaveAliPayLink(s)) {
          try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(s));
            startActivity(intent);
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "未安装相应的客户端", Toast.LENGTH_LONG).show();
          }
          return true;
        } else if (s.startsWith("http://m.amap.com")) {
          try {
            // Decoding runs before the query is parsed, so encoded separators become real ones; if
            // decoding fails, s stays as it was.
            s = URLDecoder.decode(s, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          double lat = NumberUtil.parseDouble(AppSdkUtils.URLRequest(s).get("dlat"), 0);
          double lon = NumberUtil.parseDouble(AppSdkUtils.URLRequest(s).get("dlon"), 0);
          String name = AppSdkUtils.URLRequest(s).get("dname");

          StartOtherApp.openGaoDeMap(getActivity(), lat, lon, name);
          return true;
        } else {
          // One-shot header: when the bridge holds a key, only the next navigation is reloaded
          // with that key and value, then both are cleared so later links load normally.
          if (webPageNavigationJsObject != null &&
                  webPageNavigationJsObject.getKey() != null) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put(webPageNavigationJsObject.getKey(),
                    webPageNavigationJsObject.getValue());
            webView.loadUrl(s, extraHeaders);
            webPageNavigationJsObject.setKey(null);
            webPageNavigationJsObject.setValue(null);
            return true;
          }
          return super.shouldOverrideUrlLoading(webView, s);
        }
      }
    });
    new CacheManager(getActivity()).getUserInfo().getAuthCode();
    // The fragment must be created with an arguments Bundle; without one getArguments() is null
    // and this throws.
    String url = getArguments().getString("url");
    x5webView.loadUrl(url);


  }

  /**
   * 检查支付宝跳转地址
   */
  private boolean isHaveAliPayLink(String url) {
    if (!TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
      return true;
    }
    return false;
  }

  @Override
  protected int loadLayResId() {
    return R.layout.fragment_tuan_you;
  }

  /**
   * On a home page the key code is not checked: a press at t=10000 stores the time and shows a
   * toast; a second press at 11500 (gap 1500, within 2000) finishes the activity after 300 ms, but
   * one at 12500 (gap 2500) only restarts the window. Off home, only the back key acts, and only
   * when the WebView has history.
   */
  public void onKeyDown(int keyCode, KeyEvent event) {

    if (isHome) {
      if (this.firstTime != 0L && System.currentTimeMillis() - this.firstTime <= 2000L) {
        // Reset first, so a third quick press opens a new window instead of scheduling a second
        // finish.
        firstTime = 0;
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            TuanYouFragment.this.getFragmentActivity().finish();
          }
        }, 300);
      } else {
        this.firstTime = System.currentTimeMillis();
        StringUtils.toast(this.getApplicationContext(), this.getResources().getString(R.string.nceao_gain));
      }
      return;
    } else {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (x5webView.canGoBack()) {
          x5webView.goBack();//返回上个页面

        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_title:
        // Tapping the title steps back one page in the WebView's history without checking isHome.
        x5webView.goBack();
        break;
    }
  }
}
