/*
 * Binds the recently-read layout and exposes its header bar, swipe-refresh container and a
 * RefreshRecyclerView as typed fields, filled from a four-slot mapBindings array. Construction
 * attaches the binding to the root and marks it dirty. No variables exist, so executeBindings only
 * clears the flags.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;
import com.hw.sixread.comment.widgets.ui.HeadBar;

public class ActivityReadRecentlyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Three id entries at slots 1 to 3, plus the root at 0, give the count of 4 used in the
        // constructor.
        sViewsWithIds.put(R.id.headBar, 1);
        sViewsWithIds.put(R.id.loSwipeRefresh, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    // views
    public final HeadBar headBar;
    public final SwipeRefreshLayout loSwipeRefresh;
    private final LinearLayout rootLayout;
    public final RefreshRecyclerView recyclerView;
    private long dirtyFlags = -1;

    public ActivityReadRecentlyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headBar = (HeadBar) bindings[1];
        this.loSwipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The recyclerview id must map to a RefreshRecyclerView in the layout; any other view
        // class there fails this cast.
        this.recyclerView = (RefreshRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityReadRecentlyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout's tagged root, including one with no tag, throws
        // instead of returning a binding.
        if (!"layout/activity_readrecently_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReadRecentlyBinding(bindingComponent, view);
    }
}
