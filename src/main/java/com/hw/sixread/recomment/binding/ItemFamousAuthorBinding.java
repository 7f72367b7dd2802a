/*
 * Binds one famous-author row. The constructor locates the root, the author layout, the circular
 * head image and the name text. It takes a BookRecommendInfo and a RecommendFragment through
 * setVariable or the typed setters, and each setter raises a dirty bit and schedules a rebind.
 * executeBindings writes the name and, on a full invalidation, puts the click listener on the
 * root. A click forwards the root view and the current item to the fragment's openDetail.
 */
package com.hw.sixread.recomment.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.recomment.BindingVariables;
import com.hw.sixread.recomment.R;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;

public class ItemFamousAuthorBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The author layout maps to slot 2 and the head image to slot 3. The root and the name text
     * fill slots 0 and 1 without id entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView headImage;
    public final RelativeLayout authorLayout;
    public final TextView authorName;
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback3;
    private BookRecommendInfo bookRecommend;
    private RecommendFragment recommendEvent;
    // 1: bookRecommend changed, 2: recommendEvent changed, 4: initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.ly_eigthauthor1, 2);
        sViewsWithIds.put(R.id.iv_eigthheadimage1, 3);
    }

    public ItemFamousAuthorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headImage = (CircleImageView) bindings[3];
        this.authorLayout = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.authorName = (TextView) bindings[1];
        this.authorName.setTag((Object) null);
        this.setRootTag(root);
        // The listener's source id 1 is passed to _internalCallbackOnClick, which does not need it
        // because there is one clickable view.
        this.mCallback3 = new OnClickListener(this, 1);
        // Overwrites the all-ones starting value with 4, so the first rebind sets the name and
        // attaches the listener.
        this.invalidateAll();
    }

    public static ItemFamousAuthorBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/item_famous_author_0" makes bind throw a
        // RuntimeException that shows the tag it found.
        if (!"layout/item_famous_author_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemFamousAuthorBinding(bindingComponent, view);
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
        // Id 3 takes the item and id 18 takes the fragment. Any other id returns false. A value of
        // the wrong type fails its cast.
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
        // The field is assigned before bit 1 is set, so the rebind that follows reads the new
        // item. A null item is allowed and leaves the name text set to null.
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
            // Bit 2 is not part of mask 5, so setting only the fragment causes a rebind that
            // writes nothing. The click path reads the field itself.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BindingVariables.RECOMMEND_EVENT_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Flags are taken and cleared atomically, so a concurrent setter either lands in this
            // pass or raises bits for the next rebind.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String bookRecommendName = null;
        BookRecommendInfo bookRecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;

        // The name comes from getName. Mask 5 matches bit 1 (new item) or bit 4 (full
        // invalidation); for example, flags 2 gives 2 & 5 = 0, and the text is kept.
        if ((dirtyFlag & 5L) != 0L && bookRecommend != null) {
            bookRecommendName = bookRecommend.getName();
        }
        if ((4L & dirtyFlag) != 0L) {
            // The listener goes on the root. authorLayout and the head image receive nothing from
            // this binding.
            this.mboundView0.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlag & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.authorName, bookRecommendName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item and the fragment are read when the click happens. A missing fragment makes the
        // click a no-op, and a null item is forwarded as is.
        BookRecommendInfo bookrecommend = this.bookRecommend;
        RecommendFragment recommendEvent = this.recommendEvent;
        boolean recommendEventObject = recommendEvent != null;
        if (recommendEventObject) {
            recommendEvent.openDetail(callbackArg_0, bookrecommend);
        }
    }
}
