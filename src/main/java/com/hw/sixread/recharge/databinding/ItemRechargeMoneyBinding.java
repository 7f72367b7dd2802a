/*
 * Holds the views of one recharge amount row and finds them once, in the constructor, from the
 * inflated layout. The views are exposed as public fields so callers can fill them in directly.
 * The binding keeps no data model: it tracks a single pending-rebind flag, and executeBindings
 * only clears that flag without touching any view. Use bind to attach it to a view that already
 * carries the expected layout tag; any other view is rejected with an exception.
 */
package com.hw.sixread.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.widgets.SendMoneyTextView;

public class ItemRechargeMoneyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array; slot 0 is the root, which is found
     * without an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivSendMoney;
    public final LinearLayout rootLayout;
    public final RelativeLayout lyRechargeMoney;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until invalidateAll first
     * resets it.
     */
    private long mDirtyFlags = -1;
    public final TextView tvRechargeCoin;
    public final TextView tvRechargeMoney;
    public final SendMoneyTextView tvSendMoney;

    static {
        sViewsWithIds.put(R.id.ly_recharge_money, 1);
        sViewsWithIds.put(R.id.tv_recharge_money, 2);
        sViewsWithIds.put(R.id.tv_recharge_coin, 3);
        sViewsWithIds.put(R.id.iv_send_money, 4);
        sViewsWithIds.put(R.id.tv_send_money, 5);
    }

    public ItemRechargeMoneyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id-mapped views at 1 to 5, cast below by those
        // indexes.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivSendMoney = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after it has been used for lookup; setRootTag then
        // registers this binding on the root.
        this.rootLayout.setTag(null);
        this.lyRechargeMoney = (RelativeLayout) bindings[1];
        this.tvRechargeCoin = (TextView) bindings[3];
        this.tvRechargeMoney = (TextView) bindings[2];
        this.tvSendMoney = (SendMoneyTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding uses, meaning full rebind; executeBindings
            // clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        switch (variableId) {
            // Variable id 17 is reported as accepted, but nothing is stored, so setting it changes
            // no view.
            case 17:
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending flag, so hasPendingBindings turns false after a rebind pass;
            // no view is written.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemRechargeMoneyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout, so an unrelated view fails right away
        // and not with a cast error later.
        if ("layout/item_recharge_money_0".equals(view.getTag())) {
            return new ItemRechargeMoneyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
