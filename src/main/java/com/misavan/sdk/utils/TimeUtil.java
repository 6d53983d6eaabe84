package com.misavan.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具 (local time zone).
 */
public class TimeUtil {

    /** Epoch milliseconds as "yyyy-MM-dd". */
    public static String parseDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String parseDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A short time for message lists, from epoch milliseconds given as text: "HH:mm" today,
     * "昨天" yesterday, "MM-dd" earlier this year, else "yyyy-MM-dd". Text that is not a number
     * gives "".
     */
    public static String simpleTime(String millisText) {
        long millis;
        try {
            millis = Long.parseLong(millisText.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(time.getTime());
            }
            if (dayDiff == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(time.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time.getTime());
    }
}
