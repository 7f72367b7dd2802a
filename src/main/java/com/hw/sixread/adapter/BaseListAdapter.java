/*
 * Holds the row data for a RecyclerView adapter in a linked list that is created on first use.
 * Subclasses fill items, context and inflater themselves, and addItem appends one item and rebinds
 * every row.
 */
package com.hw.sixread.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.LinkedList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LinkedList<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any addItem call.
        return items == null ? 0 : items.size();
    }

    public void addItem(T data) {
        if (items == null)
            items = new LinkedList<>();

        items.add(data);
        // Notifies a full data change rather than a single insert, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }
}
