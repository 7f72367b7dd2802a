/*
 * Binds the home screen: a RelativeLayout root holding a content frame, a horizontal divider, and
 * a RadioGroup with four tab buttons, all exposed to callers. There are no data variables and no
 * views are written, so the binding only gives typed access to these views. The constructor maps
 * eight slots, casts each one, and marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings then share one dirty flag, which is set, read and cleared under the object's
 * lock.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.hw.sixread.R;

public class HomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View horizontalLine;
    public final FrameLayout loContent;
    public final RadioButton bookshelfTab;
    public final RadioButton bookstoreTab;
    public final RadioButton choicenessTab;
    public final RadioButton mineTab;
    public final RadioGroup bottomTabGroup;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 are the content frame, the divider and the tab group; slots 4 to 7 are the
        // four tab buttons inside that group.
        sViewsWithIds.put(R.id.loContent, 1);
        sViewsWithIds.put(R.id.line_horizontal, 2);
        sViewsWithIds.put(R.id.rgBottom, 3);
        sViewsWithIds.put(R.id.rbBookshelf, 4);
        sViewsWithIds.put(R.id.rbBookstore, 5);
        sViewsWithIds.put(R.id.rbChoiceness, 6);
        sViewsWithIds.put(R.id.rbMine, 7);
    }

    public HomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the root slot plus the seven ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Kept as a plain View, so whatever view type sits at line_horizontal passes this cast.
        this.horizontalLine = (View) bindings[2];
        this.loContent = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookshelfTab = (RadioButton) bindings[4];
        this.bookstoreTab = (RadioButton) bindings[5];
        this.choicenessTab = (RadioButton) bindings[6];
        this.mineTab = (RadioButton) bindings[7];
        // The group sits in slot 3, before its buttons in slots 4 to 7.
        this.bottomTabGroup = (RadioGroup) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and requests a rebind; with nothing to bind, the pass only clears
     * the bit again.
     */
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
        // Clears the flag so hasPendingBindings reports false until the next invalidateAll.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static HomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for activity_home; any other tag, null included, throws.
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new HomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
