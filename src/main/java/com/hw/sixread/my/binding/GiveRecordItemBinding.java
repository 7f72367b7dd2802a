/*
 * Shows one GiveRecordInfo as a list row and forwards taps on the row to a GiveRecordFragment.
 * Dirty bits mark a new fragment (1), a new record (2) and a full refresh (4). executeBindings
 * copies author, book name and submit time into three TextViews when bit 2 or 4 is set, and
 * attaches the row click listener only on a full refresh. Clicks arrive in
 * _internalCallbackOnClick, which reads the current fragment and record at tap time, so setting
 * only the fragment needs no view update.
 */
package com.hw.sixread.my.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.my.R;
import com.hw.sixread.my.entity.GiveRecordInfo;
import com.hw.sixread.my.records.GiveRecordFragment;

public class GiveRecordItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivBookCover;
    public final TextView tvAuthorName;
    public final TextView tvSubmitTime;
    public final TextView tvBookName;
    public final View vwTopline;
    private final RelativeLayout mboundView0;
    /**
     * One listener, created in the constructor with callback id 1 and reused for the row; its
     * clicks come back to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;
    private GiveRecordFragment mEvent;
    private GiveRecordInfo mPayRecord;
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
    public GiveRecordItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Six slots: 0–3 come from the layout's tagged views (root, author, book name, submit
        // time) and 4–5 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        ivBookCover = (ImageView) bindings[5];
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        tvAuthorName = (TextView) bindings[1];
        tvAuthorName.setTag(null);
        tvSubmitTime = (TextView) bindings[3];
        tvSubmitTime.setTag(null);
        tvBookName = (TextView) bindings[2];
        tvBookName.setTag(null);
        vwTopline = (View) bindings[4];
        setRootTag(root);
        // Created after the views are assigned and before invalidateAll, so the first pass can
        // attach it.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops bits 1 and 2. Bit 4 still passes the 6L mask, so the texts
            // are refreshed anyway.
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

            // 8 takes the fragment and 12 the record; other ids return false, and a value of the
            // wrong type fails the cast.
            case 8:
                setEvent((GiveRecordFragment) variable);
                break;
            case 12:
                setPayRecord((GiveRecordInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEvent(GiveRecordFragment event) {
        mEvent = event;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPayRecord(GiveRecordInfo payRecord) {
        mPayRecord = payRecord;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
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
        GiveRecordFragment event = mEvent;
        String book_name = null;
        GiveRecordInfo payRecord = mPayRecord;
        // Example: setPayRecord leaves flags 2, so 2 & 6 refreshes the texts, while 2 & 4 is zero
        // and the listener is not reattached. setEvent alone leaves flags 1, which passes neither
        // mask, so that pass changes nothing.
        if ((dirtyFlags & 6L) != 0) {
            // With a null record all three texts are set from null.
            if (payRecord != null) {
                author_name = payRecord.getAuthor_name();
                submit_time = payRecord.getSubmit_time();
                book_name = payRecord.getBook_name();
            }
        }
        if ((dirtyFlags & 4L) != 0) {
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
        // A tap before any fragment is set is ignored. The record is passed as it stands, so
        // openDetail may receive null.
        GiveRecordFragment event = mEvent;
        GiveRecordInfo payRecord = mPayRecord;
        boolean eventJavaLangObjectnull = false;
        if (event != null) {
            eventJavaLangObjectnull = true;
        }
        if (eventJavaLangObjectnull) {
            event.openDetail(sourceView, payRecord);
        }
    }

    public static GiveRecordItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from the give-record item layout.
        if (!"layout/item_giverecord_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiveRecordItemBinding(bindingComponent, view);
    }

}
