/*
 * Hooks a list screen supplies: fetching a page for a given flag and building the adapter.
 */
package com.hw.sixread.comment.listener;

import com.hw.sixread.comment.adapter.BaseAdapter2;

public interface ListCallback {
    void requestPage(int flag, boolean loading);

    BaseAdapter2 createAdapter();
}
