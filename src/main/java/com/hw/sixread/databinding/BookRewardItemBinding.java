/*
 * Holds references to the views of a reward list row: a portrait, three text views and a divider,
 * located once by mapBindings. No value is bound to them. setVariable accepts id 4 without storing
 * anything, and executeBindings only clears the pending flags.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.lib.ui.CircleImageView;

public class BookRewardItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView portrait;
    private final RelativeLayout rootLayout;
    public final TextView giveSign;
    public final TextView rewardDescription;
    public final TextView rewardName;
    public final View topLine;
    private long pendingFlags;

    static {
        // Five ids fill slots 1 to 5 of the mapBindings array; slot 0 is the root, the only view
        // found by its binding tag.
        sViewsWithIds.put(R.id.vw_topline, 1);
        sViewsWithIds.put(R.id.tv_givesign, 2);
        sViewsWithIds.put(R.id.iv_portrait, 3);
        sViewsWithIds.put(R.id.tv_reward_name, 4);
        sViewsWithIds.put(R.id.tv_reward_description, 5);
    }

    public BookRewardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll replaces them with 2.
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.portrait = (CircleImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giveSign = (TextView) bindings[2];
        this.rewardDescription = (TextView) bindings[5];
        this.rewardName = (TextView) bindings[4];
        this.topLine = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag set here; hasPendingBindings reports true until the next pass
            // clears it.
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 4:
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock and no view is updated, so each pass only
        // ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
    }

    public static BookRewardItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the item_bookreward layout key is accepted; any other tag
        // throws.
        if ("layout/item_bookreward_0".equals(view.getTag())) {
            return new BookRewardItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
