/*
 * Binds the book-recommendation fragment layout. It looks up the layout's views once, exposes them
 * as fields, and keeps a child binding for the included sixth-item layout. The constructor maps
 * the view tree and then calls invalidateAll, which marks both this binding and the child dirty
 * and schedules a rebind. executeBindings has no expressions of its own, so it only clears the
 * flags and passes the work to the child. This binding reports pending work while either its own
 * flag or the child's is set.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FragmentBookrecommendBinding extends ViewDataBinding {

    /**
     * Slot table with 11 entries, the same size later passed to mapBindings; only slot 1 hosts an
     * include.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout Neterror;
    public final FrameLayout bannerfragment;
    public final FrameLayout fifthRecommend;
    public final FrameLayout fourthRecommend;
    public final FrameLayout itemFirstBookrecommend;
    public final FrameLayout itemThirdBookrecommend;
    public final SixthBookRecommendItemBinding itemSixthBookrecommend;
    public final LinearLayout lyRoot;
    public final FrameLayout lyContent;
    private final FrameLayout flRoot;
    public final SwipeRefreshLayout swiperefresh;
    private long mDirtyFlags = -1L;

    static {
        // The view in slot 1 (lyRoot) includes item_sixth_bookrecommend, and that layout's binding
        // object lands in slot 2.
        sIncludes.setIncludes(
                1,
                new String[]{"item_sixth_bookrecommend"},
                new int[]{2},
                new int[]{com.hw.sixread.R.layout.item_sixth_bookrecommend});
        // Maps view ids to slots 3 to 10; slots 0 to 2 are found through their layout tags instead
        // of ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.ly_content, 3);
        sViewsWithIds.put(com.hw.sixread.R.id.swiperefresh, 4);
        sViewsWithIds.put(com.hw.sixread.R.id.bannerfragment, 5);
        sViewsWithIds.put(com.hw.sixread.R.id.item_first_bookrecommend, 6);
        sViewsWithIds.put(com.hw.sixread.R.id.item_third_bookrecommend, 7);
        sViewsWithIds.put(com.hw.sixread.R.id.fourth_recommend, 8);
        sViewsWithIds.put(com.hw.sixread.R.id.fifth_recommend, 9);
        sViewsWithIds.put(com.hw.sixread.R.id.Neterror, 10);
    }

    public FragmentBookrecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and returns an array holding each view, or each include's
        // binding, at its assigned slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.Neterror = (LinearLayout) bindings[10];
        this.bannerfragment = (FrameLayout) bindings[5];
        this.fifthRecommend = (FrameLayout) bindings[9];
        this.fourthRecommend = (FrameLayout) bindings[8];
        this.itemFirstBookrecommend = (FrameLayout) bindings[6];
        this.itemThirdBookrecommend = (FrameLayout) bindings[7];
        // Slot 2 holds the child binding object rather than a View, so the cast is to the binding
        // type.
        this.itemSixthBookrecommend = (SixthBookRecommendItemBinding) bindings[2];
        this.lyRoot = (LinearLayout) bindings[1];
        // Clears the marker tag used during mapping so it does not stay on the view.
        this.lyRoot.setTag(null);
        this.lyContent = (FrameLayout) bindings[3];
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.swiperefresh = (SwipeRefreshLayout) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this binding sets; any nonzero value counts as pending.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so a full rebind also refreshes its views.
        itemSixthBookrecommend.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending when only the child has work, even if this binding's own flags are
        // already zero.
        if (itemSixthBookrecommend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock, so an invalidate running on another
            // thread cannot slip in between the read and the reset.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, so both levels update together.
        itemSixthBookrecommend.executePendingBindings();
    }

    public static FragmentBookrecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, such as a view inflated from a
        // different layout, by throwing a RuntimeException.
        if (!"layout/fragment_bookrecommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookrecommendBinding(bindingComponent, view);
    }
}
