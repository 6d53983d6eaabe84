/*
 * Shows a bottom sheet with WeChat friend, Moments and cancel entries, and sends the ShareItem to
 * WeChat through its open SDK when an entry is chosen. Each entry dismisses the sheet before
 * sharing. share creates the API object, checks that WeChat is present, and registers the app id.
 * It then builds either an image message with a thumbnail or a webpage message, and sends it to
 * the chosen scene under a time-based transaction id.
 */
package com.selvanor.youkuang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;

/**
 * 分享到微信：底部弹出“微信好友 / 朋友圈”，选择后交给微信。
 */
public class ShareUtils {

    /**
     * The app id used both when the WeChat API object is created and when it is registered.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 分享内容：有 imagePath 时分享该图片，否则分享网页（webpageUrl, title, description）
     */
    public static class ShareItem {
        /**
         * share reads these fields directly. A non-null imagePath takes precedence, and then
         * title, description and webpageUrl are all ignored.
         */
        private String title;
        private String description;
        private String webpageUrl;
        private String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * The sheet is local to this call, and each listener closes over it together with context and
     * item. The inflated layout must contain the three view ids used below, or findViewById gives
     * null.
     */
    public static void showShareBottomSheetGrid(Context context, ShareItem item) {
        BottomSheet bottomSheet = new BottomSheet(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom_sheet, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            bottomSheet.dismiss();
            share(context, item, SendMessageToWX.Req.WXSceneSession);
        });
        view.findViewById(R.id.tv_share_moments).setOnClickListener(v -> {
            bottomSheet.dismiss();
            share(context, item, SendMessageToWX.Req.WXSceneTimeline);
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> bottomSheet.dismiss());
        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Runs on each choice: a fresh API object is created every time, and scene picks between a
     * chat and Moments.
     */
    private static void share(Context context, ShareItem item, int scene) {
        // The last argument false turns off the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        // The SDK's own detection is tried first, and the package lookup acts as a fallback. A
        // true from either lets the share go ahead.
        if (!Utils.isWeChatAppInstalled(context, api)) {
            XToastUtils.error("请先安装微信");
            return;
        }
        // The app must be registered with WeChat before sendReq.
        api.registerApp(WX_APP_ID);
        WXMediaMessage message;
        if (item.imagePath != null) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(item.imagePath);
            message = new WXMediaMessage(image);
            // The file is decoded only to make the thumbnail. If it cannot be decoded, the message
            // goes out without thumbData.
            Bitmap bitmap = BitmapFactory.decodeFile(item.imagePath);
            if (bitmap != null) {
                // The image is scaled to a fixed 120x120 whatever its shape, so non-square images
                // are stretched. This keeps the thumbnail bytes small, since WeChat limits their
                // size.
                message.thumbData = BitmapUtils.getImageByte(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
            }
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = item.webpageUrl;
            message = new WXMediaMessage(webpage);
            message.title = item.title;
            message.description = item.description;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction identifies this request in WeChat's response. A millisecond timestamp
        // keeps it distinct between calls.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
