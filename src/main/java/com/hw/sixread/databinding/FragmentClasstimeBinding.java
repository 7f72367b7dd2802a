/*
 * Binds the class-time fragment layout. It looks up three countdown views, a separator text and a
 * RecyclerView under a LinearLayout root, and exposes them as fields. The constructor maps six
 * slots, and invalidateAll then sets one dirty bit and schedules a rebind. Because the layout has
 * no variables, executeBindings only clears that bit and leaves the countdown views to be driven
 * from outside.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

public class FragmentClasstimeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView classRecycler;
    public final CountdownView cvFirstRecommend;
    public final CountdownView cvSecondEnd;
    public final CountdownView cvSecondStart;
    private final LinearLayout llRoot;
    public final TextView tvSecondTo;
    private long mDirtyFlags = -1L;

    static {
        // Ids cover slots 1 to 5; slot 0 is the root, which is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.cv_second_end, 1);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_second_to, 2);
        sViewsWithIds.put(com.hw.sixread.R.id.cv_second_start, 3);
        sViewsWithIds.put(com.hw.sixread.R.id.cv_first_recommend, 4);
        sViewsWithIds.put(com.hw.sixread.R.id.class_recycler, 5);
    }

    public FragmentClasstimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots in total, one for the root and five for the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.classRecycler = (RecyclerView) bindings[5];
        this.cvFirstRecommend = (CountdownView) bindings[4];
        this.cvSecondEnd = (CountdownView) bindings[1];
        this.cvSecondStart = (CountdownView) bindings[3];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the marker tag on the root after mapping.
        this.llRoot.setTag(null);
        this.tvSecondTo = (TextView) bindings[2];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks a full rebind and is the only bit used.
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
        // False once executeBindings has reset the flags and nothing has invalidated since.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so nothing is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flags under the lock; the value is not used, since no views
            // depend on it.
            mDirtyFlags = 0;
        }
    }

    public static FragmentClasstimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag, otherwise a RuntimeException is thrown before any
        // mapping is done.
        if (!"layout/fragment_classtime_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentClasstimeBinding(bindingComponent, view);
    }
}
