/*
 * Holds a context and a data value, and forwards each view event unchanged to a listener set later
 * through setOnclick. setOnclick must therefore run before any event arrives.
 */
package com.hw.sixread.comment.entity;

import android.content.Context;
import android.view.View;

import com.hw.sixread.comment.listener.ViewEventListener;

public class Instances<T> implements ViewEventListener<T> {

    private Context mCtx;

    private T data;

    private ViewEventListener listener;

    public Instances(Context mCtx) {
        this.mCtx = mCtx;
    }

    @Override
    public void onViewEvent(View view, T data) {
        listener.onViewEvent(view, data);
    }

    public T getData() {
        return data;
    }

    public void setOnclick(ViewEventListener listener) {
        this.listener = listener;
    }
}
