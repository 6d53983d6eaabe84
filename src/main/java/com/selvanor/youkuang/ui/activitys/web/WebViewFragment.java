/*
 * Builds a WebView page fragment from the url, title and share flag that newInstance stores in its
 * arguments, then hooks page navigation so some links open native screens instead of loading.
 * buildConvertView reads the arguments, sets the title, shows a share icon if asked, and blocks
 * mixed content. buildConvertData then installs a MineWebViewClient whose URL hook drops
 * app-scheme links and sends intent links to the system. It turns known product-page URLs into
 * detail screens by pulling a goods id from the URL. The arguments must be set through newInstance
 * before the view is built.
 */
package com.selvanor.youkuang.ui.activitys.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.common.BaseWebFragment;
import com.misavan.sdk.ui.MineWebViewClient;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

public class WebViewFragment extends BaseWebFragment {

    /**
     * Read from the arguments in buildConvertView; when true, the right-hand title icon is shown
     * as a share button.
     */
    boolean isShare;

    /**
     * Empty url or title is left out of the bundle, so buildConvertView reads it back as null;
     * isShare is always stored.
     */
    public static WebViewFragment newInstance(String url, String title, boolean isShare) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!StringUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        bundle.putBoolean("isShare", isShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.webview_lay;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
        // getArguments() returns null unless the fragment was created through newInstance or
        // otherwise given arguments.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        isShare = getArguments().getBoolean("isShare", false);
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (isShare) {
            ImageView img_right = convertView.findViewById(R.id.img_right);
            img_right.setImageResource(R.drawable.img_share_black);
            img_right.setVisibility(View.VISIBLE);
            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        WebSettings webSettings = webView.getSettings();
        // Mixed-content mode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
        // The client is installed here rather than in buildConvertView, so it only applies once
        // the base class has set up the view.
        webView.setWebViewClient(new MineWebViewClient(webView, new MineWebViewClient.PageLoadingLister() {
            @Override
            public void onRefresh() {

            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // These app-scheme URLs return true without starting anything.
                if (url.contains("tbopen:")) {//淘宝
                    return true;
                }
                if (url.contains("tmall:")) {//天猫
                    return true;
                }
                if (url.contains("pinduoduo://com.xunmeng.pinduoduo/")) {//pdd
                    return true;
                }
                // The checks below are not exclusive: a URL matching several patterns starts each
                // matching screen, and override is true if any matched.
                boolean override = false;
                if (url.contains("platformapi/startapp")) {
                    override = true;
                    startAlipayActivity(url);
                }
                if (url.contains("https://item.m.jd.com/product")) {
                    override = true;
                    startJDGoodsDetailAct(url);
                }
                if (url.contains("https://detail.m.tmall.com/item.htm?")
                        || url.contains("https://h5.m.taobao.com/awp/core/detail.htm?")) {
                    override = true;
                    startTaobaoGoodsDetailAct(url);
                }
                if (url.contains("https://mobile.yangkeduo.com/goods.html?")) {//拼多多
                    override = true;
                    startPddGoodsDetailAct(url);
                }
                System.out.println(url);
                System.out.println("京东url" + url);
                return override;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        }));

    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    /**
     * 跳转到支付宝支付
     */
    private void startAlipayActivity(String url) {
        // The URL is parsed as an intent: URI and given CATEGORY_BROWSABLE, and its component and
        // selector are cleared so resolution goes only by the intent's action and data. A parse
        // failure or a missing target activity is caught and printed, and the method returns
        // quietly.
        Intent intent;
        try {
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startJDGoodsDetailAct(String url) {
        String gid = "";
        // For ".../product/12345.html?x=1", indexOf(".html?") finds the suffix and
        // lastIndexOf("/") before it finds the slash in front of "12345", so gid is "12345".
        if (url.contains(".html?")) {
            gid = url.substring(url.lastIndexOf("/", url.indexOf(".html?")) + 1, url.indexOf(".html?"));
        } else if (url.contains(".html")) {
            gid = url.substring(url.lastIndexOf("/", url.indexOf(".html")) + 1, url.indexOf(".html"));
        }
        // Without an id the user sees a toast and stays on the page. Otherwise the detail screen
        // opens and the host activity finishes, so Back does not return here.
        if (StringUtils.isEmpty(gid)) {
            ToastUtils.show(mContext, "商品id未知");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("gId", gid);
        startActivity(GoodsDetailAct.class, intent);
        getActivity().finish();
    }

    private void startTaobaoGoodsDetailAct(String url) {
        // No empty check here: a URL without an "id" parameter passes an empty gId on.
        String gid = getValueByName(url, "id");
        Intent intent = new Intent();
        intent.putExtra("gId", gid);
        startActivity(TaobaoDetailAct.class, intent);
    }

    private void startPddGoodsDetailAct(String url) {
        String gid = getValueByName(url, "goods_id");
        Intent intent = new Intent();
        intent.putExtra("gId", gid);
        startActivity(PddDetailAct.class, intent);
    }

    /**
     * 获取指定参数名的值
     */
    private String getValueByName(String url, String name) {
        String result = "";
        // Example: "a?x=1&id=77" with name "id" splits into ["x=1", "id=77"] and returns "77".
        // Only the first match counts. startsWith(name + "=") keeps "id" from matching "item_id=".
        // The value is not URL-decoded. Without "?", indexOf gives -1 and the whole URL is split.
        String[] params = url.substring(url.indexOf("?") + 1).split("&");
        for (String param : params) {
            if (param.startsWith(name + "=")) {
                result = param.substring(name.length() + 1);
                break;
            }
        }
        return result;
    }
}
