package com.selvanor.youkuang.ui.activitys.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

/** The demo user's session and the XPage way of opening pages, shared by the screen tests. */
public final class Session {
    private Session() {
    }

    /** A valid token and the cached demo user, as after a login. */
    public static UserInfo logIn(ServerRule server) {
        Context context = RuntimeEnvironment.getApplication();
        String token = server.state().login(null);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        UserInfo user = new Gson().fromJson(server.state().user(server.state().demoUserId()).toString(), UserInfo.class);
        new CacheManager().saveUserInfo(context, user);
        return user;
    }

    /** Opens a page as openNewPage does: the XPage container with the page's class name and arguments. */
    public static FragmentActivity open(Class<? extends Fragment> page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", page.getName())
                .putExtra("xpage.args", args == null ? new Bundle() : args);
        return start(intent);
    }

    /** Launches the activity an intent names, as the system would. */
    public static FragmentActivity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the next activity the given one started. */
    public static FragmentActivity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return start(next);
    }

    /** All the texts shown under a view, joined with "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the shown text as a finger would: the click goes to the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View view = shown(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(root));
        }
        while (!view.isClickable()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("a tap on \"" + text + "\" reaches no listener");
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the activity's whole window. */
    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
