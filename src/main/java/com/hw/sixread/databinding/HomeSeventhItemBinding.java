/*
 * Holds the views of a home-screen row made of four channel TextViews inside a LinearLayout root;
 * they are found once through mapBindings and exposed as public fields. The row has no variables.
 * setVariable rejects every id, and executeBindings only clears the dirty flag, so this binding
 * never writes text or listeners to the views itself.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class HomeSeventhItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 in the bindings array; slot 0 is the root, which gives the array size of 5
        // in the constructor.
        sViewsWithIds.put(R.id.tv_girlchannel, 1);
        sViewsWithIds.put(R.id.tv_boychannel, 2);
        sViewsWithIds.put(R.id.tv_endbook, 3);
        sViewsWithIds.put(R.id.tv_film, 4);
    }

    private final LinearLayout rootLayout;
    final public TextView boyChannel;
    final public TextView endBook;
    final public TextView film;
    final public TextView girlChannel;
    /**
     * The -1 start value is replaced by 1 in the constructor; any non-zero value means a pass is
     * pending.
     */
    private long dirtyFlags = -1;

    public HomeSeventhItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        final Object[] bindings = mapBindings(bindingComponent,root,5,sIncludes,sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boyChannel = (TextView) bindings[2];
        this.endBook = (TextView) bindings[3];
        this.film = (TextView) bindings[4];
        this.girlChannel = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Returns false for every id, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  return false; }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the only effect of a pass; afterwards hasPendingBindings reports
        // false until invalidateAll is called again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static HomeSeventhItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding only goes ahead when the root carries this layout tag; any other tag throws.
        if (!"layout/item_homefragment_seven_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeSeventhItemBinding(bindingComponent, view);
    }
}
