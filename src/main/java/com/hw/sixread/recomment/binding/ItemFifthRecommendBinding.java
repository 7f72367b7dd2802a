/*
 * Binds one row of the fifth recommendation block. The constructor locates the root, the cover
 * image, the description layout and three text views. A BookRecommendInfo and a RecommendFragment
 * arrive through setVariable or the typed setters, and each setter raises a dirty bit and
 * schedules a rebind. executeBindings copies the book name, author name and description into the
 * texts and, on a full invalidation, attaches the click listener to the root. A click forwards the
 * root view and the current book to the fragment's openDetail.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class ItemFifthRecommendBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The cover maps to slot 4 and the description layout to slot 5. Slots 1 to 3 (book name,
     * description, author name) and the root at 0 need no id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bookCover;
    public final RelativeLayout rootLayout;
    public final LinearLayout descriptionLayout;
    public final TextView authorName;
    public final TextView descriptionText;
    public final TextView bookName;
    private final View.OnClickListener mCallback5;
    private BookRecommendInfo bookRecommend;
    private RecommendFragment recommendEvent;
    // 1: bookRecommend changed, 2: recommendEvent changed, 4: initial bind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_fifthbookcover1, 4);
        sViewsWithIds.put(R.id.ly_fifthbookdescription1, 5);
    }

    public ItemFifthRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots are needed: the root, three bound text views and the two id-only views.
        Object[] bindings = this.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bookCover = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.descriptionLayout = (LinearLayout) bindings[5];
        this.authorName = (TextView) bindings[3];
        this.authorName.setTag((Object) null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag((Object) null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag((Object) null);
        this.setRootTag(root);
        // Id 1 is the source id that reaches _internalCallbackOnClick, where it is ignored.
        this.mCallback5 = new OnClickListener(this, 1);
        // Sets the flags to 4, replacing the initial -1, so the first rebind fills all three texts
        // and attaches the listener.
        this.invalidateAll();
    }

    public static ItemFifthRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal "layout/item_fifth_recommend_0". Otherwise bind throws a
        // RuntimeException containing the tag it saw.
        if (!"layout/item_fifth_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemFifthRecommendBinding(bindingComponent, view);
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
        // Id 3 selects the book and id 18 selects the fragment. An unknown id returns false and
        // has no effect. A wrongly typed value throws a ClassCastException.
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
        // The book is stored before bit 1 is raised, so the rebind reads it. With a null book, the
        // three texts are later set to null.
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
            // Bit 2 is outside the mask 5 used below, so a fragment change alone rewrites no text.
            // Clicks still see it because they read the field.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent setter's bit from being lost:
            // it lands either in this pass or in the next one.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String authorName = null;
        String descriptionText = null;
        String bookName = null;
        BookRecommendInfo bookRecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;

        // The three values are fetched together whenever bit 1 or bit 4 is set. For example, flags
        // 1 gives 1 & 5 = 1, so the texts refresh, and flags 2 gives 0, so they are skipped.
        if ((dirtyFlag & 5L) != 0L && bookRecommend != null) {
            bookName = bookRecommend.getBook_name();
            authorName = bookRecommend.getAuthor_name();
            descriptionText = bookRecommend.getDescription();
        }
        if ((4L & dirtyFlag) != 0L) {
            this.rootLayout.setOnClickListener(this.mCallback5);
        }
        // The local strings stay null when the book is null, so all three views are cleared
        // together in that case.
        if ((dirtyFlag & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.authorName, authorName);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionText);
            TextViewBindingAdapter.setText(this.bookName, bookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The click uses whatever book and fragment are set at that moment. It does nothing
        // without a fragment and forwards a null book unchanged.
        BookRecommendInfo bookrecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;
        boolean recommendEventObject = recommendEvent != null;
        if (recommendEventObject) {
            recommendEvent.openDetail(callbackArg_0, bookrecommend);
        }
    }
}
