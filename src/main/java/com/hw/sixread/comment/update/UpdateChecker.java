/*
 * Asks the update API for the latest app version. When the server flags an update, it tells an
 * optional listener and shows a dialog with the update log. Accepting opens a progress dialog and
 * gives the download URL and version name to a DownloadManager. This object is registered as the
 * manager's progress callback, so reported percentages drive the dialog, which closes on the final
 * step.
 */
package com.hw.sixread.comment.update;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.DownloadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galroren.rocoosample.dodola.com.comment.R;

public class UpdateChecker implements DownloadManager.ProgressCallback {
    private Context context;
    private DownloadProgressDialog progressDialog;
    /**
     * Package-private and optional; assign it before checkUpdate to hear about an available update
     * or a refusal message from the server.
     */
    UpdateCallback callback;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    private void showUpdateDialog(final AppUpdateInfo appUpdateInfo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.version_update)).setMessage(appUpdateInfo.getUpdate_log())
                .setNegativeButton(context.getString(R.string.use_old_version), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.use_new_version), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each click creates a new manager and replaces progressDialog, so
                        // onProgress acts on the dialog from the most recent click.
                        DownloadManager downManager = new DownloadManager();
                        progressDialog = new DownloadProgressDialog(context,
                                R.style.CustomDialog);
                        progressDialog.show();
                        downManager.download(context, appUpdateInfo.getDown_url(), appUpdateInfo.getVersion_name());
                        // The callback is attached only after the download has been requested.
                        downManager.setProgressCallback(UpdateChecker.this);
                    }
                });
        alertDialog.show();
    }

    public void checkUpdate(String uid, String sign) {
        UpdateApi api = ApiFactory.create(UpdateApi.class);
        Call<HttpResult<AppUpdateInfo>> call = api.fetchUpdateInfo(uid, sign);
        // On Android, Retrofit delivers these callbacks on the main thread, which the dialog code
        // needs.
        call.enqueue(new Callback<HttpResult<AppUpdateInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<AppUpdateInfo>> call, Response<HttpResult<AppUpdateInfo>> response) {
                HttpResult<AppUpdateInfo> result = response.body();
                // An empty body ends the check quietly, without notifying the callback.
                if (result == null) {
                    return;
                }
                // The listener is told before the dialog appears; a false flag passes the server's
                // message to onUpdateFailed instead.
                if (result.isFlag()) {
                    if (callback != null) {
                        callback.onUpdateAvailable(result.getContent());
                    }
                    showUpdateDialog(result.getContent());
                } else {
                    if (callback != null) {
                        callback.onUpdateFailed(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AppUpdateInfo>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onProgress(int progress) {
        // progressDialog is assigned in the positive-button handler, the same place this object is
        // registered as the progress callback.
        if (progressDialog.isShowing()) {
            progressDialog.updateProgress(progress);
            // 96 is the highest value DownloadService's 4-point progress steps can produce, so it
            // marks a completed download.
            if (progress == 96) {
                progressDialog.dismiss();
            }
        }
    }

    public interface UpdateCallback {

        void onUpdateAvailable(AppUpdateInfo appUpdateInfo);

        void onUpdateFailed(String errorMessage);
    }
}
