// Stand-in for the Tencent GDT ad SDK's ADSize (SDK not served here): the requested express ad size.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
