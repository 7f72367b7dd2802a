/*
 * Binds one voice-book row: the constructor finds the root layout, the two text views and the
 * cover image once, and executeBindings copies the current BookRecommendInfo into the text views.
 * Setters record what changed in mDirtyFlags under a lock and ask for a rebind. executeBindings
 * takes and clears those flags and updates only the views they cover. A tap on the root goes
 * through mCallback0 to _internalCallbackOnClick, which hands the row's book to the
 * RecommendFragment's openDetail.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class VoiceBookItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover has an id entry, which sends it to slot 3; mapBindings fills slots 0 to 2
     * from the layout itself, and the constructor then clears their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_thirdvoiceauthor1, 3);
    }
    // views
    public final android.widget.ImageView cover;
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView authorName;
    public final android.widget.TextView bookName;
    // variables
    private BookRecommendInfo mBookRecommend;
    private RecommendFragment mRecommendEvent;
    // listeners
    private final android.view.View.OnClickListener mCallback0;
    // dirty flags: 0x1 book, 0x2 event, 0x4 initial bind
    private long mDirtyFlags = -1L;

    public VoiceBookItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cover = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.authorName = (android.widget.TextView) bindings[2];
        this.authorName.setTag(null);
        this.bookName = (android.widget.TextView) bindings[1];
        this.bookName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone still refreshes the text, because the 0x5 masks
            // in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 18 and 3 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false, so the caller can tell the value was ignored.
        boolean variableSet = true;
        switch (variableId) {
            case 18:
                setRecommendEvent((com.hw.sixread.recomment.lib.RecommendFragment) variable);
                break;
            case 3:
                setBookRecommend((com.hw.sixread.recomment.lib.BookRecommendInfo) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBookRecommend(BookRecommendInfo BookRecommend) {
        this.mBookRecommend = BookRecommend;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setRecommendEvent(RecommendFragment RecommendEvent) {
        this.mRecommendEvent = RecommendEvent;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during the bind
            // sets new bits for the next pass, and those bits are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookRecommendBookName = null;
        java.lang.String bookRecommendAuthorName = null;
        com.hw.sixread.recomment.lib.BookRecommendInfo bookRecommend = mBookRecommend;
        com.hw.sixread.recomment.lib.RecommendFragment recommendEvent = mRecommendEvent;

        // 0x5 means book or initial bind. A change to the event alone updates no view, because the
        // event is read only when a tap arrives: setRecommendEvent gives 0x2, and 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null book both strings stay null, so the two text views are cleared.
            if (bookRecommend != null) {
                // read bookRecommend.book_name
                bookRecommendBookName = bookRecommend.getBook_name();
                // read bookRecommend.author_name
                bookRecommendAuthorName = bookRecommend.getAuthor_name();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.authorName, bookRecommendAuthorName);
            TextViewBindingAdapter.setText(this.bookName, bookRecommendBookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.hw.sixread.recomment.lib.BookRecommendInfo bookRecommend = mBookRecommend;
        com.hw.sixread.recomment.lib.RecommendFragment recommendEvent = mRecommendEvent;
        // recommendEvent != null
        boolean recommendEventJavaLangObjectNull = false;


        recommendEventJavaLangObjectNull = (recommendEvent) != (null);
        // With no event set, a tap does nothing; the book is passed on as it is and may be null.
        if (recommendEventJavaLangObjectNull) {


            recommendEvent.openDetail(callbackArg_0, bookRecommend);
        }
    }

    public static VoiceBookItemBinding bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag is not the item_voicebook one, so the constructor's casts
        // only run on that layout.
        if (!"layout/item_voicebook_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoiceBookItemBinding(component, view);
    }
}
