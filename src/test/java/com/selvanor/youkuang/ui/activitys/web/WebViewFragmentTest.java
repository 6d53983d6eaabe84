/*
 * Checks that the web page screen loads its url extra into the WebView. Its WebViewClient must
 * keep ordinary pages in the WebView and turn a JD product link into a start of GoodsDetailAct.
 * The test calls shouldOverrideUrlLoading directly on the client taken from the Robolectric
 * shadow. It then reads the started intent to see which product id was taken from the link.
 */
package com.selvanor.youkuang.ui.activitys.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain web page (WebViewActivity → WebViewFragment) hands goods links to the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void aJdGoodsLinkOpensTheGoodsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://server.app.example:7443/#/extra/userPolicy")
                .putExtra("title", "用户协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.ref_list_view);
        assertEquals("https://server.app.example:7443/#/extra/userPolicy", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // false means the WebView loads the page itself; true means the client handled the link
        // and started a screen instead.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://server.app.example:7443/#/extra/userPrivacyPolicyLkzh"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://item.m.jd.com/product/100012043978.html?sku=1"));

        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailAct.class.getName(), goods.getComponent().getClassName());
        // The gId is the number before .html in the path, so /product/100012043978.html gives
        // 100012043978.
        assertEquals("100012043978", goods.getStringExtra("gId"));

        // a slash in the query is not taken for the one before the id
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://item.m.jd.com/product/100012043978.html?from=https://m.jd.com/"));
        // Each getNextStartedActivity call takes the next intent off Robolectric's queue, so this
        // reads the start made by the second JD link.
        assertEquals("100012043978", shadowOf(activity).getNextStartedActivity().getStringExtra("gId"));
    }
}
