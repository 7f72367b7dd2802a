/*
 * Binds a recommendation block of six book cells, each made of a container layout, a cover image
 * and a name text, and exposes all eighteen views plus nothing bound. There are no variables, so
 * setVariable rejects every id and executeBindings writes no views; filling covers and names is
 * left to whoever holds the fields. The constructor maps nineteen slots and casts each cell's
 * three views from consecutive slots. One dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, always under the object's lock.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class ThirdBookRecommendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView cover1;
    public final ImageView cover2;
    public final ImageView cover3;
    public final ImageView cover4;
    public final ImageView cover5;
    public final ImageView cover6;
    public final LinearLayout bookLayout1;
    public final LinearLayout bookLayout2;
    public final LinearLayout bookLayout3;
    public final LinearLayout bookLayout4;
    public final LinearLayout bookLayout5;
    public final LinearLayout bookLayout6;
    public final TextView name1;
    public final TextView name2;
    public final TextView name3;
    public final TextView name4;
    public final TextView name5;
    public final TextView name6;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor brings it down to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each cell takes three slots in a row (layout, cover, name), so book k uses slots 3k-2,
        // 3k-1 and 3k; for book 4 that gives 10, 11 and 12.
        sViewsWithIds.put(R.id.ly_thirdbook1, 1);
        sViewsWithIds.put(R.id.iv_thirdbookcover1, 2);
        sViewsWithIds.put(R.id.tv_thirdbookname1, 3);
        sViewsWithIds.put(R.id.ly_thirdbook2, 4);
        sViewsWithIds.put(R.id.iv_thirdbookcover2, 5);
        sViewsWithIds.put(R.id.tv_thirdbookname2, 6);
        sViewsWithIds.put(R.id.ly_thirdbook3, 7);
        sViewsWithIds.put(R.id.iv_thirdbookcover3, 8);
        sViewsWithIds.put(R.id.tv_thirdbookname3, 9);
        sViewsWithIds.put(R.id.ly_thirdbook4, 10);
        sViewsWithIds.put(R.id.iv_thirdbookcover4, 11);
        sViewsWithIds.put(R.id.tv_thirdbookname4, 12);
        sViewsWithIds.put(R.id.ly_thirdbook5, 13);
        sViewsWithIds.put(R.id.iv_thirdbookcover5, 14);
        sViewsWithIds.put(R.id.tv_thirdbookname5, 15);
        sViewsWithIds.put(R.id.ly_thirdbook6, 16);
        sViewsWithIds.put(R.id.iv_thirdbookcover6, 17);
        sViewsWithIds.put(R.id.tv_thirdbookname6, 18);
    }

    public ThirdBookRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is slot 0 for the root plus six cells of three slots each, with 18 as the highest
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Covers sit in the middle slot of each triple, 3k-1: 2, 5, 8, 11, 14 and 17.
        this.cover1 = (ImageView) bindings[2];
        this.cover2 = (ImageView) bindings[5];
        this.cover3 = (ImageView) bindings[8];
        this.cover4 = (ImageView) bindings[11];
        this.cover5 = (ImageView) bindings[14];
        this.cover6 = (ImageView) bindings[17];
        // Cell containers take the first slot of each triple, 3k-2: 1, 4, 7, 10, 13 and 16.
        this.bookLayout1 = (LinearLayout) bindings[1];
        this.bookLayout2 = (LinearLayout) bindings[4];
        this.bookLayout3 = (LinearLayout) bindings[7];
        this.bookLayout4 = (LinearLayout) bindings[10];
        this.bookLayout5 = (LinearLayout) bindings[13];
        this.bookLayout6 = (LinearLayout) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Names take the last slot of each triple, 3k: 3, 6, 9, 12, 15 and 18.
        this.name1 = (TextView) bindings[3];
        this.name2 = (TextView) bindings[6];
        this.name3 = (TextView) bindings[9];
        this.name4 = (TextView) bindings[12];
        this.name5 = (TextView) bindings[15];
        this.name6 = (TextView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit and requests a rebind; the pass that follows only clears
            // the bit.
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
        // Returns false for every id, because this binding holds no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset happens here; no view is written.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ThirdBookRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the tag of item_third_bookrecommend is accepted; any other tag, null included,
        // throws.
        if ("layout/item_third_bookrecommend_0".equals(view.getTag())) {
            return new ThirdBookRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
