/*
 * Builds a QR bitmap through QRcodeUtils, optionally stamps a logo at its centre, and writes the
 * result as a JPEG into the given folder. Success is reported as a boolean.
 */
package com.selvanor.youkuang.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码图片文件。
 */
public class QRCodeUtil {

    /**
     * 生成二维码并保存为 JPEG 文件 filePath + fileName（目录不存在时创建）
     *
     * @param logo 画在二维码中间的图标，null 为不画
     * @return 保存成功为true
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo,
                                        String filePath, String fileName) {
        // Uses a quiet zone of one module. The result is null when zxing cannot encode the
        // content.
        Bitmap bitmap = QRcodeUtils.createQRCode(content, width, height, 1);
        if (bitmap == null) {
            return false;
        }
        if (logo != null) {
            // The logo is centred by offset. For example, a 400x400 code with a 100x100 logo draws
            // the logo at (150, 150), covering modules that the code's error correction must make
            // up for.
            new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        // The folder must exist before the stream opens. Because fileName is appended directly,
        // filePath must end with a separator.
        Utils.CreateDir(filePath);
        try (FileOutputStream out = new FileOutputStream(filePath + fileName)) {
            // Returns compress's own result. The stream is closed by try-with-resources either
            // way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
