/*
 * Binds the bookshelf fragment layout by looking up its 14 views once and exposing them as fields:
 * the title bar controls, a banner container, a swipe-refresh wrapper around a refreshing list,
 * and an empty-state text. The constructor maps the view tree and then calls invalidateAll, which
 * sets one dirty bit and schedules a rebind. The layout has no variables or expressions, so
 * executeBindings only clears that bit. bind is the checked entry point for a view that has
 * already been inflated.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;

public class FragmentBookshelfBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivBookshelfMenu;
    public final ImageView ivTitleSearch;
    public final SwipeRefreshLayout loSwipeRefresh;
    public final FrameLayout lyContent;
    public final LinearLayout lyTitle;
    private final RelativeLayout rlRoot;
    public final RefreshRecyclerView recyclerview;
    public final FrameLayout secondBanner;
    public final Space spTitle1;
    public final TextView tvEmptyTips;
    public final TextView tvTitle;
    public final TextView tvTitleCancel;
    public final TextView tvTitleCertain;
    public final View vwLine;
    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ids map views to slots 1 to 13; slot 0 is the root RelativeLayout, which is found by its
        // tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.ly_title, 1);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_title_certain, 2);
        sViewsWithIds.put(com.hw.sixread.R.id.sp_title1, 3);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_title, 4);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_title_cancel, 5);
        sViewsWithIds.put(com.hw.sixread.R.id.iv_title_search, 6);
        sViewsWithIds.put(com.hw.sixread.R.id.iv_bookshelf_menu, 7);
        sViewsWithIds.put(com.hw.sixread.R.id.vw_line, 8);
        sViewsWithIds.put(com.hw.sixread.R.id.second_banner, 9);
        sViewsWithIds.put(com.hw.sixread.R.id.ly_content, 10);
        sViewsWithIds.put(com.hw.sixread.R.id.loSwipeRefresh, 11);
        sViewsWithIds.put(com.hw.sixread.R.id.recyclerview, 12);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_empty_tips, 13);
    }

    public FragmentBookshelfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the tagged root plus the 13 views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivBookshelfMenu = (ImageView) bindings[7];
        this.ivTitleSearch = (ImageView) bindings[6];
        this.loSwipeRefresh = (SwipeRefreshLayout) bindings[11];
        this.lyContent = (FrameLayout) bindings[10];
        this.lyTitle = (LinearLayout) bindings[1];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Removes the mapping marker tag from the root once it has been found.
        this.rlRoot.setTag(null);
        this.recyclerview = (RefreshRecyclerView) bindings[12];
        this.secondBanner = (FrameLayout) bindings[9];
        this.spTitle1 = (Space) bindings[3];
        this.tvEmptyTips = (TextView) bindings[13];
        this.tvTitle = (TextView) bindings[4];
        this.tvTitleCancel = (TextView) bindings[5];
        this.tvTitleCertain = (TextView) bindings[2];
        this.vwLine = (View) bindings[8];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single bit used; it means a full rebind is needed.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings instead of running it immediately.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so no id is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The captured value is not used further, because there are no bound expressions to
            // update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentBookshelfBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view inflated from fragment_home carries "layout/fragment_home_0" and is
        // rejected here with a RuntimeException.
        if (!"layout/fragment_bookshelf_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookshelfBinding(bindingComponent, view);
    }
}
