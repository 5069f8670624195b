/*
 * Downloads an app update from the URL in the "appDownUrl" extra, shows the progress in a
 * notification and opens the system installer when done. The download observer turns each progress
 * report into a message with code 1090, and the completion into code 1080, each sent two seconds
 * late. The handler creates the notification on the first progress message and updates it on later
 * ones. The completion message marks the download done, launches the installer and stops the
 * service. The notification builder and manager are shared fields that the first progress message
 * must set before the completion message arrives.
 */
package de.solmemex.browser.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import de.solmemex.browser.R;
import de.solmemex.browser.utils.ImageUtil;
import de.solmemex.browser.utils.download.DownloadClient;
import de.solmemex.browser.utils.download.DownloadObserver;
import de.solmemex.browser.utils.download.DownloadProgress;

import java.io.File;

public class UpdateService extends Service {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * A single id, so every update replaces the same notification.
     */
    private static final int NOTIFY_ID = 2;
    private String downloadUrl;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadUrl = intent == null ? null : intent.getStringExtra("appDownUrl");
        // With no intent or an empty URL, nothing is downloaded.
        if (TextUtils.isEmpty(downloadUrl)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The download call runs on the handler's thread, which is the main thread where the
        // service was created.
        progressHandler.post(downloadTask);
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message codes carry a DownloadProgress as their object.
            DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
            switch (msg.what) {
                case 1080:
                    installApk(downloadProgress.getFileName());
                    //安装APK
                    break;
                case 1090:
                    // The first progress message builds the notification starting at zero; later
                    // messages move the bar.
                    if (notificationBuilder == null)
                        showProgressNotification((int) downloadProgress.getTotal(), 0);
                    else
                        updateProgress((int) downloadProgress.getTotal(), (int) downloadProgress.getProgress());
                    break;
            }
        }
    };

    Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            DownloadClient.getInstance().download(downloadUrl, 0, new DownloadObserver() {
                @Override
                public void onNext(Object o) {
                    DownloadProgress downloadProgress = (DownloadProgress) o;
                    onProgress(downloadProgress);
                }

                @Override
                public void onComplete() {
                    Message msg = new Message();
                    msg.what = 1080;
                    // Sends the observer's currentProgress, whose file name installApk uses to
                    // find the APK.
                    msg.obj = currentProgress;
                    progressHandler.sendMessageDelayed(msg, 2000);
                }

                @Override
                public void onProgress(DownloadProgress progress) {
                    super.onProgress(progress);
                    Message msg = new Message();
                    msg.what = 1090;
                    msg.obj = progress;
                    // Each report reaches the handler two seconds late, so the bar trails the
                    // download by that much.
                    progressHandler.sendMessageDelayed(msg, 2000);
                }
            });
        }
    };

    /**
     * Requires that a progress message has already set notificationBuilder and
     * notificationManager. The APK is looked up by its file name under ImageUtil.getDirPath(0).
     */
    private void installApk(String filePath) {
        notificationBuilder.setProgress(100, 100, false);
        notificationBuilder.setContentTitle("下载完成，正在安装");
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        // From Android 7.0, another app cannot open a file URI, so the file goes through the
        // FileProvider authority as a content URI with a read grant. Older versions pass the file
        // URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本大于等于7.0
            // 生成文件，将文件转换成Uri
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String path = ImageUtil.getDirPath(0) + File.separator + filePath;
            File file = new File(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(UpdateService.this, "de.solmemex.browser.FileProvider", file);
            /* 添加这一句表示对目标应用临时授权该 uri 所代表的文件 */
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置 uri 及  type
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            //小于7.0
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(ImageUtil.getDirPath(0) + File.separator + filePath)),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        }
        // The service stops once the installer has been launched.
        stopSelf();
    }

    /**
     * The last progress value drawn. It starts at zero, matching the bar that
     * showProgressNotification creates.
     */
    int lastProgress = 0;

    private void updateProgress(int max, int progress) {
        // Redraws only when progress has grown by at least one unit since the last draw. For
        // example, with a last value of 40, a new value of 40 is skipped while 41 redraws; equal
        // or smaller values never redraw.
        if (progress - lastProgress >= 1) {
            notificationBuilder.setProgress(max, progress, false);
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
            lastProgress = progress;
        }
    }

    private void showProgressNotification(int max, int progress) {
        // Notification channels exist only from Android 8.0. The builder below uses the same
        // "update" id on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 只在Android O之上需要渠道
            String channelId = "update";
            String channelName = "应用更新";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            createChannel(channelId, channelName, importance);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, "update");
        notificationBuilder.setContentTitle("正在下载")
                .setProgress(max, progress, false)
                .setContentText("")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher_round));
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
