/*
 * Binds the refresh layout's root FrameLayout, SwipeRefreshLayout and RefreshRecyclerView to final
 * fields and tracks whether a rebind is pending. The constructor maps views into an array by the
 * id table, tags the root, then marks the binding dirty and requests a rebind. The layout has no
 * variables, so executeBindings only consumes the dirty flag. bind accepts only a view carrying
 * the expected layout tag.
 */
package galroren.rocoosample.dodola.com.comment.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;

public class RefreshRecyclerviewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to array slots 1 and 2; slot 0 is the root, which needs no id entry.
        sViewsWithIds.put(R.id.loSwipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    // views
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout rootLayout;
    public final RefreshRecyclerView recyclerView;

    /**
     * Starts with all bits set so hasPendingBindings is true until the constructor's invalidateAll
     * narrows it to a single bit.
     */
    private long mDirtyFlags = -1L;

    public RefreshRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
                super(bindingComponent, root, 0);
                // Array size 3 covers the root plus the two id-mapped views.
                final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
                this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
                this.rootLayout = (FrameLayout) bindings[0];
                this.rootLayout.setTag(null);
                this.recyclerView = (RefreshRecyclerView) bindings[2];
                setRootTag(root);
                invalidateAll();
    }

    public void invalidateAll() {
                synchronized(this) {
                        mDirtyFlags = 0x1L;
                }
                requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
                synchronized(this) {
                        return mDirtyFlags != 0;
                }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
                 // With no variables, every id is rejected by returning false.
                 return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps an invalidateAll from another thread from
        // being lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static RefreshRecyclerviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag also fails this check, and the message includes the tag actually found.
        if (!"layout/refresh_recyclerview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RefreshRecyclerviewBinding(bindingComponent, view);
    }
}
