/*
 * Binds one book row. The constructor finds the row layout, cover image and name text, and the row
 * then receives a BookRecommendInfo and a RecommendFragment through setVariable or the typed
 * setters. Each setter raises a dirty bit and schedules a rebind. executeBindings then writes the
 * book name and, when bit 4 is set, attaches the click listener. A click on the row calls back
 * into this binding, which passes the row view and the current book to the fragment's openDetail.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class ItemCommonBookBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover image needs an id entry. The root and the name text fill slots 0 and 1
     * without one.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bookCover;
    public final TextView bookName;
    public final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private BookRecommendInfo bookRecommend;
    private RecommendFragment recommendEvent;
    // 1: bookRecommend changed, 2: recommendEvent changed, 4: initial bind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_book_cover, 2);
    }

    public ItemCommonBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bookCover = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag((Object) null);
        this.setRootTag(root);
        // Source id 1 reaches _internalCallbackOnClick, which ignores it because this row has a
        // single clickable view.
        this.mCallback2 = new OnClickListener(this, 1);
        // Replaces the -1 starting value with 4, so the first executeBindings both sets the name
        // text and attaches the listener.
        this.invalidateAll();
    }

    public static ItemCommonBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/item_common_book_0". Any other tag, or none, throws a
        // RuntimeException that quotes the tag.
        if (!"layout/item_common_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemCommonBookBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 selects the book and id 18 selects the fragment. Any other id returns false and
        // changes nothing. A value of the wrong class fails the cast with a ClassCastException.
        switch (variableId) {
            case BindingVariables.BOOK_RECOMMEND_ID:
                this.setBookRecommend((BookRecommendInfo) variable);
                break;
            case BindingVariables.RECOMMEND_EVENT_ID:
                this.setRecommendEvent((RecommendFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBookRecommend(BookRecommendInfo bookRecommend) {
        // The field is set before the dirty bit is raised, so a rebind that sees bit 1 also sees
        // the new book. A null book is accepted and later sets the name text to null.
        this.bookRecommend = bookRecommend;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BindingVariables.BOOK_RECOMMEND_ID);
        super.requestRebind();
    }

    public void setRecommendEvent(RecommendFragment recommendEvent) {
        this.recommendEvent = recommendEvent;
        synchronized (this) {
            // Bit 2 lies outside the mask 5 that executeBindings tests, so a new fragment alone
            // writes no view. Clicks read the field directly and pick up the new fragment anyway.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs meanwhile either
            // lands in this pass or leaves bits for the next rebind.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String bookNameData = null;
        BookRecommendInfo bookRecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;

        // Mask 5 covers bits 1 and 4. For example, flags 4 after construction or 1 after
        // setBookRecommend pass this test, while flags 2 gives 2 & 5 = 0 and is skipped.
        if ((dirtyFlag & 5L) != 0L && bookRecommend != null) {
            bookNameData = bookRecommend.getBook_name();
        }
        // The listener never needs replacing because it calls back into this binding and not into
        // a particular fragment.
        if ((4L & dirtyFlag) != 0L) {
            this.mboundView0.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlag & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.bookName, bookNameData);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The fields are read at click time, not bind time, so the latest book and fragment are
        // used. With no fragment the click does nothing. A null book is passed on unchanged.
        BookRecommendInfo bookrecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;
        boolean recommendEventObject = recommendEvent != null;
        if (recommendEventObject) {
            recommendEvent.openDetail(callbackArg_0, bookrecommend);
        }
    }
}
