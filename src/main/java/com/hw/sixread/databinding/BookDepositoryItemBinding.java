/*
 * Fills a book list row from a CommonBookInfo and sends row clicks to a BookDepositoryFragment.
 * The setters store a value and OR a dirty bit into pendingFlags under the object's lock.
 * executeBindings later takes and clears those bits in one step, then copies the author, title and
 * description into the row's text views. A click on the row goes through clickListener to
 * _internalCallbackOnClick, which passes the stored book to the handler's onBookClick.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookDepositoryFragment;
import com.hw.sixread.lib.entity.CommonBookInfo;

public class BookDepositoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 0 to 3 of the mapBindings array hold the views found by binding tags; these four ids
     * fill slots 4 to 7, matching the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView cover;
    public final LinearLayout descriptionLayout;
    private final RelativeLayout rootLayout;
    public final TextView authorName;
    public final TextView description;
    public final TextView bookName;
    public final TextView sign;
    public final View topLine;
    private BookDepositoryFragment handler;
    private CommonBookInfo bookInfo;
    private final android.view.View.OnClickListener clickListener;
    // dirty bits: 1 = handler, 2 = book info, 4 = full rebind
    private long pendingFlags;

    static {
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
        sViewsWithIds.put(R.id.tv_firstbooksign, 6);
        sViewsWithIds.put(R.id.ly_bookdescription, 7);
    }

    public BookDepositoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll at the end of the constructor replaces them with
        // 4.
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.cover = (ImageView) bindings[5];
        this.descriptionLayout = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find this view; the three text views below get the
        // same treatment.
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
        // Must follow the clickListener assignment, because the binding pass this schedules
        // attaches that listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: bit 4 alone makes executeBindings attach the listener and, through
     * the 6 mask, refresh every text, so earlier bits add nothing.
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

    /**
     * Id 7 goes to setBookInfo and 8 to setHandler; any other id returns false and changes
     * nothing, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 7:
                setBookInfo((CommonBookInfo) variable);
                break;
            case 8:
                setHandler((BookDepositoryFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 1 passes neither mask in executeBindings, so a new handler redraws nothing; it still
     * takes effect because the click callback reads the field at click time.
     */
    public void setHandler(BookDepositoryFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setBookInfo(CommonBookInfo BookInfo) {
        this.bookInfo = BookInfo;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Example: after only setBookInfo the flags are 2; 6 & 2 is nonzero, so the texts update,
     * while 4 & 2 is 0, so the listener is not set again. A setter that runs during the pass sets
     * fresh bits for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        String bookInfoAuthorName = null;
        BookDepositoryFragment HandlerJavaLangObjectNull = this.handler;
        String bookInfoBookName = null;
        CommonBookInfo BookInfoJavaLangObjectNull = this.bookInfo;
        String bookInfoDescription = null;
        if ((6 & dirtyFlags) != 0) {
            // With a null book all three strings stay null, and null is what each setText call
            // receives.
            if (BookInfoJavaLangObjectNull != null) {
                bookInfoAuthorName = BookInfoJavaLangObjectNull.getAuthor_name();
            }
            if (BookInfoJavaLangObjectNull != null) {
                bookInfoBookName = BookInfoJavaLangObjectNull.getBook_name();
            }
            if (BookInfoJavaLangObjectNull != null) {
                bookInfoDescription = BookInfoJavaLangObjectNull.getDescription();
            }
        }
        if ((4 & dirtyFlags) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((6 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, bookInfoAuthorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, bookInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookName, bookInfoBookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With no handler the click is dropped; a null bookInfo is passed on as is. sourceId is
        // not checked, since only listener id 1 exists.
        BookDepositoryFragment handler = this.handler;
        CommonBookInfo bookInfo = this.bookInfo;
        boolean handlerJavaLangObjectNull = handler != null;
        if (handlerJavaLangObjectNull) {
            handler.onBookClick(callbackArg_0, bookInfo);
        }
    }

    public static BookDepositoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the item_bookdepository layout key is accepted; any other tag,
        // or none, throws with the tag in the message.
        if ("layout/item_bookdepository_0".equals(view.getTag())) {
            return new BookDepositoryItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
