/*
 * Wraps a layout whose single view, a ConvenientBanner, is its own root, so the binding holds just
 * that one typed field. Construction clears the banner's marker tag, attaches the binding and
 * schedules a pass, which only clears the flags.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class BannerFreeBookBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the layout has no id-bearing children, so the root is found without a table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final ConvenientBanner banner;
    private long dirtyFlags = -1;

    public BannerFreeBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A one-slot array whose slot 0 is the root, which here is the banner itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.banner = (ConvenientBanner) bindings[0];
        this.banner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BannerFreeBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for the banner layout is accepted; the banner field then refers to
        // that same view.
        if (!"layout/banner_freebook_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BannerFreeBookBinding(bindingComponent, view);
    }
}
