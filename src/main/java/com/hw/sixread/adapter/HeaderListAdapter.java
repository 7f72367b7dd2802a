/*
 * Places an optional single header view at adapter position 0, in front of the item list.
 * getItemViewType returns 0 for the header and 1 for data rows, getItemCount adds one for it, and
 * getDataPosition subtracts one from holder positions. onBindViewHolder binds only type 1 rows,
 * through the subclass's bindItemView, and attaches a click listener that reports the data index
 * and item.
 */
package com.hw.sixread.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderListAdapter<T> extends BaseListAdapter<T> {

    private View headerView;
    protected OnItemClickListener itemClickListener;

    public void setHeaderView(View v) {
        // The removal and insertion notices keep RecyclerView's positions in step when the header
        // is replaced, added or removed; replacing null with null sends no notice.
        if (headerView != null) notifyItemRemoved(0);
        headerView = v;
        if (v != null) notifyItemInserted(0);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // For example, with a header, holder position 3 maps to data index 2; without one, the
        // index is unchanged.
        return holder.getAdapterPosition() - (headerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // 0: 头部视图, 1: 普通数据项
        return position == 0 && headerView != null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Unlike the base class, items is read with no null check, so a list must be set before
        // this is called.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the stored header view itself rather than inflating a new one.
        if (headerView != null && viewType == 0)
            return new HeaderViewHolder(headerView);
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Type 0 (the header) needs no binding, so only case 1 is handled.
        switch (getItemViewType(i)) {
            case 1:
                // position and data are final so the anonymous listener keeps the values from this
                // bind.
                final int position = getDataPosition(viewHolder);
                final T data = items.get(position);
                bindItemView(viewHolder, position, data);
                if (itemClickListener != null)
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(position, data);
                        }
                    });
                break;
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemView(RecyclerView.ViewHolder viewHolder, int position, T data);

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
