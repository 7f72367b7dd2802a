/*
 * Binds the recommendation fragment layout. The constructor finds the title, list, "more" layout
 * and footer views and stores them in public fields. The binding has no data variables:
 * setVariable returns false for every id, and a rebind only clears the pending flag, so any view
 * content must be set by code that uses the fields directly.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.recomment.R;

public class FragmentRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * slots 1 to 4 hold the title, list, "more" layout and footer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView footText;
    public final RecyclerView recommendList;
    public final RelativeLayout secondBookMoreLayout;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.lv_recommend, 2);
        sViewsWithIds.put(com.hw.sixread.R.id.ly_secondbookmore, 3);
        sViewsWithIds.put(R.id.foot_text, 4);
    }

    public FragmentRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 5 slots: the root plus the four ids mapped in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.footText = (TextView) bindings[4];
        this.recommendList = (RecyclerView) bindings[2];
        this.secondBookMoreLayout = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static FragmentRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must be exactly "layout/fragment_recommend_0". Any other tag, including
        // null, raises a RuntimeException that names the tag.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentRecommendBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables. It stays set until executeBindings
            // clears it, and hasPendingBindings reports it until then.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is read and cleared under the lock but not used further, since no view
            // depends on a variable.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
