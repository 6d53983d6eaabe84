/*
 * Keeps string values in a private SharedPreferences file named by the caller; writes go through
 * apply, so they show in reads at once and reach disk in the background.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指定文件名的 SharedPreferences 读写（如保存过的 WiFi 密码）。
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Typed as Object, but holds getString's result: the stored String, or defaultValue when the
     * key is absent.
     */
    public Object getSharedPreference(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean contain(String key) {
        return sharedPreferences.contains(key);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
