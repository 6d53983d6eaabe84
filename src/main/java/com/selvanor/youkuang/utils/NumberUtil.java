package com.selvanor.youkuang.utils;

/**
 * 数字工具：everything of com.misavan.sdk.utils.NumberUtil, plus the Meituan price helpers. Meituan
 * prices arrive in fen (1/100 yuan) and shop ratings in tenths of a star.
 */
public class NumberUtil extends com.misavan.sdk.utils.NumberUtil {

    /** A price in fen as yuan text without trailing zeros, e.g. 1250 gives "12.5". */
    public static String mtRealPrice(int fen) {
        return subZeroAndDot(String.valueOf(fen / 100.0));
    }

    /** The saving (market price - real price) in yuan text, e.g. (3000, 1990) gives "10.1". */
    public static String mtMaxReward(int marketFen, int realFen) {
        return mtRealPrice(marketFen - realFen);
    }

    /**
     * The discount as "折" (tenths of the market price) with one decimal, e.g. (3000, 1990) gives
     * 6.6; 0 when there is no market price.
     */
    public static double mtDiscount(int marketFen, int realFen) {
        if (marketFen <= 0) {
            return 0;
        }
        return Math.round(realFen * 100.0 / marketFen) / 10.0;
    }

    /** A shop rating in tenths of a star as stars, e.g. 45 gives 4.5. */
    public static float mtShopPower(int shopPower) {
        return shopPower / 10f;
    }
}
