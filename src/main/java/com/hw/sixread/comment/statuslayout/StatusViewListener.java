package com.hw.sixread.comment.statuslayout;

import android.view.View;

/**
 * Told when a status view is shown or hidden, with its status id.
 */
public interface StatusViewListener {
    void onShow(View view, int id);

    void onHide(View view, int id);
}
