/*
 * Downloads an APK over HTTP on a background thread into a folder under external storage. It shows
 * progress in an ongoing notification and opens the system installer once the file is written. A
 * client binds with the download_url and title extras, which set the target path and the
 * notification title, then calls startDownload on the returned binder. The worker thread only
 * posts what-coded messages to a handler on the main thread. That handler updates the
 * notification, passes percentages to an optional progress callback, and either starts
 * installation or removes the notification on failure.
 */
package com.hw.sixread.comment.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import galroren.rocoosample.dodola.com.comment.R;

public class DownloadService extends Service {
    /**
     * Directory created before writing; apkPath starts from the same location and gets the file
     * name appended in onBind.
     */
    public static final String APK_DIR = Environment.getExternalStorageDirectory() + "/CBBook/download/apk/";

    private NotificationManager notificationManager;
    private Notification notification;
    private String notificationTitle;
    /**
     * Starts as the download directory; every onBind call appends the URL's last path segment, so
     * the final value depends on binding having happened first.
     */
    private String apkPath = Environment.getExternalStorageDirectory() + "/CBBook/download/apk/";
    private boolean downloadFinished;
    /**
     * Last percentage shown, a multiple of 4 set by the handler; reset to 0 whenever a new
     * download is started.
     */
    private int progress;
    private boolean finished = false;
    private String downloadUrl;
    private Thread downloadThread;
    private DownloadBinder binder;
    /**
     * Set through the binder and may stay null, in which case progress only reaches the
     * notification.
     */
    private DownloadManager.ProgressCallback progressCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // Used as a format string; onBind fills its placeholder with the title extra.
        notificationTitle = getString(R.string.down_state);
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        apkPath = apkPath + getFileName(downloadUrl);
        notificationTitle = String.format(notificationTitle, intent.getStringExtra("title"));
        return binder;
    }

    private String getFileName(String downloadUrl) {
        return TextUtils.isEmpty(downloadUrl) ? "" : downloadUrl.substring(downloadUrl.lastIndexOf("/"));
    }

    public class DownloadBinder extends Binder {

        public void startDownload() {
            // Ignores the request while a previous download thread is still alive, so repeated
            // calls don't start a second writer on the same file.
            if (downloadThread == null || !downloadThread.isAlive()) {
                progress = 0;
                // The notification must exist before any progress message arrives, because the
                // handler dereferences it and its contentView.
                showNotification();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // 此方法在非主线程中被调用，可以执行耗时操作。
                        DownloadService.this.startDownload();
                    }
                };
                thread.start();
            }
        }

        public void setProgressCallback(DownloadManager.ProgressCallback callback) {
            progressCallback = callback;
        }

    }

    private void showNotification() {
        int icon = R.drawable.ic_notification;
        CharSequence tickerText = getString(R.string.down_ready);
        long when = System.currentTimeMillis();
        // The handler later edits this same contentView in place and re-posts it under id 0.
        notification = new Notification(icon, tickerText, when);
        // Ongoing, so the user can't dismiss it while bytes are still arriving.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, notificationTitle);
        notification.contentView = contentView;
        notificationManager.notify(0, notification);
    }


    /**
     * 开始下载
     */
    private void startDownload() {
        downloadFinished = false;
        startDownloadThread();
    }

    /**
     * 开始下载线程
     */
    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private Context context = this;
    /**
     * Created while the service is constructed on the main thread, so handleMessage runs there and
     * may touch the notification while the worker only sends messages. Codes: 0 finished, 1
     * progress in arg1, 2 failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The progress notification is removed before the installer is opened.
                    notificationManager.cancel(0);
                    installDownloadedApk();
                    break;
                case 1:
                    int rate = msg.arg1;
                    if (rate < 101) {
                        RemoteViews contentview = notification.contentView;
                        // Shows for example "title(48%)" with a 0–100 bar, then mirrors the value
                        // to the callback.
                        contentview.setTextViewText(R.id.tv_download_state, notificationTitle + ("(" + rate + "%)"));
                        contentview.setProgressBar(R.id.pb_download, 100, rate, false);
                        progress = rate;
                        if (progressCallback != null) {
                            progressCallback.onProgress(progress);
                        }
                    } else {
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        finished = true;
                        stopSelf();
                    }
                    // Changes to the RemoteViews only appear once the notification is posted
                    // again.
                    notificationManager.notify(0, notification);
                    break;
                case 2:
                    notificationManager.cancel(0);
                    break;
            }
        }

    };
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // Creates the directory tree if needed; the APK file itself is opened later with
            // truncation.
            File file = new File(APK_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            String apkFile = apkPath;
            File saveFile = new File(apkFile);
            try {
                downloadFile(downloadUrl, saveFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a 404, only removes the notification; no install is
                // attempted.
                handler.sendEmptyMessage(2);
            }
        }
    };

    public long downloadFile(String downloadUrl, File saveFile)
            throws Exception {
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;
        int updateTotalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent",
                    "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes="
                        + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // The content length is the denominator for the percentage below, and it is read
            // before the status check.
            updateTotalSize = httpConnection.getContentLength();
            // Only a 404 is turned into an error here; the exception propagates to downloadTask.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Append is false, so any earlier file at the same path is overwritten.
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[1024];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // Progress moves in 4-point steps, at most one step per 1 KB read. The first chunk
                // sends 4, and later chunks add 4 only when the real percent minus 4 exceeds the
                // last value. At 97% with 92 reported, 93 > 92 sends 96. At 100%, 96 > 96 fails,
                // so 96 is the last value a complete download sends.
                if ((downloadCount == 0)
                        || (int) (totalSize * 100 / updateTotalSize) - 4 > downloadCount) {
                    downloadCount += 4;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = downloadCount;
                    handler.sendMessage(msg);
                }
            }
            // Reached only when the read loop ends normally, so installation follows only a fully
            // read stream; the finally block then disconnects and closes both streams.
            handler.sendEmptyMessage(0);
            downloadFinished = true;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;

    }

    private void installDownloadedApk() {
        File apkfile = new File(apkPath);
        // If the file is missing, installation is skipped without any message.
        if (apkfile.exists()) {
            startInstallIntent(context , apkfile);
        }
    }

    public static void startInstallIntent(Context context,File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            // Required because the context here is a service rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

}
