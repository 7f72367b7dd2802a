/*
 * Fills a ranking list row from a BookRankDetailInfo and sends row clicks to a
 * BookRankDetailFragment. setRankInfo and setHandler store their value and OR a dirty bit into
 * pendingFlags under the object's lock. executeBindings takes and clears those bits at once, then
 * writes the author, description and title into three text views. Row clicks reach
 * _internalCallbackOnClick through clickListener and are handed, with the stored rank entry, to
 * the handler's onBookClick.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookRankDetailFragment;
import com.hw.sixread.lib.entity.BookRankDetailInfo;

public class BookRankDetailItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView cover;
    public final LinearLayout descriptionLayout;
    public final RelativeLayout rootLayout;
    public final TextView authorName;
    public final TextView description;
    public final TextView bookName;
    public final TextView sign;
    public final View topLine;
    private BookRankDetailFragment handler;
    private BookRankDetailInfo rankInfo;
    private final android.view.View.OnClickListener clickListener;
    // dirty bits: 1 = handler, 2 = rank info, 4 = full rebind
    private long pendingFlags = -1;

    static {
        // These ids fill slots 4 to 7 of the mapBindings array, after the four views found by
        // binding tags in slots 0 to 3.
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.tv_firstbooksign, 6);
        sViewsWithIds.put(R.id.ly_bookdescription, 7);
    }

    public BookRankDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, the three bound text views and the four ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.cover = (ImageView) bindings[5];
        this.descriptionLayout = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings relied on; the same is done for each tagged text
        // view.
        this.rootLayout.setTag(null);
        this.authorName = (TextView) bindings[3];
        this.authorName.setTag(null);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        this.sign = (TextView) bindings[6];
        this.topLine = (View) bindings[4];
        setRootTag(root);
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the initial all-ones flags with 4 and schedules the first pass, after
        // clickListener exists, so that pass can attach it.
        invalidateAll();
    }

    /**
     * Sets exactly 4, since that bit alone drives both the listener and, through the 6 mask, the
     * texts.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 8:
                setHandler((BookRankDetailFragment) variable);
                break;
            case 14:
                setRankInfo((BookRankDetailInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 1 alone makes executeBindings do nothing; the new handler is still used because clicks
     * read the field when they happen.
     */
    public void setHandler(BookRankDetailFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 2 passes the 6 mask, so the texts refresh without the listener being set again.
     */
    public void setRankInfo(BookRankDetailInfo RankInfo) {
        this.rankInfo = RankInfo;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        BookRankDetailFragment HandlerJavaLangObjectNull = this.handler;
        BookRankDetailInfo RankInfoJavaLangObjectNull = this.rankInfo;
        String rankInfoAuthorName = null;
        String rankInfoBookName = null;
        String rankInfoDescription = null;
        if ((6 & dirtyFlags) != 0) {
            // A null entry leaves all three strings null, and null is what setText receives.
            if (RankInfoJavaLangObjectNull != null) {
                rankInfoAuthorName = RankInfoJavaLangObjectNull.getAuthor_name();
            }
            if (RankInfoJavaLangObjectNull != null) {
                rankInfoDescription = RankInfoJavaLangObjectNull.getDescription();
            }
            if (RankInfoJavaLangObjectNull != null) {
                rankInfoBookName = RankInfoJavaLangObjectNull.getBook_name();
            }
        }
        if ((4 & dirtyFlags) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((6 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, rankInfoAuthorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, rankInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookName, rankInfoBookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The fields are read at click time; without a handler nothing happens, and a null entry
        // is passed along.
        BookRankDetailFragment handler = this.handler;
        BookRankDetailInfo rankInfo = this.rankInfo;
        boolean handlerJavaLangObjectNull = handler != null;
        if (handlerJavaLangObjectNull) {
            handler.onBookClick(callbackArg_0, rankInfo);
        }
    }

    public static BookRankDetailItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the item_bookrankdetail layout key, with that tag in
        // the exception text.
        if ("layout/item_bookrankdetail_0".equals(view.getTag())) {
            return new BookRankDetailItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
