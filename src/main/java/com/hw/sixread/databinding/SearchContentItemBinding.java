/*
 * Binds one search-result row for a book: the author, description and book name from a
 * CommonBookInfo are written into TextViews, and a root click is forwarded with the book to a
 * SearchContentActivity. setBook and setActivity each store their value, set bit 0x2 or 0x1 in
 * dirtyFlags, and request a rebind. executeBindings clears the flags, rewrites the texts when 0x2
 * or 0x4 is set, and sets the root listener only on 0x4. The cover and top line are found by id
 * but are not written here.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.activity.SearchContentActivity;
import com.hw.sixread.lib.entity.CommonBookInfo;

public class SearchContentItemBinding extends ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id, at slots 4 and 5. The root and the three text
        // views fill slots 0 to 3.
        sViewsWithIds.put(R.id.vw_topline, 4);
        sViewsWithIds.put(R.id.iv_firstbookcover, 5);
    }

    final public ImageView firstBookCover;
    final public RelativeLayout rootLayout;
    final public TextView authorName;
    final public TextView description;
    final public TextView bookName;
    final public View topLine;
    private SearchContentActivity activity;
    private CommonBookInfo book;
    /**
     * The -1 start value becomes 4 (full rebind) through invalidateAll in the constructor. After
     * that, 0x1 marks a new activity and 0x2 a new book.
     */
    private long dirtyFlags = -1;
    private final android.view.View.OnClickListener clickListener;

    public SearchContentItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        // Six slots: 0 root, 1 book name, 2 author, 3 description, 4 top line, 5 cover.
        final Object[] bindings = mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds);
        this.firstBookCover = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorName = (TextView) bindings[2];
        this.authorName.setTag(null);
        this.description = (TextView) bindings[3];
        this.description.setTag(null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        this.topLine = (View) bindings[4];
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives for a root click.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Id 7 is the book and id 8 the activity; an unknown id returns false, and a value of the
     * wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  switch(variableId) {         case 7 :{             setBook((CommonBookInfo) variable);             return true;         }         case 8 :{             setActivity((SearchContentActivity) variable);             return true;         }         }         return false; }
    public void setActivity(SearchContentActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setBook(CommonBookInfo book) {
        this.book = book;
        synchronized(this) {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means bits set by a setter while this pass runs
            // are left for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These null defaults are what the views receive when the book is null, so an empty row
        // shows no stale text.
        String authorName = null;
        final SearchContentActivity activity = this.activity;
        String bookName = null;
        final CommonBookInfo book = this.book;
        String description = null;

        // Only book changes (0x2) or a full rebind (0x4) pass the 0x6 mask. A lone setActivity
        // gives 0x1 & 0x6 = 0 and leaves the texts as they are.
        if ((dirtyFlags & 0x6l) != 0) {
            if (book != null) {
                // read book.author_name
                authorName = book.getAuthor_name();
                // read book.book_name
                bookName = book.getBook_name();
                // read book.description
                description = book.getDescription();
            }
        }
        // The listener needs attaching only once per full rebind, because it reads the fields at
        // click time.
        if ((dirtyFlags & 0x4l) != 0) {

                this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6l) != 0) {

                TextViewBindingAdapter.setText(this.authorName, authorName);
                TextViewBindingAdapter.setText(this.description, description);
                TextViewBindingAdapter.setText(this.bookName, bookName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        final SearchContentActivity activity = this.activity;
        final CommonBookInfo book = this.book;

        // Without an activity the click is ignored; the book is forwarded even if it is null.
        final boolean hasActivity = activity != null;
        if (hasActivity) {

        activity.onItemClick(view, book);
        }
    }
    public static SearchContentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tag other than this layout's tag throws before any view is cast.
        if (!"layout/item_searchcontent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchContentItemBinding(bindingComponent, view);
    }
}
