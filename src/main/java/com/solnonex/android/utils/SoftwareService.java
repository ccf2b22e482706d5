/*
 * Downloads one installer package in the background and then opens the system install screen.
 * showNotification builds a progress notification whose builder and RemoteViews are reused by
 * updateProgress from the worker thread. download streams the body to a fixed cache file and
 * reports each whole-percent change. On success it cancels the notification before launching the
 * install intent; on any exception the notification becomes a dismissible failure message. In
 * every case the service stops itself.
 */
package com.solnonex.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.solnonex.android.R;
import com.solnonex.android.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: 下载 "url" 所指的安装包到缓存目录, 通知栏显示进度, 完成后打开安装界面
 */
public class SoftwareService extends Service {
    private static final int NOTIFY_ID = 0x5f;
    private static final String CHANNEL_ID = "versionup";
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private RemoteViews views;
    /** 下载中再次启动时忽略 */
    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The downloading flag is set here on the main thread and cleared on the worker thread in
        // download's finally block, which is what lets a later start run again.
        if (intent != null && !downloading) {
            downloading = true;
            final String url = intent.getStringExtra("url");
            showNotification();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            }).start();
        }
        // Not sticky, so the system does not recreate the service with a null intent after the
        // process is killed; a null intent is still skipped above.
        return START_NOT_STICKY;
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so on those systems the channel is created
        // before the builder posts to it; older systems use the channel-less builder.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        views = new RemoteViews(getPackageName(), R.layout.versionup);
        views.setTextViewText(R.id.notificationTitle, "正在下载新版本");
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).setContent(views);
        updateProgress(0);
    }

    private void updateProgress(int percent) {
        views.setTextViewText(R.id.notificationPercent, percent + "%");
        views.setProgressBar(R.id.notificationProgress, 100, percent, false);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    private void download(String url) {
        File apk = new File(Constant.cachePath + "solnonex.apk");
        try {
            apk.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the length is unknown, which keeps percent at 0
            // below, so the bar stays empty until the download ends.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Example: for a total of 1,000,000 bytes, after 8,192 bytes percent is 0 and
                // nothing is posted; at 16,384 bytes it becomes 1 and one update goes out. With a
                // known length, this posts at most 100 updates instead of one per buffer.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    updateProgress(percent);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            notificationManager.cancel(NOTIFY_ID);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
            views.setTextViewText(R.id.notificationTitle, "下载失败");
            builder.setOngoing(false).setAutoCancel(true);
            notificationManager.notify(NOTIFY_ID, builder.build());
        } finally {
            downloading = false;
            stopSelf();
        }
    }
}
