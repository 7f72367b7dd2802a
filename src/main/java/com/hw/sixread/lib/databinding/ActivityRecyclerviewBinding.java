/*
 * Binds the recycler-view activity layout: it maps the header bar, the content layout and an
 * included refresh-list layout into fields, and tracks pending rebinds with a dirty flag. The
 * layout declares no variables, so the only rebinding work is passing invalidation and execution
 * through to the included binding. bind is the entry point and accepts only a view whose tag names
 * this layout.
 */
package com.hw.sixread.lib.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.R;
import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class ActivityRecyclerviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout contentLayout;
    public final HeadBar headBar;
    private final RefreshRecyclerviewBinding refreshBinding;
    private long dirtyFlags = -1L;

    static {
        // Three binding slots: index 0 is the content layout, which holds the include, index 1
        // takes the included refresh layout's binding, and index 2 the header bar, found through
        // its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"refresh_recyclerview"}, new int[]{1}, new int[]{R.layout.refresh_recyclerview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headBar, 2);
    }

    public ActivityRecyclerviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headBar = (HeadBar) bindings[2];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.refreshBinding = (RefreshRecyclerviewBinding) bindings[1];
        setRootTag(root);
        // Marks everything dirty so the first rebind runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Invalidation also reaches the included binding, so hasPendingBindings stays true until
        // both have executed.
        this.refreshBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.refreshBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        this.refreshBinding.executePendingBindings();
    }

    public static ActivityRecyclerviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_recyclerview_0".equals(view.getTag())) {
            return new ActivityRecyclerviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
