/*
 * Keeps the current UserInfo in one static field shared by every instance, and mirrors it as Gson
 * JSON under the key user in the user_info preferences file. init reloads the field from storage,
 * saveUserInfo updates memory and then storage, and removeUserInfo clears both.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvanor.youkuang.model.bo.UserInfo;

class UserCache {

    private static UserInfo userInfo;

    public void init(Context context) {
        SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String userJson = pref.getString("user", "");
        // Replaces the static user with whatever was stored, overwriting any value set earlier in
        // memory.
        userInfo = gson.fromJson(userJson, UserInfo.class);
    }

    UserInfo getUserInfo() {
        return userInfo;
    }

    void saveUserInfo(Context context, UserInfo userInfo) {
        // Memory is updated before the background apply(), so getUserInfo sees the new user at
        // once.
        UserCache.userInfo = userInfo;
        SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String userJson = gson.toJson(userInfo);
        editor.putString("user", userJson);
        editor.apply();
    }

    void removeUserInfo(Context context) {
        userInfo = null;
        SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // clear() drops every key in user_info, not only the user key.
        pref.edit().clear().apply();
    }
}
