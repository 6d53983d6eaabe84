package com.selvanor.youkuang.ui.activitys.home;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;

/** The state a login leaves: the cached user (as the server knows them) and a valid token. */
public final class DemoLogin {
    private DemoLogin() {
    }

    /** Caches the user with the given id (null: the demo user) and saves a valid token for them. */
    public static UserInfo logIn(ServerRule server, String userId) {
        String id = userId == null ? server.state().demoUserId() : userId;
        JsonObject known = server.state().user(id);
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setUserId(id);
        user.setMobile(known.get("mobile").getAsString());
        user.setP(known.get("p").getAsString());
        user.setWxBindTag(1);
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        String token = server.state().login(id);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        return user;
    }
}
