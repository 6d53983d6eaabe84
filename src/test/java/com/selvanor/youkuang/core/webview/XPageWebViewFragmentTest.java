/*
 * Opens H5 pages in XPageWebViewFragment inside BaseActivity the way the app starts pages, by the
 * "xpage.page" and "xpage.args" extras, and drives the JavaScript bridge by calling the registered
 * AndroidInterface directly with JSON commands. A token is saved before each test, so the URLs the
 * app builds carry it. Tests then check the URL the WebView loaded, the intents that commands
 * start (another page, the dialer, the browser), and the WebViewClient's choice between keeping a
 * link in the page and sending it out.
 */
package com.selvanor.youkuang.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** H5 pages in the XPage container and the JS bridge (AndroidInterface.exec). */
@RunWith(RobolectricTestRunner.class)
public class XPageWebViewFragmentTest {
    /**
     * Appended to every page URL and saved in TokenManager before each test, so URLs the app
     * builds itself end with the same value.
     */
    private static final String TOKEN = "t0k3n";

    @Before
    public void signIn() {
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + TOKEN + "\"}", TokenInfo.class));
    }

    /** Starts the container activity as openNewPage does and answers the page in it. */
    private static XPageWebViewFragment open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the fragment and its
        // view exist; the cast holds only if the page sits in android.R.id.content.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        return (XPageWebViewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static WebView webView(XPageWebViewFragment page) {
        // getView() is only non-null once the fragment's view is created, so call this after open.
        return page.getView().findViewById(R.id.webView);
    }

    /**
     * Fetches, through Robolectric's shadow, the object the fragment registered under JS_NAME and
     * calls exec as page script would; json carries a command name and optional params.
     */
    private static void exec(XPageWebViewFragment page, String json) throws Exception {
        ((AndroidInterface) shadowOf(webView(page)).getJavascriptInterface(XPageWebViewFragment.JS_NAME)).exec(json);
    }

    private static XPageWebViewFragment openUrl(String url) {
        Bundle args = new Bundle();
        // The URL travels as the fragment's argument Bundle under KEY_URL, packed into the
        // "xpage.args" extra.
        args.putString(XPageWebViewFragment.KEY_URL, url);
        return open(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", XPageWebViewFragment.class.getName())
                .putExtra("xpage.args", args));
    }

    @Test
    public void aPageOpenedFromAPageArrivesInTheContainerWithItsArgumentsAndToken() throws Exception {
        XPageWebViewFragment first = openUrl("https://api.example:7443/#/extra/myFriend?token=" + TOKEN);
        assertEquals("https://api.example:7443/#/extra/myFriend?token=" + TOKEN, shadowOf(webView(first)).getLastLoadedUrl());

        exec(first, "{\"name\":\"pageJump\",\"params\":{\"path\":\"extra/storeList\",\"source\":1}}");
        // The page jump is recorded as a pending intent on the activity's shadow, then opened
        // below like a fresh start to see its arguments.
        Intent next = shadowOf(first.getActivity()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());

        XPageWebViewFragment second = open(next);
        String url = "https://api.example:7443/#/extra/storeList?token=" + TOKEN;
        assertEquals(url, second.getArguments().getString(XPageWebViewFragment.KEY_URL));
        assertEquals(url, shadowOf(webView(second)).getLastLoadedUrl());
    }

    @Test
    public void callTelFromThePageOpensTheDialer() throws Exception {
        XPageWebViewFragment page = openUrl("https://api.example:7443/#/extra/storeList?token=" + TOKEN);
        exec(page, "{\"name\":\"callTel\",\"params\":{\"tel\":\"023-68000000\"}}");

        // The dial intent is recorded on the application's shadow, not the activity's, so it is
        // read from there.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:023-68000000"), dial.getData());
    }

    @Test
    public void aCommandWithoutParamsStillRuns() throws Exception {
        XPageWebViewFragment page = openUrl("https://api.example:7443/#/extra/storeList?token=" + TOKEN);
        // The JSON has no params key at all; the command must still be handled, and navigateBack
        // finishes the activity.
        exec(page, "{\"name\":\"navigateBack\"}");
        assertTrue(page.getActivity().isFinishing());
    }

    /** A link the user follows in the page's main frame. */
    private static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture and no redirect, the shape of a user tapping a
        // link.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserOutsideTheBridge() {
        XPageWebViewFragment page = openUrl("https://api.example:7443/#/extra/storeList?token=" + TOKEN);
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the page's own host returns false, so the WebView loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(web, link("https://api.example:7443/#/extra/myFriend")));

        // A link to another host returns true and starts an ACTION_VIEW intent with that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://elsewhere.example/page")));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://elsewhere.example/page"), browser.getData());
    }
}
