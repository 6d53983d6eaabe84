/*
 * Adds two date helpers to the inherited SDK date utilities: the number of seconds left until the
 * coming local midnight, and the parsing of "yyyy-MM-dd HH:mm:ss" text into a Date, which gives
 * null when the text cannot be parsed.
 */
package com.selvanor.youkuang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：everything of com.misavan.sdk.utils.DateUtils (format, getDay...), plus the two
 * helpers below.
 */
public class DateUtil extends com.misavan.sdk.utils.DateUtils {

    /**
     * 距今天结束（24点）还有多少秒
     */
    public static long endSecond() {
        Calendar end = Calendar.getInstance();
        // This moves to tomorrow and then zeroes the time fields, which gives the next midnight in
        // the default time zone. For example, at 23:59:30 the result is 30.
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Integer division drops the partial second, so 1999 ms left gives 1.
        return (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（月、日可为一位）转日期，格式不对时为null
     */
    public static Date strToDate(String text) {
        try {
            // A new formatter is built on each call, so concurrent calls never share a
            // SimpleDateFormat. parse reads from the start of the text and ignores anything after
            // a complete date, and the default lenient mode rolls out-of-range fields over. For
            // example, month 13 becomes January of the next year.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
