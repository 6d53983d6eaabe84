/*
 * Downloads a file from a URL passed in the start intent and shows its progress in a notification,
 * then tries to open the result for installation. onStartCommand reads the "apkUrl" and "type"
 * extras, builds an ongoing notification and starts a background thread. That thread streams the
 * response into a file under IConstant.FILE_PATH and posts message codes to a Handler: 1 for
 * progress, 0 for completion, 2 for failure. The Handler updates or cancels the notification,
 * stops the service and resets flag so a later start can download again. Clients that bind receive
 * MyBinder and can register a DownLoadListener, which the download thread calls directly.
 */
package com.selvanor.youkuang.ui.servers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.misavan.sdk.data.http.ServerSetting;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service {

    /**
     * Progress, completion and failure all use this one id, so each notify replaces the previous
     * notification and cancel removes it.
     */
    private static final int NOTIFY_ID = 0;
    /**
     * The last percentage that was reported; it is reset to 0 on each new download so that
     * reporting starts over from the beginning.
     */
    private  int lastRate = 0;
    private  int progress;
    /**
     * True while no download is running: it is set false when a download starts and set back to
     * true only by Handler cases 0 and 2.
     */
    private  boolean flag;
    /**
     * Written by the download thread and read later by installApk on the Handler's thread, after
     * message 0 arrives.
     */
    private  String saveFileName;
    private int type;
    private DownLoadListener downLoadListener;


    /**
     * The download thread calls these methods itself, so listeners run off the main thread and
     * must not touch views directly.
     */
    public interface DownLoadListener{
        void callback(int progress);
        void fail();
        void  finish();
    }

    private  String apkUrl;
    private  NotificationManager mNotificationManager;
    private  Context mContext = this;
    private MyBinder mBinder =  new MyBinder();

    public DownLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class MyBinder extends Binder{

        /**
         * Only one listener is kept; setting a new one replaces the old one, and the download
         * thread reads the field on each chunk.
         */
        public void setListener(DownLoadListener listener){
            downLoadListener = listener;
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        flag = true;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){

            apkUrl = intent.getStringExtra("apkUrl");
            type = intent.getIntExtra("type",0);

            if(apkUrl != null){
                // A start that arrives while a download is running still overwrites apkUrl and
                // type above, but it starts no second thread.
                if(flag){
                    flag = false;
                    lastRate = 0;

                    Notification notification = setUpNotification();
                    startDownload(notification);
                }
            }else{
                // A missing URL, or a null intent below, takes the failure path, which shows the
                // failure toast and stops the service.
                handler.sendEmptyMessage(2);
            }
        }else{
            handler.sendEmptyMessage(2);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 处理下载进度、完成、失败及提示消息
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 3:
                    String string  = (String) msg.obj;
                    setToast(string);
                    break;
                //下载状态
                case 1:
                    int rate = msg.arg1;
                    Notification noti = (Notification) msg.obj;
                    // This is the RemoteViews built in setUpNotification; the same Notification
                    // object travels in every progress message and is changed and posted again
                    // each time.
                    RemoteViews contentview = noti.contentView;
                    contentview.setProgressBar(R.id.progressbar, 100, rate, false);
                    contentview.setTextViewText(R.id.tv_progress, "已下载" + rate + "%");
                    mNotificationManager.notify(NOTIFY_ID, noti);
                    break;

                //下载完成
                case 0:
                    // Tapping the completion notification opens this app's own launcher activity.
                    Intent completingintent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                            completingintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.download_finish))
                            .setContentText(getResources().getString(R.string.file_download_finish));
                    builder.setContentIntent(pendingIntent);
                    Notification completingNotification = builder.build();
                    // Assigning the flags clears FLAG_ONGOING_EVENT, so the completion notice can
                    // be dismissed, and it replaces the progress notice because it uses the same
                    // id.
                    completingNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(NOTIFY_ID, completingNotification);
                    DownLoadService.this.stopSelf();
                    // flag is reset before installApk, so a new start is accepted even if opening
                    // the installer fails.
                    flag = true;
                    installApk();
                    break;
                //下载失败
                case 2:
                    setToast(getResources().getString(R.string.download_fail));
                    mNotificationManager.cancel(NOTIFY_ID);
                    DownLoadService.this.stopSelf();
                    flag = true;
                    break;
            }
        }
    };

    /**
     * 构建通知栏
     */
    private Notification setUpNotification() {
        String tickerText = getResources().getString(R.string.start_download);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.mipmap.ic_launcher, tickerText, when);
        // Ongoing, so the user cannot swipe the notification away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        notification.contentView = contentView;
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.tv_progress, "下载" + 0 + "%");
        Intent intent = new Intent(mContext, this.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        //注意id必须和发送Handler消息中的id一致
        mNotificationManager.notify(NOTIFY_ID, notification);
        return notification;

    }

    /**
     * 下载文件，在后台执行
     *
     */
    private void startDownload(Notification notification) {

        // The thread runs on its own, so onStartCommand returns without waiting for the download.
        MyDownApkRunnable myDownAPK = new MyDownApkRunnable(notification);
        myDownAPK.start();

    }


    /**
     * 在后台线程中下载APK
     */
    private class MyDownApkRunnable extends Thread
    {
        private  Notification notification;
        public MyDownApkRunnable(Notification notification){
            this.notification = notification;
        }
        @Override
        public void run(){
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // The server setting may send the download to another server (path kept).
                URL url = new URL(ServerSetting.rewrite(apkUrl));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // This is -1 when the server sends no length; then progress comes out negative,
                // e.g. count 1024 gives -102400, so no progress is ever reported, but completion
                // is still posted.
                int length = connection.getContentLength();
                is = connection.getInputStream();
                File file = new File(IConstant.FILE_PATH);
//判断文件目录是否存在
                if (!file.exists()) {
                    // The result of mkdirs is not checked; if the directory is still missing, the
                    // FileOutputStream below throws and the download ends on the failure path.
                    file.mkdirs();
                }
                if(type == 3){
                    // Keeps the text after the last '/', e.g. "a/b/x.apk" becomes "x.apk"; if
                    // there is no '/', the index is -1 + 1 = 0 and the whole string is used.
                    String fileName = apkUrl.substring(apkUrl.lastIndexOf('/')+1);
                    saveFileName = IConstant.FILE_PATH + fileName;
                }else{
                    saveFileName = IConstant.FILE_PATH + "com.rennedor.liankazhaihui.apk";
                }

                File saveAPKFile = new File(saveFileName);
                fos = new FileOutputStream(saveAPKFile);

                int count = 0;
                // 缓存
                byte[] buf = new byte[1024];
                // 写入到文件中
                int ch = -1;

                while ((ch = is.read(buf)) != -1) {
                    count += ch;
                    // The float cast stops integer division from giving 0; e.g. 512000 of 1024000
                    // bytes gives 0.5 * 100 = 50.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    if (progress >= lastRate + 1) {
                        if(downLoadListener != null){
                            downLoadListener.callback(progress);
                        }

                        sendHandler(1, notification, progress);
                        lastRate = progress;
                    }
                    fos.write(buf, 0, ch);
                }

                // 下载完成
                if (ch == -1) {
                    // Message 0 is queued to the Handler first, and the listener's finish then
                    // runs at once on this thread, so finish may run before the installer is
                    // opened.
                    sendHandler(0, notification, 0);
                    if(downLoadListener != null){
                        downLoadListener.finish();
                    }
                }
            } catch (IOException ex) {
                // 下载失败
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                if(downLoadListener != null){
                    downLoadListener.fail();
                }

                ex.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Posts text as message 3 so the toast is shown on the Handler's thread and not on the
     * download thread.
     */
    private void sendHandler(String string){
        Message msg;
        msg = handler.obtainMessage();
        msg.obj = string;
        msg.what = 3;
        handler.sendMessage(msg);
    }

    private void setToast(String string){
        Toast.makeText(this,string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送消息
     */
    private void sendHandler(int what, Notification notification, int rate) {
        Message msg;
        msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = notification;
        msg.arg1 = rate;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing if the saved file is gone, for example when the download never set saveFileName
     * to a file that exists.
     */
    private  void installApk() {
        File file = new File(saveFileName);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The content URI needs a FileProvider declared with exactly this authority; the
            // read-permission flag lets the installer open it.
            Uri loadUri = FileProvider.getUriForFile(mContext, "com.rennedor.liankazhaihui.fileProvider", file);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(loadUri,"application/vnd.android.package-archive");
        } else {
            // setFlags replaces every flag already set, leaving only FLAG_ACTIVITY_NEW_TASK, which
            // a service needs to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        try {
            mContext.startActivity(intent);
        }catch (Exception e){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            try {
                mContext.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
