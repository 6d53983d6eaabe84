/*
 * Decodes a barcode such as a QR code from an image off the main thread: doInBackground loads the
 * image from a URL or file, turns it into ARGB pixels and runs the multi-format reader, and
 * onPostExecute then hands the text, or null on any failure, to the callback on the main thread.
 */
package com.selvanor.youkuang.ui.fragment.task.zql;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别图片里的二维码：参数为图片地址（http/https 或本地路径），结果交给回调，识别不出时为 null
 */
public class QrCodeDecodeAsyncTask extends AsyncTask<String, Void, String> {

    private final OnQrCodeCallBack callBack;

    public QrCodeDecodeAsyncTask(OnQrCodeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... params) {
        // A missing or null first argument gives null without touching the network or disk; any
        // extra arguments are ignored.
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        Bitmap bitmap = loadBitmap(params[0]);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code; CHARACTER_SET makes the decoded bytes
        // read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap loadBitmap(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream is = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(is);
                } finally {
                    // Closes the stream even if decoding throws; the outer finally then
                    // disconnects.
                    is.close();
                }
            } catch (Exception e) {
                // A network error gives null rather than falling through to the file path.
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // decodeFile returns null for a missing or unreadable file, which doInBackground then
        // returns as null.
        return BitmapFactory.decodeFile(path);
    }

    @Override
    protected void onPostExecute(String result) {
        // With no callback, the result is dropped.
        if (callBack != null) {
            callBack.onDecodeResult(result);
        }
    }

    /**
     * 识别结果
     */
    public interface OnQrCodeCallBack {
        void onDecodeResult(String result);
    }
}
