/*
 * Binds the head row of the fourth recommendation block. The constructor locates the root, the
 * cover image and three text views. A BookRecommendInfo and a RecommendFragment are supplied
 * through setVariable or the typed setters, and each setter raises a dirty bit and schedules a
 * rebind. executeBindings fills the book name, author name and description and, on a full
 * invalidation, attaches the root click listener. A click sends the root view and the current book
 * to the fragment's openDetail.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class ItemFourthRecommendHeadBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover needs an id entry, and it takes slot 4. The root at 0, the book name at 1,
     * the author name at 2 and the description at 3 are found as bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bookCover;
    public final RelativeLayout rootLayout;
    public final TextView authorName;
    public final TextView descriptionText;
    public final TextView bookName;
    private final View.OnClickListener mCallback1;
    private BookRecommendInfo bookRecommend;
    private RecommendFragment recommendEvent;
    // 1: bookRecommend changed, 2: recommendEvent changed, 4: initial bind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_fourthbookcover1, 4);
    }

    public ItemFourthRecommendHeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, the three bound texts and the cover.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bookCover = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.authorName = (TextView) bindings[2];
        this.authorName.setTag((Object) null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag((Object) null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag((Object) null);
        this.setRootTag(root);
        // Source id 1 is passed back to _internalCallbackOnClick, which ignores it since the root
        // is the only clickable view.
        this.mCallback1 = new OnClickListener(this, 1);
        // Replaces the -1 starting value with 4, so the first executeBindings writes every text
        // and attaches the listener.
        this.invalidateAll();
    }

    public static ItemFourthRecommendHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/item_fourth_recommend_head_0". Any other tag, or a
        // missing one, throws a RuntimeException that includes it.
        if (!"layout/item_fourth_recommend_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemFourthRecommendHeadBinding(bindingComponent, view);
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
        // Id 3 chooses the book and id 18 chooses the fragment. Any other id returns false and
        // changes nothing. A value of the wrong type raises a ClassCastException.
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
        // Storing the book before raising bit 1 ensures the rebind reads it. A null book leads to
        // all three texts being set to null.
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
            // Bit 2 lies outside mask 5, so a new fragment on its own refreshes no text. The click
            // path reads the field when it runs.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Taking and zeroing the flags atomically means a setter running concurrently either
            // lands in this pass or leaves its bit for the next one.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String bookName = null;
        String authorName = null;
        String descriptionText = null;
        BookRecommendInfo bookRecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;

        // Fetches the three values when bit 1 or bit 4 is set. For example, after setBookRecommend
        // the flags are 1, 1 & 5 = 1, and the texts refresh. After setRecommendEvent the flags are
        // 2, and the block is skipped.
        if ((dirtyFlag & 5L) != 0L && bookRecommend != null) {
            bookName = bookRecommend.getBook_name();
            authorName = bookRecommend.getAuthor_name();
            descriptionText = bookRecommend.getDescription();
        }
        if ((4L & dirtyFlag) != 0L) {
            // The listener is attached to the root on a full invalidation. The cover image gets no
            // listener from this binding.
            this.rootLayout.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlag & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.authorName, authorName);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionText);
            TextViewBindingAdapter.setText(this.bookName, bookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The current book and fragment are taken at click time. Without a fragment nothing
        // happens, and a null book is passed through.
        BookRecommendInfo bookrecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;
        boolean recommendEventObject = recommendEvent != null;
        if (recommendEventObject) {
            recommendEvent.openDetail(callbackArg_0, bookrecommend);
        }
    }
}
