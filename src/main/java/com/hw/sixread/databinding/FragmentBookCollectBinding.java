/*
 * Binds the book-collection fragment layout. A FrameLayout root holds a content frame, a
 * SwipeRefreshLayout, two topic headers with their text views, and four more LinearLayouts. Eleven
 * table entries plus the root fill a 12-slot array, which the constructor casts into fields. After
 * construction, the binding is attached to the root and marked dirty; executeBindings clears that
 * state without touching any view.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class FragmentBookCollectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 11 follow table order; the number passed to mapBindings is one more than the
        // largest slot, which here is 12.
        sViewsWithIds.put(R.id.ly_content, 1);
        sViewsWithIds.put(R.id.swiperefresh, 2);
        sViewsWithIds.put(R.id.loFragment, 3);
        sViewsWithIds.put(R.id.ly_first_topic, 4);
        sViewsWithIds.put(R.id.tv_first_topic, 5);
        sViewsWithIds.put(R.id.loHotBookcollect, 6);
        sViewsWithIds.put(R.id.ly_second_topic, 7);
        sViewsWithIds.put(R.id.tv_second_topic, 8);
        sViewsWithIds.put(R.id.loLatestBookcollect, 9);
        sViewsWithIds.put(R.id.ly_http_error, 10);
        sViewsWithIds.put(R.id.ly_http_empty, 11);
    }
    // views
    public final FrameLayout loFragment;
    public final LinearLayout loHotBookCollect;
    public final LinearLayout loLatestBookCollect;
    public final FrameLayout lyContent;
    public final RelativeLayout lyFirstTopic;
    public final LinearLayout lyHttpEmpty;
    public final LinearLayout lyHttpError;
    public final RelativeLayout lySecondTopic;
    private final FrameLayout rootLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvFirstTopic;
    public final TextView tvSecondTopic;
    private long dirtyFlags = -1;

    public FragmentBookCollectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 3 becomes loFragment and slot 1 becomes lyContent. The fields are filled in name
        // order, not slot order, which is harmless because each one reads its own index.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.loFragment = (FrameLayout) bindings[3];
        this.loHotBookCollect = (LinearLayout) bindings[6];
        this.loLatestBookCollect = (LinearLayout) bindings[9];
        this.lyContent = (FrameLayout) bindings[1];
        this.lyFirstTopic = (RelativeLayout) bindings[4];
        this.lyHttpEmpty = (LinearLayout) bindings[11];
        this.lyHttpError = (LinearLayout) bindings[10];
        this.lySecondTopic = (RelativeLayout) bindings[7];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.tvFirstTopic = (TextView) bindings[5];
        this.tvSecondTopic = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Narrows the flags to a single bit and asks for a rebind; on the next pass, executeBindings
     * clears it again.
     */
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

    public static FragmentBookCollectBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged or differently tagged view throws before any casting happens.
        if (!"layout/fragment_bookcollect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookCollectBinding(bindingComponent, view);
    }
}
