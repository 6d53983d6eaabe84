/*
 * Shared helpers for the Robolectric page tests: logging in the demo user, restarting the stub
 * server from an edited seed, opening pages in BaseActivity and reading the view tree. A page is
 * opened by building BaseActivity with an intent whose "xpage.page" extra names the fragment class
 * and whose "xpage.args" extra carries its Bundle, and nextPage and nextArgs read the same extras
 * back from started intents. open, click and clickRow end with a waitFor whose condition is
 * already true. texts, first and withText walk the view tree depth first, parents before children.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** Logs the demo user in and opens pages of the Key tab the way openNewPage does. */
public final class Keys {
    private Keys() {
    }

    /** A valid token and the cached user, as the login screen leaves them. */
    public static UserInfo logIn(ServerRule server) {
        // Asks the store for a token with a null user and takes the demo user's record to fill the
        // cached user.
        String token = server.state().login(null);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        JsonObject u = server.state().user(server.state().demoUserId());
        UserInfo user = new UserInfo();
        user.setUserId(u.get("id").getAsString());
        user.setMobile(u.get("mobile").getAsString());
        user.setP(u.get("p").getAsString());
        // as the login answer has it
        user.setHasPayPass(u.has("_payPassword"));
        // Cached through CacheManager, where pages read the current user.
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Starts the rule's server again from the seed as the edit leaves it, and logs in there. */
    public static void restartWith(ServerRule server, java.util.function.UnaryOperator<String> seedEdit) throws java.io.IOException {
        // The seed is read fresh from the classpath each time, so every edit starts from the
        // unchanged seed, not from an earlier restart.
        String seed = new String(Store.class.getResourceAsStream("/stubserver/seed.json").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        String edited = seedEdit.apply(seed);
        // An edit that matches nothing fails at once instead of running the test on the normal
        // seed.
        if (edited.equals(seed)) {
            throw new IllegalArgumentException("the seed edit changed nothing");
        }
        server.server.stop();
        // Port 0 lets the new server take any free port, and the rule's field is replaced so later
        // calls reach the new store.
        server.server = StubServer.start(0, Store.fromJson(edited));
        // The "youkuang.server" property is pointed at the new base URL.
        System.setProperty("youkuang.server", server.server.baseUrl());
        // Logs in again against the new store.
        logIn(server);
    }

    /** The intent openNewPage starts for the page. */
    public static Intent pageIntent(Class<? extends Fragment> page, Bundle args) {
        return new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", page.getName())
                .putExtra("xpage.args", args == null ? new Bundle() : args);
    }

    public static FragmentActivity open(Class<? extends Fragment> page, Bundle args) {
        return open(pageIntent(page, args));
    }

    public static FragmentActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, so the page's views exist
        // on return.
        FragmentActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        ServerRule.waitFor(() -> true);
        return activity;
    }

    /** The page opened by the activity's last started intent. */
    public static String nextPage(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Peeking leaves the intent in place for a later getNextStartedActivity; it returns null
        // when nothing was started.
        return next == null ? null : next.getStringExtra("xpage.page");
    }

    public static Bundle nextArgs(Activity activity) {
        // Expects a started intent; with none, the call on null throws.
        return shadowOf(activity).peekNextStartedActivity().getBundleExtra("xpage.args");
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void click(Activity activity, int id) {
        activity.<View>findViewById(id).performClick();
        ServerRule.waitFor(() -> true);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, joined by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Hidden TextViews are skipped, and each shown text is followed by '|': shown texts "A"
        // and "B" give "A|B|".
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first view of the class under the view. */
    public static <T extends View> T first(View view, Class<T> type) {
        // Checks the view itself first, so a matching root is returned before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under the view whose text is the text, or null. */
    public static TextView withText(View view, String text) {
        // contentEquals compares the CharSequence as it is, without converting it to a String
        // first.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a row of the screen's first ListView (rows counted after its headers). */
    public static void clickRow(Activity activity, int row) {
        ListView list = first(activity.getWindow().getDecorView(), ListView.class);
        // Headers take the first positions, so row 0 under one header is clicked at position 1.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        ServerRule.waitFor(() -> true);
    }

    public static String screen(Activity activity) {
        // Covers only the activity's own window; dialogs have their own windows.
        return texts(activity.getWindow().getDecorView());
    }
}
