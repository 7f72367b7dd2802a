/*
 * Binds one payment-method row to a RechargeTypeInfo and sends row clicks to an Instances handler.
 * Each setter stores its value, sets its own dirty bit and requests a rebind; executeBindings
 * later reads and clears the bits under the lock and updates only the views they cover. Bit 1 is
 * the event, bit 2 the type info, and bit 4 a full invalidate, the only case that attaches the
 * click listener. A click reads the event and type info that are current at that moment, so a
 * handler set after the last rebind is still used.
 */
package com.hw.sixread.recharge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.comment.entity.Instances;
import com.hw.sixread.recharge.R;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;

public class ItemRechargeWayBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon and arrow images need ids; the two text views and the root are found by tag
     * instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private Instances event;
    public final ImageView ivListItemMore;
    public final ImageView ivRechargeTypeIcon;
    /**
     * Starts at -1 so the row counts as pending until invalidateAll sets the full-rebind bit.
     */
    private long mDirtyFlags = -1;
    /**
     * One shared listener that passes callback id 1 to _internalCallbackOnClick for any click on
     * the root layout.
     */
    private final View.OnClickListener mCallback54;
    public final RelativeLayout rootLayout;
    private RechargeTypeInfo rechargeTypeInfo;
    public final TextView tvPayName;
    public final TextView tvPayTips;

    static {
        sViewsWithIds.put(R.id.iv_rechargetypeicon1, 3);
        sViewsWithIds.put(R.id.iv_list_item_more1, 4);
    }

    public ItemRechargeWayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivListItemMore = (ImageView) bindings[4];
        this.ivRechargeTypeIcon = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPayName = (TextView) bindings[1];
        this.tvPayName.setTag(null);
        this.tvPayTips = (TextView) bindings[2];
        this.tvPayTips.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, because the first rebind attaches this listener to the
        // root layout.
        this.mCallback54 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
        // Returns true only for ids 8 (event) and 16 (type info); any other id is left alone and
        // reported as not handled.
        boolean z = true;
        switch (variableId) {
            case 8:
                setEvent((Instances) variable);
                break;
            case 16:
                setRechargeTypeInfo((RechargeTypeInfo) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public void setEvent(Instances Event) {
        this.event = Event;
        synchronized (this) {
            // The event needs no view update; the bit only marks the binding as pending, because
            // the click path reads the field directly.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setRechargeTypeInfo(RechargeTypeInfo RechargeTypeInfo) {
        this.rechargeTypeInfo = RechargeTypeInfo;
        synchronized (this) {
            // Bit 2 takes part in the 6 mask in executeBindings, so a new type info refreshes both
            // text views on the next pass.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags inside the lock, so a setter that runs during the pass
            // sets fresh bits and schedules another rebind and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String RechargeTypeInfoPayTips = null;
        Instances event = this.event;
        String RechargeTypeInfoPayName = null;
        RechargeTypeInfo rechargeTypeInfo = this.rechargeTypeInfo;
        // Mask 6 covers both type-info changes (2) and a full invalidate (4). With a null type
        // info, both texts below are set to null.
        if ((dirtyFlags & 6) != 0 && rechargeTypeInfo != null) {
            RechargeTypeInfoPayTips = rechargeTypeInfo.getPay_tips();
            RechargeTypeInfoPayName = rechargeTypeInfo.getPay_name();
        }
        // Only a full invalidate reattaches the listener. For example, after setRechargeTypeInfo
        // the flags are 2: 2 & 6 is not 0, so the texts update, but 2 & 4 is 0, so the listener is
        // not touched again.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback54);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.tvPayName, RechargeTypeInfoPayName);
            TextViewBindingAdapter.setText(this.tvPayTips, RechargeTypeInfoPayTips);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View callbackArg_0) {
        boolean z;
        Instances event = this.event;
        RechargeTypeInfo rechargeTypeInfo = this.rechargeTypeInfo;
        // With no event handler set, a click does nothing; the type info is passed on even when it
        // is null.
        if (event != null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            event.onViewEvent(callbackArg_0, rechargeTypeInfo);
        }
    }

    public static ItemRechargeWayBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_recharge_way_0".equals(view.getTag())) {
            return new ItemRechargeWayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
