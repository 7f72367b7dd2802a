/*
 * Binds the home fragment layout. It looks up the title bar with its logo and search entry, a
 * divider, a TabLayout and a ViewPager, and exposes each as a field. The constructor maps eight
 * slots and then calls invalidateAll, which sets one dirty bit and schedules a rebind. The layout
 * declares no variables, so the rebind only clears that bit, and wiring the tabs to the pager is
 * left to the code that uses these fields.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class FragmentHomeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivTitleLogo;
    public final LinearLayout lyTitle;
    public final LinearLayout lyTitleSearch;
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager tabVp;
    public final TextView tvSearch;
    public final View vwLine;
    private long mDirtyFlags = -1L;

    static {
        // Ids map views to slots 1 to 7; slot 0 is the root LinearLayout, which is found by its
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 1);
        sViewsWithIds.put(R.id.iv_title_logo, 2);
        sViewsWithIds.put(R.id.ly_title_search, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
        sViewsWithIds.put(R.id.vw_line, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.tab_vp, 7);
    }

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots in total: the root plus the seven views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivTitleLogo = (ImageView) bindings[2];
        this.lyTitle = (LinearLayout) bindings[1];
        this.lyTitleSearch = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag on the root after mapping.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[6];
        this.tabVp = (ViewPager) bindings[7];
        this.tvSearch = (TextView) bindings[4];
        this.vwLine = (View) bindings[5];
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit used and stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it now.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags are zero, which happens after executeBindings and before the
        // next invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock; nothing depends on the value afterward.
            mDirtyFlags = 0;
        }
    }

    public static FragmentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout fails this tag check and causes a RuntimeException.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
