package com.misavan.sdk.utils;

/**
 * 摘要工具：md5 is Md5Utils.toMD5 (32 lower-case hex digits).
 */
public class DigestUtils {

    public static String md5(String text) {
        return Md5Utils.toMD5(text);
    }
}
