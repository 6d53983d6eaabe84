// Stand-in for the iBookStar novel-reader SDK's YmConfig (SDK not served here): there is no reader, so openReader opens nothing.
package com.iBookStar.views;

public class YmConfig {

    public static void setTitleBarColors(int backgroundColor, int textColor) {
    }

    public static void setOutUserId(String userId) {
    }

    public static void openReader() {
    }
}
