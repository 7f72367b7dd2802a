/*
 * Binds one text-only row of the fourth recommendation block. The constructor locates the root and
 * three text views (category, book name, description). It receives a BookRecommendInfo and a
 * RecommendFragment through setVariable or the typed setters, and each setter raises a dirty bit
 * and schedules a rebind. executeBindings writes the three texts and, on a full invalidation,
 * attaches the root click listener. A click passes the root view and the current book to the
 * fragment's openDetail.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class ItemFourthRecommendBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this binding keeps is found as a bound view, so no id-to-slot map is
     * needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;
    public final TextView categoryName;
    public final TextView descriptionText;
    public final TextView bookName;
    private final View.OnClickListener mCallback4;
    private BookRecommendInfo bookRecommend;
    private RecommendFragment recommendEvent;
    // 1: bookRecommend changed, 2: recommendEvent changed, 4: initial bind
    private long mDirtyFlags = -1L;

    public ItemFourthRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the category name at 1, the book name at 2 and the
        // description at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.categoryName = (TextView) bindings[1];
        this.categoryName.setTag((Object) null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag((Object) null);
        this.bookName = (TextView) bindings[2];
        this.bookName.setTag((Object) null);
        this.setRootTag(root);
        // The source id 1 given here is passed to _internalCallbackOnClick and not used there.
        this.mCallback4 = new OnClickListener(this, 1);
        // Sets the flags to 4, overwriting -1, so the first executeBindings fills the texts and
        // hooks up the listener.
        this.invalidateAll();
    }

    public static ItemFourthRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/item_fourth_recommend_0" is bound. Any other tag throws a
        // RuntimeException that reports it.
        if (!"layout/item_fourth_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemFourthRecommendBinding(bindingComponent, view);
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
        // Id 3 takes the book and id 18 takes the fragment. Other ids return false. A value of the
        // wrong class fails its cast.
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
        // The book is assigned before bit 1 is raised, so the rebind reads the new value. A null
        // book later sets all three texts to null.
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
            // Bit 2 is not in mask 5, so changing only the fragment leaves the texts untouched.
            // The click handler reads the field directly.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a setter running at the same time
            // either lands in this pass or leaves bits for the next rebind.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String categoryName = null;
        String authorName = null;
        String descriptionText = null;
        BookRecommendInfo bookRecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;

        // Runs when bit 1 or bit 4 is set. For example, flags 5 gives 5 & 5 = 5 and the values are
        // fetched. getBook_name goes into the local authorName, which later fills the bookName
        // view.
        if ((dirtyFlag & 5L) != 0L && bookRecommend != null) {
            categoryName = bookRecommend.getCategory_name();
            authorName = bookRecommend.getBook_name();
            descriptionText = bookRecommend.getDescription();
        }
        if ((4L & dirtyFlag) != 0L) {
            // Only a full invalidation attaches the listener. Later rebinds from the setters leave
            // it in place.
            this.rootLayout.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlag & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.categoryName, categoryName);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionText);
            TextViewBindingAdapter.setText(this.bookName, authorName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The book and fragment are read at click time. No fragment means no action, and a null
        // book is handed on unchanged.
        BookRecommendInfo bookrecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;
        boolean recommendEventObject = recommendEvent != null;
        if (recommendEventObject) {
            recommendEvent.openDetail(callbackArg_0, bookrecommend);
        }
    }
}
