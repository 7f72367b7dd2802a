/*
 * Single callback that receives the view which raised an event, together with its data item.
 */
package com.hw.sixread.comment.listener;

import android.view.View;

public interface ViewEventListener<E> {
    void onViewEvent(View view, E data);
}
