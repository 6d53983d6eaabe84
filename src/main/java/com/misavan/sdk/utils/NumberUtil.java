/*
 * Converts arbitrary objects into numbers or strings without ever throwing on bad input: a null or
 * unparsable value gives zero, an empty string or the caller's default. It also formats prices,
 * turning amounts into trimmed decimal text, yuan strings into whole cents, and a price into a
 * label with a smaller currency sign and fraction. getPK hands out increasing long keys seeded
 * from the clock; the other methods share no state.
 */
package com.misavan.sdk.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * Zero means no key has been issued yet.
     */
    private static volatile long pk;

    /**
     * The first call seeds from the current milliseconds, and each call returns the value and then
     * increments it, so calls get consecutive numbers. Synchronization keeps two threads from
     * receiving the same key.
     */
    public static synchronized long getPK() {
        if (pk == 0)
            pk = System.currentTimeMillis();

        return pk++;
    }

    /**
     * 将Object转换为Int
     */
    public static int parseInt(Object o) {
        if (o == null)
            return 0;
        int reslut = 0;
        try {
            // The value is parsed as a double and then cast, so "3.7" gives 3 and "-3.7" gives -3.
            // Out-of-range values clamp to the int limits, and "abc" throws, leaving 0.
            reslut = (int) Double.parseDouble(o.toString());
        } catch (Exception e) {
        }
        return reslut;
    }

    /**
     * 将Object转换为Int
     */
    public static int parseInt(Object o, int defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            // If parsing fails, the caller's default is returned unchanged.
            defaultValue = (int) Double.parseDouble(o.toString());
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 将Object转换为Double
     */
    public static double parseDouble(Object o) {
        if (o == null)
            return 0;
        double reslut = 0;
        try {
            reslut = Double.parseDouble(o.toString());
        } catch (Exception e) {
        }
        return reslut;
    }

    /**
     * 将Object转换为Double
     */
    public static double parseDouble(Object o, double defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            defaultValue = Double.parseDouble(o.toString());
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static float parseFloat(Object o) {
        if (o == null)
            return 0;
        float reslut = 0;
        try {
            reslut = Float.parseFloat(o.toString());
        } catch (Exception e) {
        }
        return reslut;
    }

    /**
     * 将Object按Float解析后转换为Double
     */
    public static double parseDouble(Object o, float defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            // The value is parsed at float precision before widening, so "0.1" comes back as
            // 0.10000000149011612.
            defaultValue = Float.parseFloat(o.toString());
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 将Object转换为Long
     */
    public static long parseLong(Object o) {
        if (o == null)
            return 0;
        long result = 0;
        try {
            // Unlike parseInt, a decimal string such as "12.5" fails here and yields 0.
            result = Long.parseLong(o.toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将Object转换为Long
     */
    public static long parseLong(Object o, long defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            defaultValue = Long.parseLong(o.toString());
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 将Object转换为Short
     */
    public static short parseShort(Object o) {
        if (o == null)
            return 0;
        short result = 0;
        try {
            // Values outside the short range, such as "40000", throw and yield 0.
            result = Short.parseShort(o.toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将Object转换为Short
     */
    public static short parseShort(Object o, short defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            defaultValue = Short.parseShort(o.toString());
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String parseString(Object o) {
        if (o == null)
            return "";
        String result = "";
        try {
            result = String.valueOf(o);
        } catch (Exception e) {
        }
        return result;
    }

    public static String parseString(Object o, String defaultValue) {
        if (o == null)
            return defaultValue;
        try {
            defaultValue = String.valueOf(o);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String parseDecimalFormat(double value) {
        // The value is rounded to two places first, so 2.5 gives "2.50", which becomes "2.5", and
        // 3.0 becomes "3".
        DecimalFormat df = new DecimalFormat("0.00");
        return subZeroAndDot(df.format(value));

    }

    public static String yuanTofen(String price) {
        // intValue drops fractional cents, so "12.345" gives 1234. A malformed string throws
        // NumberFormatException to the caller.
        String amount = new BigDecimal(price).multiply(new BigDecimal("100")).intValue() + "";
        return amount;

    }

    public static double doublemultiplyInt(double fprice, int integer) {
        double amount = new BigDecimal(fprice).multiply(new BigDecimal(integer)).doubleValue();
        return amount;

    }

    public static String subZeroAndDot(String s) {
        // Zeros are trimmed only when a dot follows the first character, so "120" stays whole. The
        // anchored regex removes every trailing zero: "2.00" becomes "2.", then "2".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }


    public static SpannableString passSalePricePor(String dealPrice) {
        dealPrice = "￥"+dealPrice;
        SpannableString sp = new SpannableString(dealPrice);
        //To make YuanSymbol smaller part
        if (dealPrice.contains("￥")) {
            // This shrinks the currency sign at index 0 to 60% size.
            sp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //To make decimal part smaller part
        if (dealPrice.contains(".")) {
            // The span runs from the first dot to the end, so "12.50" becomes "￥12.50" with ".50"
            // at indices 3 to 6 shrunk.
            sp.setSpan(new RelativeSizeSpan(0.6f), dealPrice.indexOf("."), dealPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
    }
