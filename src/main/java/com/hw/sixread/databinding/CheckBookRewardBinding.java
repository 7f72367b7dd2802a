/*
 * Wraps a layout whose root LinearLayout holds one RecyclerView, and exposes that list to callers.
 * It has no data variables. The constructor fills a two-slot array through mapBindings: slot 0 is
 * the root and slot 1 is the list. It then marks the binding dirty. The dirty flag is the only
 * state: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * writing to any view.
 */
package com.hw.sixread.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.hw.sixread.R;

public class CheckBookRewardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the list's view id to slot 1 of the array that mapBindings returns; slot 0 is always
     * the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to the single
     * bit 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.recyclerview, 1);
    }

    public CheckBookRewardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = this.mDirtyFlags != 0;
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This binding writes no views, so a pass only resets the flag to 0; hasPendingBindings
        // then reports false until invalidateAll runs again.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CheckBookRewardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag is accepted; any other tag, null
        // included, reaches the RuntimeException below.
        if ("layout/activity_checkbookreward_0".equals(view.getTag())) {
            return new CheckBookRewardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
