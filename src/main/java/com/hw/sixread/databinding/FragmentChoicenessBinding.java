/*
 * Binds the curated-picks fragment layout. It looks up a head bar, a swipe-refresh wrapper, a
 * refreshing list and a network-error panel, and exposes each as a field. The constructor maps
 * five slots and then calls invalidateAll to schedule a rebind. That rebind only clears the single
 * dirty bit, because the layout binds no variables.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;
import com.hw.sixread.comment.widgets.ui.HeadBar;

public class FragmentChoicenessBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout neterror;
    public final HeadBar headbar;
    public final SwipeRefreshLayout loSwipeRefresh;
    private final RelativeLayout rlRoot;
    public final RefreshRecyclerView recyclerview;
    private long mDirtyFlags = -1L;

    static {
        // Ids fill slots 1 to 4; slot 0 is the tagged root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.headbar, 1);
        sViewsWithIds.put(com.hw.sixread.R.id.loSwipeRefresh, 2);
        sViewsWithIds.put(com.hw.sixread.R.id.recyclerview, 3);
        // The error panel is looked up by the id Neterror but stored in the field neterror.
        sViewsWithIds.put(com.hw.sixread.R.id.Neterror, 4);
    }

    public FragmentChoicenessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.neterror = (LinearLayout) bindings[4];
        this.headbar = (HeadBar) bindings[1];
        this.loSwipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Drops the marker tag once the root has been mapped.
        this.rlRoot.setTag(null);
        this.recyclerview = (RefreshRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit this binding uses, which hasPendingBindings reads as pending.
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
        // No variable ids exist for this layout, so every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock; nothing else happens, since there are no
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    public static FragmentChoicenessBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_choiceness, and reports the tag it
        // found in the message.
        if (!"layout/fragment_choiceness_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChoicenessBinding(bindingComponent, view);
    }
}
