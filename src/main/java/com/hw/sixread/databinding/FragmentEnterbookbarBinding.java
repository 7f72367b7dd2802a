/*
 * Binds the enter-book-bar fragment layout. It looks up a nested list and an empty-state text
 * under a FrameLayout root and exposes both as fields. The constructor maps three slots and then
 * calls invalidateAll, which schedules a rebind that only clears the single dirty bit.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hw.sixread.ui.NestedListView;

public class FragmentEnterbookbarBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    public final NestedListView lvDetailPost;
    private final FrameLayout flRoot;
    public final TextView tvEmptyTips;
    private long mDirtyFlags = -1L;

    static {
        // Slot 1 holds the list and slot 2 holds the empty text; slot 0, the root, is found by its
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.lv_detailPost, 1);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_empty_tips, 2);
    }

    public FragmentEnterbookbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.lvDetailPost = (NestedListView) bindings[1];
        this.flRoot = (FrameLayout) bindings[0];
        // Drops the marker tag from the root once it has been found.
        this.flRoot.setTag(null);
        this.tvEmptyTips = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole rebind; any nonzero value means pending.
            mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so the answer is false for every id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the lock; there are no bound values to update.
            mDirtyFlags = 0;
        }
    }

    public static FragmentEnterbookbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the found tag if the view did not come from
        // fragment_enterbookbar.
        if (!"layout/fragment_enterbookbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEnterbookbarBinding(bindingComponent, view);
    }
}
