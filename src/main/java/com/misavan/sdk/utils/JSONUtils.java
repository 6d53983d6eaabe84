/*
 * Reads typed values from org.json objects without letting JSONException escape. Each getter
 * returns the caller's default for a null object or an empty key; otherwise it calls the strict
 * org.json getter and turns its exception into the default. The String overloads first run the
 * text through parse, which yields null for empty or malformed text, and then defer to the
 * JSONObject overloads, so both paths share one set of fallback rules.
 */
package com.misavan.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 取值工具：each getter returns the given default instead of throwing, when the object is
 * null, the key is empty or missing, or the value cannot be read as the asked type. The String
 * variants parse the text first; text that is not a JSON object also gives the default.
 */
public class JSONUtils {

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private JSONUtils() {
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // A missing key makes getString throw, which lands here as the default.
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static String getString(String jsonData, String key, String defaultValue) {
        JSONObject jsonObject = parse(jsonData);
        // Null from parse covers both empty and malformed text, so the key lookup is skipped for
        // either.
        return jsonObject == null ? defaultValue : getString(jsonObject, key, defaultValue);
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // A value org.json cannot read as an int, such as the text "abc", throws as well and
            // gives the default.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // A key holding anything other than a JSON object, e.g. an array or a number, throws
            // and gives the default.
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(String jsonData, String key, JSONObject defaultValue) {
        JSONObject jsonObject = parse(jsonData);
        return jsonObject == null ? defaultValue : getJSONObject(jsonObject, key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONArray getJSONArray(String jsonData, String key, JSONArray defaultValue) {
        JSONObject jsonObject = parse(jsonData);
        return jsonObject == null ? defaultValue : getJSONArray(jsonObject, key, defaultValue);
    }

    /**
     * Text that is valid JSON but not an object, e.g. "[1,2]", still fails here because JSONObject
     * needs an object at the top level.
     */
    private static JSONObject parse(String jsonData) {
        if (StringUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            return new JSONObject(jsonData);
        } catch (JSONException e) {
            return null;
        }
    }
}
