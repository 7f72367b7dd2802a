/*
 * Shows one OrderRecodInfo as a list row and forwards row taps to an OrderRecordFragment. Dirty
 * bits mark a new fragment (1), a new record (2) and a full refresh (4). executeBindings writes
 * book name, author and submit time when bit 2 or 4 is set, and attaches the click listener only
 * on a full refresh. The click handler reads the fragment and record when the tap happens, so a
 * new fragment takes effect without a rebind.
 */
package com.hw.sixread.my.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.my.R;
import com.hw.sixread.my.entity.OrderRecodInfo;
import com.hw.sixread.my.records.OrderRecordFragment;

public class OrderRecordItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivBookCover;
    public final TextView tvAuthorName;
    public final TextView tvSubmitTime;
    public final TextView tvBookName;
    public final View vwTopline;
    private final RelativeLayout mboundView0;
    /**
     * A single listener with callback id 1, dispatching to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;
    private OrderRecordFragment mEvent;
    private OrderRecodInfo mOrderRecord;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.ivBookCover, 5);
    }

    /**
     * 全量绑定
     *
     * @param bindingComponent 数据绑定组件
     * @param root             根视图
     */
    public OrderRecordItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        ivBookCover = (ImageView) bindings[5];
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        tvAuthorName = (TextView) bindings[2];
        tvAuthorName.setTag(null);
        tvSubmitTime = (TextView) bindings[3];
        tvSubmitTime.setTag(null);
        tvBookName = (TextView) bindings[1];
        tvBookName.setTag(null);
        vwTopline = (View) bindings[4];
        setRootTag(root);
        // Built after the views and before invalidateAll, so the first pass can attach it.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops bits 1 and 2. Bit 4 covers them for the texts, because it
            // passes the 6L mask.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            // 8 takes the fragment and 11 the record; other ids return false, and a value of the
            // wrong type fails the cast.
            case 8:
                setEvent((OrderRecordFragment) variable);
                break;
            case 11:
                setOrderRecord((OrderRecodInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEvent(OrderRecordFragment event) {
        mEvent = event;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setOrderRecord(OrderRecodInfo orderRecord) {
        mOrderRecord = orderRecord;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String author_name = null;
        String submit_time = null;
        OrderRecordFragment event = mEvent;
        String book_name = null;
        OrderRecodInfo orderRecord = mOrderRecord;
        // Example: setOrderRecord leaves flags 2, so 2 & 6 refreshes the texts and 2 & 4 skips the
        // listener. setEvent alone leaves flags 1, which passes neither mask.
        if ((dirtyFlags & 6L) != 0) {
            // A null record sets all three texts from null.
            if (orderRecord != null) {
                author_name = orderRecord.getAuthor_name();
                submit_time = orderRecord.getSubmit_time();
                book_name = orderRecord.getBook_name();
            }
        }
        if ((dirtyFlags & 4L) != 0) {
            // Attached only on a full refresh, since the same listener object serves every later
            // record and fragment.
            mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvAuthorName, author_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvSubmitTime, submit_time);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvBookName, book_name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackNumFIXME, View sourceView) {
        // Taps before a fragment is set are ignored. The record is passed as it stands, null
        // included.
        OrderRecordFragment event = mEvent;
        OrderRecodInfo orderRecord = mOrderRecord;
        boolean eventJavaLangObjectnull = false;
        if (event != null) {
            eventJavaLangObjectnull = true;
        }
        if (eventJavaLangObjectnull) {
            event.openDetail(sourceView, orderRecord);
        }
    }

    public static OrderRecordItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from the order-record item layout.
        if (!"layout/item_orderrecord_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderRecordItemBinding(bindingComponent, view);
    }

}
