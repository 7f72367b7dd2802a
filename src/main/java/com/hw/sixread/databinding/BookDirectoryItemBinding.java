/*
 * Fills a chapter list row from a ChapterInfo and sends row clicks to a BookDirectoryFragment.
 * setChapterInfo and setHandler store their value and set a dirty bit under the object's lock.
 * executeBindings takes and clears the bits, writes the chapter name into one text view and, on a
 * full rebind, hooks the row click. The click travels through clickListener to
 * _internalCallbackOnClick, which hands the stored chapter to onChapterClick.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookDirectoryFragment;
import com.hw.sixread.reading.data.entity.ChapterInfo;

public class BookDirectoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public final TextView chapterName;
    public final TextView chapterType;
    public final View topLine;
    private BookDirectoryFragment handler;
    private ChapterInfo chapterInfo;
    private final android.view.View.OnClickListener clickListener;
    // dirty bits: 1 = handler, 2 = chapter info, 4 = full rebind
    private long pendingFlags;

    static {
        // These two ids fill slots 2 and 3 of the mapBindings array; slots 0 and 1 are the root
        // and the chapter name, found by binding tags.
        sViewsWithIds.put(R.id.vw_topline, 2);
        sViewsWithIds.put(R.id.tv_chaptertype, 3);
    }

    public BookDirectoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit stays set until invalidateAll replaces them with 4.
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chapterName = (TextView) bindings[1];
        // The tag is cleared once mapBindings has found the view; chapterType and topLine, found
        // by id, are not touched.
        this.chapterName.setTag(null);
        this.chapterType = (TextView) bindings[3];
        this.topLine = (View) bindings[2];
        setRootTag(root);
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 covers both parts of executeBindings, so the earlier bits are dropped rather
            // than kept.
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
            case 5:
                setChapterInfo((ChapterInfo) variable);
                break;
            case 8:
                setHandler((BookDirectoryFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 1 is tested by neither mask, so a handler change triggers a pass that updates nothing;
     * the click callback picks up the new handler directly.
     */
    public void setHandler(BookDirectoryFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setChapterInfo(ChapterInfo ChapterInfo) {
        this.chapterInfo = ChapterInfo;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        BookDirectoryFragment HandlerJavaLangObjectNull = this.handler;
        ChapterInfo ChapterInfoJavaLangObjectNull = this.chapterInfo;
        String chapterInfoChapterName = null;
        if ((6 & dirtyFlags) != 0 && ChapterInfoJavaLangObjectNull != null) {
            chapterInfoChapterName = ChapterInfoJavaLangObjectNull.getChapter_name();
        }
        if ((4 & dirtyFlags) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((6 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chapterName, chapterInfoChapterName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time; a missing handler drops the click, while a null
        // chapter is passed on.
        ChapterInfo chapterInfo = this.chapterInfo;
        BookDirectoryFragment handler = this.handler;
        boolean handlerJavaLangObjectNull = handler != null;
        if (handlerJavaLangObjectNull) {
            handler.onChapterClick(callbackArg_0, chapterInfo);
        }
    }

    public static BookDirectoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root not tagged with the item_bookdirectory layout key, quoting the tag
        // that was found.
        if ("layout/item_bookdirectory_0".equals(view.getTag())) {
            return new BookDirectoryItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
