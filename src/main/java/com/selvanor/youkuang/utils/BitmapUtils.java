/*
 * Compresses a bitmap to JPEG bytes in memory.
 */
package com.selvanor.youkuang.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具。
 */
public class BitmapUtils {

    /**
     * 图片转 JPEG 字节（如微信分享的缩略图）
     */
    public static byte[] getImageByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85 of 100 trades size against detail; the bitmap itself is left unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
