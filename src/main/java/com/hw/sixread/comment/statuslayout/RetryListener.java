/*
 * Callback run when the user taps the retry button inside a status view.
 */
package com.hw.sixread.comment.statuslayout;

public interface RetryListener {
    void onRetry();
}
