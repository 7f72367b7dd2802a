/*
 * WrapAdapter wraps the real adapter: it shifts positions by one when a header is set, adds a
 * footer row when a footer layout is set, and forwards the inner adapter's change events with the
 * same shift. onScrolled calls the load-more listener once each time the last row comes into view.
 * loadingMore is cleared when the data changes, the adapter is replaced, load-more is toggled, or
 * the list scrolls away from the end. Grid layouts get a span lookup that makes header and footer
 * rows span the full width.
 */
package com.hw.sixread.comment.widgets.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that wraps its adapter with an optional header view on top and an optional footer
 * layout at the bottom, and asks for the next page when scrolled to the end while load-more is
 * enabled.
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * The two most negative int values serve as view types for header and footer. An inner adapter
     * that used either value would collide with them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View headerView;
    /**
     * Layout of the footer; -1 means no footer.
     */
    private int footerResource = -1;
    /**
     * Off until a caller turns it on, so by default reaching the end does nothing.
     */
    private boolean loadMoreEnable = false;
    /**
     * Set when a load-more was asked for, cleared when the data changes or the list is scrolled
     * back from the end, so one scroll to the end asks once.
     */
    private boolean loadingMore = false;
    private OnLoadMoreListener onLoadMoreListener;
    private WrapAdapter wrapAdapter;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Switching load-more on or off also clears the pending flag, so the next arrival at the end
     * can ask again.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        loadingMore = false;
    }

    /**
     * Besides -1, the value 0 also counts as no footer; see hasFooter.
     */
    public void setFooterResource(int resource) {
        this.footerResource = resource;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one header view is supported, so headerCount is always 0 or 1.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws all rows after the list behind the adapter has changed.
     */
    public void notifyDataChanged() {
        // Clearing loadingMore here lets the next arrival at the end ask for another page once the
        // caller has added rows.
        loadingMore = false;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper stops observing its inner adapter, so it no longer forwards events for
        // an adapter this list has dropped.
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        loadingMore = false;
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The lookup reads wrapAdapter each time it is called, so an adapter set after the layout
        // manager is still handled.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer take the whole row
                    return wrapAdapter != null && wrapAdapter.isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        if (wrapAdapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // For example, 20 inner rows plus a header and a footer make 22 rows. When position 21
        // (the footer) shows, the listener fires once. Scrolling back until the last visible
        // position is 20 or less clears the flag. GridLayoutManager extends LinearLayoutManager,
        // so grids trigger too; other layout managers never do.
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last < wrapAdapter.getItemCount() - 1) {
            loadingMore = false;
            return;
        }
        if (loadMoreEnable && !loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    private boolean hasFooter() {
        return footerResource != -1 && footerResource != 0;
    }

    private class WrapAdapter extends Adapter {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count, so inner row 0 is outer row 1
                // when a header is set.
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not mapped position by position; it falls back to a full refresh.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        int headerCount() {
            return headerView == null ? 0 : 1;
        }

        boolean isHeaderOrFooter(int position) {
            int type = getItemViewType(position);
            return type == TYPE_HEADER || type == TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            // For example, a header, 5 rows and a footer give 7. With neither header nor footer,
            // the count equals the inner count.
            return headerCount() + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            int innerPosition = position - headerCount();
            // Any position past the inner rows is the footer. At most one such position exists,
            // because the count adds at most one footer row.
            if (innerPosition >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(innerPosition);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // the header view may still hang in a list it was shown in before
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new FixedViewHolder(headerView);
            }
            if (viewType == TYPE_FOOTER) {
                // The footer layout is inflated anew for each holder created for it, because fixed
                // holders are marked not recyclable.
                View footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
                return new FixedViewHolder(footer);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer hold no data to bind. Inner rows get their position minus the
            // header count.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount());
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // Keeps header and footer holders out of the recycled pool, so the single header view
            // is not reused for another row.
            setIsRecyclable(false);
        }
    }
}
