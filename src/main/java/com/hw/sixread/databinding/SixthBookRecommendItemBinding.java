/*
 * Holds the views of a recommendation row with two ranked entries, each made of a layout, a name,
 * a description and a cover, plus a divider. All are found once through mapBindings and exposed as
 * public fields. The row declares no variables: setVariable returns false for every id, and
 * executeBindings only clears the single dirty bit. Any text, images or listeners for these views
 * must therefore be set by code that holds this binding.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class SixthBookRecommendItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the bindings array. The first entry uses slots 2 to 5 and the second
        // uses slots 6 to 9, after the divider at 1 and the root at 0.
        sViewsWithIds.put(R.id.first_divider, 1);
        sViewsWithIds.put(R.id.ly_firstrank, 2);
        sViewsWithIds.put(R.id.tv_firstrankname, 3);
        sViewsWithIds.put(R.id.tv_firstrankdescription, 4);
        sViewsWithIds.put(R.id.iv_firstrankcover, 5);
        sViewsWithIds.put(R.id.ly_secondrank, 6);
        sViewsWithIds.put(R.id.tv_secondrankname, 7);
        sViewsWithIds.put(R.id.tv_secondrankdescription, 8);
        sViewsWithIds.put(R.id.iv_secondrankcover, 9);
    }

    final public View firstDivider;
    final public ImageView firstRankCover;
    final public ImageView secondRankCover;
    final public LinearLayout firstRankLayout;
    final public LinearLayout secondRankLayout;
    private final LinearLayout rootLayout;
    final public TextView firstRankDescription;
    final public TextView firstRankName;
    final public TextView secondRankDescription;
    final public TextView secondRankName;
    /**
     * The constructor's invalidateAll sets this to 1, and the first executeBindings clears it to
     * 0.
     */
    private long dirtyFlags = -1;

    public SixthBookRecommendItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        // Ten slots: the root and the nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent,root,10,sIncludes,sViewsWithIds);
        this.firstDivider = (View) bindings[1];
        this.firstRankCover = (ImageView) bindings[5];
        this.secondRankCover = (ImageView) bindings[9];
        this.firstRankLayout = (LinearLayout) bindings[2];
        this.secondRankLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRankDescription = (TextView) bindings[4];
        this.firstRankName = (TextView) bindings[3];
        this.secondRankDescription = (TextView) bindings[8];
        this.secondRankName = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no variables, the single bit 1 stands for every pending change.
     */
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
     * Every id is rejected, because the layout has nothing to bind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  return false; }
    @Override
    protected void executeBindings() {
        // Clearing the flag is the only effect of a pass, after which hasPendingBindings reports
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static SixthBookRecommendItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag throws a RuntimeException naming the
        // tag it found.
        if (!"layout/item_sixth_bookrecommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixthBookRecommendItemBinding(bindingComponent, view);
    }
}
