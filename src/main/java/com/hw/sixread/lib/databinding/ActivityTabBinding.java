/*
 * Binds the tab activity layout, exposing the header bar, tab layout and view pager as fields
 * while keeping the root linear layout private. With no variables or includes, the dirty flag is
 * the only state: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package com.hw.sixread.lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.R;

public class ActivityTabBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final HeadBar headBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    /**
     * Non-zero means a rebind is pending; the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views found by id fill slots 1 to 3 and slot 0 is the root linear layout, so mapBindings
        // is sized to four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.tab_vp, 3);
    }

    public ActivityTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headBar = (HeadBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
        long dirtyFlags;
        // Reads and clears the flag under the same lock as invalidateAll, so a concurrent
        // invalidation is either seen here or left pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityTabBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag, including null, throws a
        // RuntimeException naming that tag.
        if ("layout/activity_tab_0".equals(view.getTag())) {
            return new ActivityTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
