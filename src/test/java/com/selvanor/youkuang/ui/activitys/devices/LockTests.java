package com.selvanor.youkuang.ui.activitys.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the lock screens' tests share: the demo user signed in, the seeded lock, the screen's list. */
public class LockTests {
    /** Signs the demo user in: a valid token and the cached user. */
    public static void logIn(ServerRule server) {
        String token = server.state().login(null);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        JsonObject seeded = server.state().user(server.state().demoUserId());
        UserInfo user = new UserInfo();
        user.setId(server.state().demoUserId());
        user.setUserId(server.state().demoUserId());
        user.setMobile(seeded.get("mobile").getAsString());
        user.setP(seeded.get("p").getAsString());
        user.setHasPayPass(true); // the seeded user has a pay password (123456)
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** The seeded lock 24001 as the device list hands it on (extra "data"). */
    public static Intent withLock(ServerRule server) {
        HardAuthKey.HardInfoFamilyQueryVo lock = new Gson().fromJson(server.state().record("hardInfo", "24001"), HardAuthKey.HardInfoFamilyQueryVo.class);
        return new Intent().putExtra("data", lock);
    }

    /** The next screen the activity started, past its permission requests (intents without a component). */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The first list view on the screen that has an adapter. */
    public static ListView list(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static ListView find(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
