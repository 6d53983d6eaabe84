package com.misavan.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具。
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True for null or a text of only whitespace. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /** Null becomes "", any other text stays. */
    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** Null becomes "", anything else its toString(). */
    public static String parseString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * URL-encodes the text as UTF-8; null or empty text comes back as it is, and the default is
     * returned when the encoding fails.
     */
    public static String utf8Encode(String str, String defaultReturnValue) {
        if (isEmpty(str)) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultReturnValue;
        }
    }

    /** Shows the text as a short toast; nothing happens without a context or a text. */
    public static void toast(Context context, String msg) {
        if (context == null || isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
