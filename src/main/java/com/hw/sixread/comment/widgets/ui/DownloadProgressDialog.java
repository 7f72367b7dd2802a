/*
 * Shows a centred, full-width download progress dialog with a 0–100 progress bar, a formatted
 * progress label and a cancel text that dismisses it. The dialog must have been created before
 * updateProgress is called, because onCreate is where the bar and label are looked up.
 */
package com.hw.sixread.comment.widgets.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import galroren.rocoosample.dodola.com.comment.R;

public class DownloadProgressDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {

    private TextView cancelView;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Kept for resolving the progress string resource in updateProgress.
     */
    private Context context;

    public DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_download_progress);
        // The window's own layout attributes are edited in place: full width, with the height
        // wrapping the content.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        initViews();
        bindListeners();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tvCancel);
        progressText = (TextView) findViewById(R.id.tv_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        progressBar.setProgress(0);
        progressBar.setMax(100);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
    }

    /**
     * progress should be within 0–100 to match the bar's max. The same number is also passed as a
     * string into the download_progress_text format, so 42 yields that resource's text with 42
     * filled in.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(context.getString(R.string.download_progress_text, String.valueOf(progress)));
    }

    @Override
    public void onClick(View v) {
        if(v == cancelView) {
            dismiss();
        }
    }
}
