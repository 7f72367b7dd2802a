/*
 * Binds one row of an order-detail list: the views are looked up once, and a click on the root is
 * forwarded to an OrderDetailActivity with the row's GiveDetailInfo. setActivity and setGiveDetail
 * store their value, set bit 0x1 or 0x2 in dirtyFlags under the lock, and request a rebind.
 * executeBindings clears the flags and acts only on bit 0x4, where it attaches the root listener.
 * The chapter name, coin and time views get no text from this class and are exposed as public
 * fields.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.activity.OrderDetailActivity;
import com.hw.sixread.entity.GiveDetailInfo;

public class OrderDetailItemBinding extends ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The top line and the four row views are found by id at slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(R.id.vw_topline, 1);
        sViewsWithIds.put(R.id.tv_orderchaptername, 2);
        sViewsWithIds.put(R.id.tv_ordercoin, 3);
        sViewsWithIds.put(R.id.tv_ordertime, 4);
        sViewsWithIds.put(R.id.iv_list_item_more, 5);
    }

    final public ImageView moreIcon;
    private final RelativeLayout rootLayout;
    final public TextView chapterName;
    final public TextView coin;
    final public TextView time;
    final public View topLine;
    private OrderDetailActivity activity;
    private GiveDetailInfo giveDetail;
    /**
     * Bits: 0x1 activity, 0x2 detail, 0x4 full rebind. The constructor's invalidateAll turns the
     * -1 start value into 4.
     */
    private long dirtyFlags = -1;
    private final android.view.View.OnClickListener clickListener;

    public OrderDetailItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        // Six slots in total: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds);
        this.moreIcon = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chapterName = (TextView) bindings[2];
        this.coin = (TextView) bindings[3];
        this.time = (TextView) bindings[4];
        this.topLine = (View) bindings[1];
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick when the root is clicked.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 drops any pending variable bits; that is harmless because a full
            // pass covers them.
            dirtyFlags = 4;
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
     * Id 8 is the activity and 9 the detail; an unknown id returns false, and a value of the wrong
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  switch(variableId) {         case 8 :{             setActivity((OrderDetailActivity) variable);             return true;         }         case 9 :{             setGiveDetail((GiveDetailInfo) variable);             return true;         }         }         return false; }
    public void setActivity(OrderDetailActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setGiveDetail(GiveDetailInfo giveDetail) {
        this.giveDetail = giveDetail;
        synchronized(this) {
            dirtyFlags |= 0x2l;
        }
        // Notifies observers of variable 9, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared inside the lock, so bits set by a concurrent
            // setter are kept for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final OrderDetailActivity activity = this.activity;
        final GiveDetailInfo giveDetail = this.giveDetail;


        // A variable change alone (0x1 or 0x2) skips this step; the listener reads the current
        // fields when the row is clicked.
        if ((dirtyFlags & 0x4l) != 0) {

                this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        final OrderDetailActivity activity = this.activity;
        final GiveDetailInfo giveDetail = this.giveDetail;

        // A null activity drops the click; giveDetail is passed even if it is null.
        final boolean hasActivity = activity != null;
        if (hasActivity) {

        activity.onOrderItemClick(view, giveDetail);
        }
    }
    public static OrderDetailItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout tag throws rather than binding the wrong layout.
        if (!"layout/item_orderdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailItemBinding(bindingComponent, view);
    }
}
