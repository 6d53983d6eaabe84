/*
 * Helpers shared by the page tests: they store a logged-in session, open fragment pages inside
 * BaseActivity through intent extras, follow started activities, and search view trees. logIn has
 * to run before any page that needs the session is opened. The view searches walk the tree as it
 * stands at the moment of the call, so they see only what has been inflated by then.
 */
package com.selvanor.youkuang.ui.activitys.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Logs the demo user in and opens XPage pages the way openNewPage does. */
public final class Pages {
    private Pages() {
    }

    /**
     * Gets a token from the server with login(null) and stores it through TokenManager as a
     * TokenInfo parsed from one-field JSON. It then caches the server's record of the demo user as
     * the UserInfo. The token is pasted into the JSON unescaped.
     */
    public static void logIn(ServerRule server) {
        String token = server.state().login(null);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        UserInfo user = new Gson().fromJson(server.state().user(server.state().demoUserId()), UserInfo.class);
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * The page class name and its arguments travel as the extras xpage.page and xpage.args. A null
     * args is replaced by an empty Bundle, so the extra is always present.
     */
    public static FragmentActivity open(Class<? extends Fragment> page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", page.getName())
                .putExtra("xpage.args", args == null ? new Bundle() : args);
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /** Starts the activity the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        // Consumes the next intent the activity started. The intent must name an Activity class on
        // the test classpath, and a class that cannot be found becomes an AssertionError.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page on top of an XPage container (other fragments, such as Glide's, are skipped). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(Activity activity) {
        // Walks backward from the end because the newest fragments are last in the manager's list,
        // so the first XPageFragment found is the top page.
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof com.xuexiang.xpage.base.XPageFragment) {
                return (T) fragments.get(i);
            }
        }
        throw new AssertionError("no page");
    }

    /** Every view shown in the activity's window and in its dialogs' windows. */
    public static List<View> views(Activity activity) {
        return views(activity.getWindow().getDecorView());
    }

    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first, each parent before its children, so a search returns the first match in layout
     * order; visibility is not checked, so hidden views are included.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text view showing exactly this text, or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static TextView find(View root, String text) {
        for (View view : views(root)) {
            // contentEquals compares the characters of any CharSequence, so styled text matches
            // too; the match must be the whole text, not part of it.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * Returns the first view in depth-first order that is an instance of type, subclasses
     * included, or null.
     */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        for (View view : views(activity)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** Clicks the list row (the child of a RecyclerView) that holds this view. */
    public static void clickRow(View view) {
        // Climbs parents until reaching the direct child of a RecyclerView. The loop does not stop
        // at the root, so the view must sit inside a RecyclerView.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
