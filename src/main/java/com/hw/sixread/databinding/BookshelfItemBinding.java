/*
 * Fills a bookshelf row from a BookData and forwards clicks on the row and on its action icon to a
 * BookEventHandler. setBookData and setHandler store their value and OR a dirty bit into
 * pendingFlags under the object's lock. executeBindings takes and clears the bits, writes the book
 * name and, on a full rebind, attaches both click listeners. Each listener carries its own source
 * id, and _internalCallbackOnClick switches on it before calling onItemViewClick with the clicked
 * view and the stored book.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.reading.data.entity.BookData;

public class BookshelfItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView cover;
    public final ImageView recommendSign;
    public final ImageView actionIcon;
    public final RelativeLayout rootLayout;
    public final TextView authorName;
    public final TextView bookName;
    public final TextView status;
    public final TextView readProgress;
    public final View topLine;
    private BookEventHandler handler;
    private BookData bookData;
    private final android.view.View.OnClickListener actionClickListener;
    private final android.view.View.OnClickListener rootClickListener;
    // dirty bits: 1 = handler, 2 = book data, 4 = full rebind
    private long pendingFlags;

    static {
        // These six ids fill slots 3 to 8 of the mapBindings array; slots 0 to 2 are the root, the
        // book name and the action icon, found by binding tags.
        sViewsWithIds.put(R.id.vw_topline, 3);
        sViewsWithIds.put(R.id.iv_bookcover, 4);
        sViewsWithIds.put(R.id.iv_bookrecommendsign, 5);
        sViewsWithIds.put(R.id.tv_bookauthor, 6);
        sViewsWithIds.put(R.id.tv_bookstatus, 7);
        sViewsWithIds.put(R.id.tv_readprogress, 8);
    }

    public BookshelfItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        // Nine slots: the three tagged views plus the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.cover = (ImageView) bindings[4];
        this.recommendSign = (ImageView) bindings[5];
        this.actionIcon = (ImageView) bindings[2];
        // The tag is cleared after mapBindings used it to find the view, as for the root and book
        // name; views found by id are untouched.
        this.actionIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorName = (TextView) bindings[6];
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        this.status = (TextView) bindings[7];
        this.readProgress = (TextView) bindings[8];
        this.topLine = (View) bindings[3];
        setRootTag(root);
        // Source id 2 marks clicks on the action icon, and id 1, on the next line, marks clicks on
        // the row.
        this.actionClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners exist, since the full pass it schedules attaches them.
        invalidateAll();
    }

    public void invalidateAll() {
        // Bit 4 drives both the listener setup and, through the 6 mask, the book name, so other
        // bits need not be kept.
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
            case 2:
                setBookData((BookData) variable);
                break;
            case 8:
                setHandler((BookEventHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 1 alone passes neither mask, so the pass it schedules changes no view; clicks still see
     * the new handler because they read the field directly.
     */
    public void setHandler(BookEventHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setBookData(BookData BookData) {
        this.bookData = BookData;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        BookEventHandler HandlerJavaLangObjectNull = this.handler;
        BookData BookDataJavaLangObjectNull = this.bookData;
        String bookDataBookName = null;
        if ((6 & dirtyFlags) != 0 && BookDataJavaLangObjectNull != null) {
            bookDataBookName = BookDataJavaLangObjectNull.getBook_name();
        }
        if ((4 & dirtyFlags) != 0) {
            this.actionIcon.setOnClickListener(this.actionClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((6 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookName, bookDataBookName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BookEventHandler handler;
        BookData bookData;
        boolean handlerJavaLangObjectNull;
        // Both cases make the same call, so only the view passed in tells a row click from an icon
        // click. An unknown id, or a null handler, drops the click.
        switch (sourceId) {
            case 1:
                handler = this.handler;
                bookData = this.bookData;
                handlerJavaLangObjectNull = handler != null;
                if (handlerJavaLangObjectNull) {
                    handler.onItemViewClick(callbackArg_0, bookData);
                    return;
                }
                return;
            case 2:
                handler = this.handler;
                bookData = this.bookData;
                handlerJavaLangObjectNull = handler != null;
                if (handlerJavaLangObjectNull) {
                    handler.onItemViewClick(callbackArg_0, bookData);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static BookshelfItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checks the root tag against the item_bookshelf2 layout key and throws, quoting the tag,
        // on any mismatch.
        if ("layout/item_bookshelf2_0".equals(view.getTag())) {
            return new BookshelfItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
