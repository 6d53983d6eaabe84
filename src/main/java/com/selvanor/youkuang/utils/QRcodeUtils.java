/*
 * Encodes text into a QR code with zxing, then copies the module matrix into a black-on-white ARGB
 * bitmap pixel by pixel. The public square variant delegates to the package-private rectangular
 * one, which QRCodeUtil also calls.
 */
package com.selvanor.youkuang.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）。
 */
public class QRcodeUtils {

    /**
     * 生成二维码图片（黑码白底），内容不能编码时为null
     *
     * @param size   宽高（px）
     * @param margin 四周留白（码元个数）
     */
    public static Bitmap createQRCode(String content, int size, int margin) {
        return createQRCode(content, size, size, margin);
    }

    static Bitmap createQRCode(String content, int width, int height, int margin) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content such as Chinese text be encoded. MARGIN sets the quiet zone
        // in modules, not pixels.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // QRCodeWriter scales the matrix up to the requested size, so the matrix is width x
            // height pixels. Empty content or a bad size raises IllegalArgumentException, which is
            // also turned into null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The array is row-major, with index y * width + x. For example, in a 200-wide code the
        // pixel (3, 1) sits at index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
