package com.misavan.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具 (local time zone).
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Formats epoch milliseconds with the pattern, e.g. format(t, "yyyy-MM-dd"). */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" to epoch milliseconds. */
    public static long dateToMillis(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
    }

    /** Parses a date picked in Chinese form, "yyyy年M月d日 HH:mm", to epoch milliseconds. */
    public static long dateToMillisByCn(String date) throws ParseException {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(date).getTime();
    }

    /**
     * The "yyyy-MM-dd" date that lies the given number of days after a "yyyy-MM-dd" date, e.g.
     * getDateStr("2024-01-30", 3) is "2024-02-02". A date that cannot be parsed counts from today.
     */
    public static String getDateStr(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /** Whole days in a span of milliseconds, e.g. 259200000 gives 3. */
    public static long getDay(long millis) {
        return millis / DAY_MILLIS;
    }
}
