/*
 * Checks text against one precompiled mainland mobile-number pattern.
 */
package com.selvanor.youkuang.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式检查。
 */
public class PhoneFormatCheckUtils {

    /** 11 位，1 开头，第二位 3-9 */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为中国大陆手机号
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // null gives false. 13800138000 matches, while 12800138000 and 138-0013-8000 do not.
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
