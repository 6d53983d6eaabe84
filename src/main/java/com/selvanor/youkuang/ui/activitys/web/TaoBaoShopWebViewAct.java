/*
 * Opens a shopping page in a WebView and sends product links to the app's own detail screens
 * instead of loading them in the page. buildData reads the URL, applies setWebSet, loads the page
 * and installs a WebViewClient. The client hides the loading overlay when a page finishes, cancels
 * on certificate errors, and decides in shouldOverrideUrlLoading which URLs leave the WebView.
 * Product IDs are taken from the JD path, or from the Taobao/Tmall and Pinduoduo query strings
 * through getValueByName.
 */
package com.selvanor.youkuang.ui.activitys.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

public class TaoBaoShopWebViewAct extends BaseActivity {
    private final String TAG = "TaoBaoShopWebViewAct:";
    private String title, url;
    private WebView webView;
    private RelativeLayout lay_running;


    @Override
    protected int loadLayResId() {
        return R.layout.act_taobao_shop_webview;
    }

    @Override
    protected void buildConvertView() {
        webView = (WebView) findViewById(R.id.webView);
        lay_running = (RelativeLayout) findViewById(R.id.lay_running);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

        // getExtras() returns null when the intent carries no extras, and this line then throws
        // NullPointerException.
        url = getIntent().getExtras().getString("url");
        Log.i(TAG, "url:" + url);
        setTitle("返回", R.drawable.img_title_back, R.id.tv_title);
        // Settings are applied before the first load, so JavaScript and DOM storage are already
        // active for it.
        setWebSet();
        webView.loadUrl(url);
        webView.reload();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i(TAG, "onLoadResource_url:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished_网页加载完成.");
                // lay_running is the loading overlay; it is hidden after each page finishes.
                lay_running.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError_error:" + error.getErrorCode() + "," + error.getDescription());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                Log.i(TAG, "onReceivedSslError_error:" + error.getUrl() + "," + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i(TAG, "onReceivedHttpError_error:");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean finishFlag = false;
                String url = request.getUrl().toString();
                String sUrl = url;
                if (sUrl.contains("tbopen:")) {  //淘宝跳转
                    return true;
                }

                if (sUrl.contains("tmall:")) {  //天猫跳转
                    return true;
                }

                if (sUrl.contains("pinduoduo://com.xunmeng.pinduoduo/")) {  //拼多多跳转
                    return true;
                }

                if (sUrl.contains("platformapi/startapp")) {  //支付宝
                    startAlipayActivity(url);
                    finishFlag = true;
                }

                if (url.contains("https://item.m.jd.com/product")) {  //京东跳转
                    startJDGoodsDetailAct(url);
                    finishFlag = true;
                }
                if (url.contains("https://detail.m.tmall.com/item.htm?") || url.contains("https://h5.m.taobao.com/awp/core/detail.htm?")) {  //淘宝跳转
                    startTaobaoGoodsDetailAct(url);

                    finishFlag = true;
                }
                if (url.contains("https://mobile.yangkeduo.com/goods.html?")) {  //拼多多跳转
                    startPddGoodsDetailAct(url);
                    finishFlag = true;
                }

                Log.i(TAG, "shouldOverrideUrlLoading_url:" + url);
                return finishFlag;
            }
        });

    }

    /**
     * Turns on JavaScript, DOM storage, the app cache and file access, fits wide pages to the
     * screen, and turns off zoom.
     */
    private void setWebSet() {
        WebSettings s = webView.getSettings();
        s.setAllowFileAccess(true);   // 允许访问文件
        s.setAppCacheEnabled(true);  //是否使用缓存
        s.setBlockNetworkImage(false); //开启图片加载

        s.setJavaScriptEnabled(true);  //启用js脚本
        s.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        s.setUseWideViewPort(true);      //支持viewport
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //支持内容重新布局
        s.setLoadWithOverviewMode(true);

        s.setDomStorageEnabled(true); //开启DOM存储

        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        // setMixedContentMode exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 启动支付宝
     *
     * @param uri
     */
    private void startAlipayActivity(String uri) {
        // The alipay link is parsed as an intent URI and marked browsable. Its component and
        // selector are cleared, so the system picks the handler from the action and data instead
        // of an explicit target. A parse failure or a missing handler is only printed.
        Intent intent;
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 京东
     */
    private void startJDGoodsDetailAct(String url) {

        //存在异常情况，根据不同的链接获取id
        String gId = "";
        if (url.contains(".html?")) {
            gId = url.substring(url.lastIndexOf("/", url.indexOf(".html?")) + 1, url.indexOf(".html?"));
        } else if (url.contains(".html")) {
            gId = url.substring(url.lastIndexOf("/", url.indexOf(".html")) + 1, url.indexOf(".html"));
        }
        if (StringUtils.isEmpty(gId)) {
            ToastUtils.show(this, "商品id未知");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("gId", gId);
        startActivity(GoodsDetailAct.class, intent);
        // Only the JD path closes this screen; the Taobao and Pinduoduo paths leave it open
        // underneath the detail screen.
        finish();
    }

    /**
     * 淘宝
     */
    private void startTaobaoGoodsDetailAct(String url) {
        // The ID can be empty when the query has no id parameter, and it is passed on unchecked.
        String gId = getValueByName(url, "id");
        Intent intent = new Intent();
        intent.putExtra("gId", gId);
        startActivity(TaobaoDetailAct.class, intent);
    }

    /**
     * 拼多多
     */
    private void startPddGoodsDetailAct(String url) {
        String gId = getValueByName(url, "goods_id");
        Intent intent = new Intent();
        intent.putExtra("gId", gId);
        startActivity(PddDetailAct.class, intent);
    }

    private String getValueByName(String url, String name) {
        // Everything up to the first "?" is dropped; with no "?", indexOf gives -1, so the whole
        // URL is scanned. The first parameter starting with name plus "=" wins. For
        // goods_id=55&x=1, name "goods_id" returns "55". Name "id" does not match "goods_id=",
        // because the test is on the start of the parameter. No match returns "".
        url = url.substring(url.indexOf("?") + 1);
        String[] params = url.split("&");
        String gId = "";
        for (String param : params) {
            if (param.startsWith(name + "=")) {
                gId = param.substring(name.length() + 1);
                break;
            }
        }
        return gId;
    }
}
