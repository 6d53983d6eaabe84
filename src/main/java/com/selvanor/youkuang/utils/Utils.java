/*
 * Collects device actions for the app: dialling, clipboard copies, browser and video launches, the
 * WeChat scanner, QQ chat, a task wall, saving images to the gallery, installed-app checks, date
 * formatting and a task-platform signature. Several launches first test for the target package
 * with checkHasInstalledApp and show an error toast instead of starting. Saving from a URL runs in
 * two steps: Glide loads the bitmap asynchronously, then the bitmap overload inserts it into
 * MediaStore and toasts the outcome.
 */
package com.selvanor.youkuang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：拨号、复制、打开浏览器/微信/QQ、保存图片、时间格式化。
 * <p>
 * The methods without a Context argument start their page from the application context
 * (XUtil.getContext()), so they add FLAG_ACTIVITY_NEW_TASK.
 */
public class Utils {

    /**
     * 赚钱啦（ZQL）任务平台的签名密钥：sign = MD5(pid + key)，key 由平台分配。
     */
    private static final String ZQL_SALE_KEY = "YOUR_SALE_KEY";

    /**
     * 任务教程视频
     */
    private static final String TASK_VIDEO_URL = "https://server.example:7443/video/task_guide.mp4";

    /**
     * 91淘金任务墙，userId 为本应用的用户id
     */
    private static final String TAOJIN_URL = "https://server.example:7443/#/extra/taojin?userId=";

    /**
     * 创建目录（含上级目录），已存在时不做处理
     */
    public static void CreateDir(String path) {
        // Creates missing parents too. For example, .../a/b/ is created even when only .../a
        // exists.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 打开拨号界面（不直接呼出，无需拨号权限）
     */
    public static void callPhone(String phone) {
        // The number goes into the tel: URI unencoded. ACTION_DIAL only fills in the dialler.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }

    /**
     * 是否安装了该包名的应用
     */
    public static boolean checkHasInstalledApp(Context context, String packageName) {
        try {
            // Flags 0 ask only whether the package exists, and a missing package throws
            // NameNotFoundException, which counts as not installed. On Android 11 and later the
            // answer also depends on which packages the app is allowed to see.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 毫秒时间转 yyyy-MM-dd HH:mm:ss
     */
    public static String convertDateByLong(long time) {
        // A new formatter is made per call, in the default time zone. For example, 0 gives
        // "1970-01-01 08:00:00" in a UTC+8 zone.
        return convertDateByLong(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
    }

    /**
     * The caller's format is used as is. Because SimpleDateFormat is not thread-safe, one instance
     * shared across threads can garble results.
     */
    public static String convertDateByLong(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "text", and the toast follows the copy unconditionally.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        XToastUtils.toast("已复制到剪贴板");
    }

    /**
     * 读取本地图片，文件不存在时返回null
     */
    public static Bitmap getLoacalBitmap(String path) {
        // decodeStream gives null for a file that is not an image, so null covers both a missing
        // file and an undecodable one. The stream is closed in every case.
        try (FileInputStream fis = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 流式布局（标签自动换行）
     */
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        // Uses the library's defaults, which lay the items out in rows that wrap.
        return new FlexboxLayoutManager(context);
    }

    /**
     * 赚钱啦任务平台的签名：MD5(pid + key)
     */
    public static String getZQLSign(String pid) {
        // The key is appended to the pid with no separator. For example, pid "123" signs the text
        // "123" followed by the key.
        return Md5Utils.toMD5(pid + ZQL_SALE_KEY);
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeChatAppInstalled(Context context, IWXAPI api) {
        // Either test alone is enough, so a miss by the SDK is covered by the package lookup.
        return api.isWXAppInstalled() || checkHasInstalledApp(context, "com.tencent.mm");
    }

    /**
     * 用系统浏览器打开
     */
    public static void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }

    /**
     * 播放任务教程视频
     */
    public static void openVideo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both values together, because calling setData and setType separately
        // would make each clear the other.
        intent.setDataAndType(Uri.parse(TASK_VIDEO_URL), "video/mp4");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }

    /**
     * 打开微信扫一扫
     */
    public static void openWeixinQRCode(Context context) {
        // The check runs before the launch, because an explicit component in a package that is not
        // installed would make startActivity throw.
        if (!checkHasInstalledApp(context, "com.tencent.mm")) {
            XToastUtils.error("请先安装微信");
            return;
        }
        Intent intent = new Intent();
        // The explicit component targets WeChat's main screen directly with no chooser, and the
        // extra asks that screen to open its scanner.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 保存图片到相册
     */
    public static void saveImage(Activity activity, Bitmap bitmap) {
        // A null bitmap skips the insert and reports failure. insertImage returns the new content
        // URI as text, or null when the insert fails. The title carries a millisecond timestamp.
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bitmap, "youkuang_" + System.currentTimeMillis(), null);
        if (uri != null) {
            XToastUtils.success("图片已保存到相册");
        } else {
            XToastUtils.error("图片保存失败");
        }
    }

    /**
     * 下载网络图片并保存到相册
     */
    public static void saveImage(Activity activity, String url) {
        // Glide loads asynchronously, tied to the activity's lifecycle, and calls back on the main
        // thread. The loaded bitmap is handed straight to the other saveImage overload.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveImage(activity, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                XToastUtils.error("图片保存失败");
            }

            // Nothing to release here, because the bitmap is not kept after it has been saved.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 打开91淘金任务墙
     */
    public static void start91TaoJin(Activity activity, String userId) {
        // userId is appended unencoded, and the page opens in whatever app handles the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TAOJIN_URL + userId)));
    }

    /**
     * 打开QQ与该号码会话
     */
    public static void toQQ(Activity activity, String qq) {
        if (!checkHasInstalledApp(activity, "com.tencent.mobileqq")) {
            XToastUtils.error("请先安装QQ");
            return;
        }
        // The number is placed into the chat URI unencoded.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }
}
