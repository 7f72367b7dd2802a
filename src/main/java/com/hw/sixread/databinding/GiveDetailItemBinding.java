/*
 * Binds one row of a gift-detail list: the row's views are looked up once in the constructor, and
 * a click anywhere on the root is sent to a GiveDetailActivity together with the row's
 * GiveDetailInfo. Each of the two setters stores its variable, marks a bit in dirtyFlags under the
 * object lock, and requests a rebind. executeBindings takes and clears those bits, and it acts
 * only on the full-rebind bit, where it attaches the listener. No text is written here; the book
 * name, coin and time views are public fields for other code to fill.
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
import com.hw.sixread.activity.GiveDetailActivity;
import com.hw.sixread.entity.GiveDetailInfo;

public class GiveDetailItemBinding extends ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id; each number is the slot the view takes in the bindings array, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.vw_topline, 1);
        sViewsWithIds.put(R.id.tv_givebookname, 2);
        sViewsWithIds.put(R.id.tv_givecoin, 3);
        sViewsWithIds.put(R.id.tv_givetime, 4);
        sViewsWithIds.put(R.id.iv_list_item_more, 5);
    }

    final public ImageView moreIcon;
    private final RelativeLayout rootLayout;
    final public TextView bookName;
    final public TextView coin;
    final public TextView time;
    final public View topLine;
    private GiveDetailActivity activity;
    private GiveDetailInfo giveDetail;
    /**
     * Bit 0x1 marks a new activity, 0x2 a new detail item and 0x4 a full rebind. The -1 start
     * value is overwritten with 4 by the invalidateAll call at the end of the constructor.
     */
    private long dirtyFlags = -1;
    private final android.view.View.OnClickListener clickListener;

    public GiveDetailItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        // The array has six slots: the root at 0 and the five id-mapped views at 1 to 5, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds);
        this.moreIcon = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookName = (TextView) bindings[2];
        this.coin = (TextView) bindings[3];
        this.time = (TextView) bindings[4];
        this.topLine = (View) bindings[1];
        setRootTag(root);
        // The 1 is the source id that comes back to _internalCallbackOnClick when the root is
        // clicked.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending bits with the full-rebind bit
            // alone, which is the bit that attaches the listener.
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
     * Id 8 is the activity and id 9 is the detail item; any other id returns false. A value of the
     * wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  switch(variableId) {         case 8 :{             setActivity((GiveDetailActivity) variable);             return true;         }         case 9 :{             setGiveDetail((GiveDetailInfo) variable);             return true;         }         }         return false; }
    public void setActivity(GiveDetailActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        // Observers are told that variable 8 changed, and then a pass of executeBindings is
        // scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setGiveDetail(GiveDetailInfo giveDetail) {
        this.giveDetail = giveDetail;
        synchronized(this) {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use, so a setter that
            // runs during this pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final GiveDetailActivity activity = this.activity;
        final GiveDetailInfo giveDetail = this.giveDetail;


        // New activity or detail values (0x1, 0x2) do not need this step, because the listener
        // reads both fields only when a click happens.
        if ((dirtyFlags & 0x4l) != 0) {

                this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        final GiveDetailActivity activity = this.activity;
        final GiveDetailInfo giveDetail = this.giveDetail;

        // With no activity the click is dropped; a null giveDetail is still passed on.
        final boolean hasActivity = activity != null;
        if (hasActivity) {

        activity.openBookDetail(view, giveDetail);
        }
    }
    public static GiveDetailItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. A missing or different tag throws before any
        // slot is cast.
        if (!"layout/item_givedetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiveDetailItemBinding(bindingComponent, view);
    }
}
