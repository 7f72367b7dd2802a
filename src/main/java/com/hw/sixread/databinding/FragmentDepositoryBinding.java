/*
 * Binds the depository fragment layout. It looks up its tab bars, dividers, a swipe-refresh list
 * and the content frame, and nests a child binding for the included error view. The constructor
 * maps the tree and then calls invalidateAll, which marks this binding and the child dirty and
 * schedules a rebind. executeBindings clears this binding's own flag and then runs the child's
 * pending bindings. This binding stays pending while either level has work.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;
import com.hw.sixread.lib.databinding.VwErrorBinding;

public class FragmentDepositoryBinding extends ViewDataBinding {

    /**
     * Slot table for includes; only slot 0, the root, includes a layout.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    public final View lineHorizontal;
    public final View lineHorizontal2;
    public final SwipeRefreshLayout loSwipeRefresh;
    public final FrameLayout lyContent;
    public final View rootView;
    public final VwErrorBinding vwError;
    public final LinearLayout lyTabs;
    private final LinearLayout rootLayout;
    public final RefreshRecyclerView recyclerview;
    public final TabLayout tabLayoutBoy;
    public final TabLayout tabLayoutTips2;
    private long mDirtyFlags = -1L;

    static {
        // The root in slot 0 includes vw_error, and that layout's binding object is placed in slot
        // 1.
        sIncludes.setIncludes(
                0,
                new String[]{"vw_error"},
                new int[]{1},
                new int[]{R.layout.vw_error});
        // Ids map views to slots 2 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.ly_tabs, 2);
        sViewsWithIds.put(com.hw.sixread.R.id.tab_layout_boy, 3);
        sViewsWithIds.put(com.hw.sixread.R.id.line_horizontal, 4);
        sViewsWithIds.put(com.hw.sixread.R.id.tab_layout_tips2, 5);
        sViewsWithIds.put(com.hw.sixread.R.id.line_horizontal, 6);
        sViewsWithIds.put(com.hw.sixread.R.id.ly_content, 7);
        sViewsWithIds.put(com.hw.sixread.R.id.loSwipeRefresh, 8);
        sViewsWithIds.put(com.hw.sixread.R.id.recyclerview, 9);
    }

    public FragmentDepositoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Walks the tree once and returns the views and the include binding by slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.lineHorizontal = (View) bindings[4];
        this.lineHorizontal2 = (View) bindings[6];
        this.loSwipeRefresh = (SwipeRefreshLayout) bindings[8];
        this.lyContent = (FrameLayout) bindings[7];
        // rootView and rootLayout (below) both read slot 0, so they refer to the same root object
        // under two types.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        // Slot 1 holds the error layout's binding object rather than a View.
        this.vwError = (VwErrorBinding) bindings[1];
        this.lyTabs = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag on the root after mapping.
        this.rootLayout.setTag(null);
        this.recyclerview = (RefreshRecyclerView) bindings[9];
        this.tabLayoutBoy = (TabLayout) bindings[3];
        this.tabLayoutTips2 = (TabLayout) bindings[5];
        // Stores this binding on the root view for later retrieval.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is this binding's full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        // The included error binding is invalidated too, so a full rebind also refreshes it.
        vwError.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the error view's binding is dirty.
        if (vwError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and resetting the flags under the lock keeps them consistent with
            // invalidateAll running on another thread.
            mDirtyFlags = 0;
        }
        // Runs the included binding in the same pass so its views update along with this one.
        vwError.executePendingBindings();
    }

    public static FragmentDepositoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view with any other tag by throwing a RuntimeException.
        if (!"layout/fragment_depository_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDepositoryBinding(bindingComponent, view);
    }
}
