// Stand-in for youth Banner 1.x's BannerConfig (library not served here): the constants the app names.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centre (5 is left). */
    public static final int CENTER = 6;
    /** Indicator gravity: right. */
    public static final int RIGHT = 7;
}
