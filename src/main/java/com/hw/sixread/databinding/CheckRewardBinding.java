/*
 * Binds a screen whose root LinearLayout holds a HeadBar and an included refresh_recyclerview
 * layout, and exposes the bar and the root. The included layout has its own binding object, and
 * this class forwards the whole rebind cycle to it. invalidateAll marks both bindings dirty,
 * hasPendingBindings reports true if either is dirty, and executeBindings clears its own flag and
 * then flushes the inner one. The class has no variables of its own, so setVariable rejects every
 * id.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class CheckRewardBinding extends android.databinding.ViewDataBinding {

    /**
     * Three slots: 0 is the root, 1 is the binding of the included layout, and 2 is the head bar.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the root (slot 0) includes refresh_recyclerview, so mapBindings puts that
        // layout's binding object, not a view, into slot 1.
        sIncludes.setIncludes(0, new String[]{"refresh_recyclerview"}, new int[]{1}, new int[]{R.layout.refresh_recyclerview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_bar, 2);
    }

    public final HeadBar headBar;
    public final LinearLayout rootLayout;
    private final RefreshRecyclerviewBinding refreshRecyclerview;
    private long mDirtyFlags = -1L;

    public CheckRewardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headBar = (HeadBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 holds a binding rather than a view, so the cast goes to
        // RefreshRecyclerviewBinding.
        this.refreshRecyclerview = (RefreshRecyclerviewBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Cascades the invalidation so the included layout also rebinds on the next pass, not just
        // this outer binding.
        this.refreshRecyclerview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only this binding's own flag; the included binding is asked outside
            // it, through its own method.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Dirty state in the included binding counts as pending here, so one check on the outer
        // binding covers both.
        if (this.refreshRecyclerview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending work inside this pass instead of leaving it for a
        // separate scheduled rebind.
        this.refreshRecyclerview.executePendingBindings();
    }

    public static CheckRewardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's tag, null included, ends in the exception below.
        if ("layout/activity_checkreward_0".equals(view.getTag())) {
            return new CheckRewardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
