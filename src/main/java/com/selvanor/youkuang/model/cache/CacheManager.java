/*
 * Front for UserCache that loads the stored user on demand. The Context-taking methods re-read
 * persisted data whenever the in-memory user is null, while the no-argument getter returns only
 * what is already loaded.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;

import com.selvanor.youkuang.model.bo.UserInfo;

public class CacheManager {
    /**
     * UserCache keeps its user in a static field, so separate CacheManager instances see the same
     * cached user.
     */
    private UserCache userCache;

    public CacheManager() {
        userCache = new UserCache();
    }

    /**
     * Loads the persisted user right away; the no-argument constructor defers that until a
     * Context-taking call.
     */
    public CacheManager(Context context) {
        userCache = new UserCache();
        userCache.init(context);
    }

    public void saveUserInfo(Context context, UserInfo userInfo) {
        userCache.saveUserInfo(context, userInfo);
    }

    public UserInfo getUserInfo(Context context) {
        if (userCache.getUserInfo() == null) {
            userCache.init(context);
        }

        return userCache.getUserInfo();
    }

    /**
     * Returns null if no earlier call has loaded or saved a user.
     */
    public UserInfo getUserInfo() {
        return userCache.getUserInfo();
    }

    /**
     * Returns false both when nothing could be loaded and when the stored user reports it is not
     * online.
     */
    public boolean isOnline(Context context) {
        if (userCache.getUserInfo() == null) {
            userCache.init(context);
        }
        if (userCache.getUserInfo() != null) {
            return userCache.getUserInfo().isOnline();
        } else {
            return false;
        }
    }

    public void removeUserInfo(Context context) {
        userCache.removeUserInfo(context);
    }
}
