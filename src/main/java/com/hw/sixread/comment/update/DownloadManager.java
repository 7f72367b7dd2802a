/*
 * Starts DownloadService with the download URL and title as intent extras. It then binds to the
 * service and, once connected, passes on the progress callback and begins the download.
 */
package com.hw.sixread.comment.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class DownloadManager {
    /**
     * Read when the service connects, not when download is called, so it must be set before the
     * connection completes. A null value is passed on as is.
     */
    private ProgressCallback progressCallback;

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }

    public void download(Context context, String downloadUrl, String title) {
        ServiceConnection conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                // The cast assumes DownloadService returns a DownloadBinder from onBind. The
                // callback is set before startDownload so that progress from the very start
                // reaches it.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                binder.setProgressCallback(progressCallback);
                binder.startDownload();
            }
        };

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("title", title);
        // startService keeps the service running on its own. bindService with BIND_AUTO_CREATE
        // delivers the binder, and the download begins only in onServiceConnected.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
