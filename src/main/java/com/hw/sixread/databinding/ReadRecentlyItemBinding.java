/*
 * Binds one row of the recently-read list: only the book name is written from a ReadRecordInfo,
 * and clicks on the root and on the more icon are both forwarded to a ReadRecentlyActivity.
 * Setters store the record or the activity, set bit 0x2 or 0x1 in dirtyFlags, and request a
 * rebind. executeBindings snapshots the bits, rewrites the name when 0x2 or 0x4 is set, and
 * attaches both listeners on a full rebind (0x4). The two listeners are told apart by source id in
 * _internalCallbackOnClick.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.activity.ReadRecentlyActivity;
import com.hw.sixread.entity.ReadRecordInfo;

public class ReadRecentlyItemBinding extends ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 7. The root, book name and more icon take slots 0 to 2
        // and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.iv_book_cover, 3);
        sViewsWithIds.put(R.id.tv_name_tag, 4);
        sViewsWithIds.put(R.id.tv_chaptername, 5);
        sViewsWithIds.put(R.id.tv_readtime_recently, 6);
        sViewsWithIds.put(R.id.vw_line, 7);
    }

    final public ImageView bookCover;
    final public ImageView moreIcon;
    private final LinearLayout rootLayout;
    final public TextView bookName;
    final public TextView chapterName;
    final public TextView nameTag;
    final public TextView readTime;
    final public View line;
    private ReadRecentlyActivity activity;
    private ReadRecordInfo readRecord;
    /**
     * Bits: 0x1 activity, 0x2 read record, 0x4 full rebind. The constructor's invalidateAll
     * replaces -1 with 4.
     */
    private long dirtyFlags = -1;
    private final android.view.View.OnClickListener moreClickListener;
    private final android.view.View.OnClickListener rootClickListener;

    public ReadRecentlyItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent,root,0);
        // Eight slots: 0 root, 1 book name, 2 more icon, then the five id-mapped views at 3 to 7.
        final Object[] bindings = mapBindings(bindingComponent,root,8,sIncludes,sViewsWithIds);
        this.bookCover = (ImageView) bindings[3];
        this.moreIcon = (ImageView) bindings[2];
        this.moreIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bookName = (TextView) bindings[1];
        this.bookName.setTag(null);
        this.chapterName = (TextView) bindings[5];
        this.nameTag = (TextView) bindings[4];
        this.readTime = (TextView) bindings[6];
        this.line = (View) bindings[7];
        setRootTag(root);
        // Source id 2 marks clicks on the more icon and source id 1 marks clicks on the root; the
        // switch in _internalCallbackOnClick uses them.
        this.moreClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
     * Id 15 is the read record and id 8 the activity; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {  switch(variableId) {         case 15 :{             setReadRecord((ReadRecordInfo) variable);             return true;         }         case 8 :{             setActivity((ReadRecentlyActivity) variable);             return true;         }         }         return false; }
    public void setActivity(ReadRecentlyActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setReadRecord(ReadRecordInfo readRecord) {
        this.readRecord = readRecord;
        synchronized(this) {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Starts as null, so a null record clears the name text instead of keeping the previous
        // row's text.
        String bookName = null;
        final ReadRecentlyActivity activity = this.activity;
        final ReadRecordInfo readRecord = this.readRecord;

        // Mask 0x6 is record-changed or full rebind. For example, setActivity alone gives 0x1, and
        // 0x1 & 0x6 is 0, so the name is not re-read.
        if ((dirtyFlags & 0x6l) != 0) {
            if (readRecord != null) {
                // read readRecord.book_name
                bookName = readRecord.getBook_name();
            }
        }
        // Both listeners are attached only on a full rebind; they read the current activity and
        // record when a click happens.
        if ((dirtyFlags & 0x4l) != 0) {

                this.moreIcon.setOnClickListener(this.moreClickListener);

                this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0x6l) != 0) {

                TextViewBindingAdapter.setText(this.bookName, bookName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Both cases make the same call. The view argument is either the root or the more icon,
        // which is what lets the activity tell the two clicks apart.
        switch(sourceId) {
        case 1: {
            final ReadRecentlyActivity activity = this.activity;
            final ReadRecordInfo readRecord = this.readRecord;

            // A click before an activity is set is ignored; a null record is still passed.
            final boolean hasActivity = activity != null;
            if (hasActivity) {


                activity.onItemViewClick(view, readRecord);
            }
            break;
        }
        case 2: {
            final ReadRecentlyActivity activity = this.activity;
            final ReadRecordInfo readRecord = this.readRecord;

            final boolean hasActivity = activity != null;
            if (hasActivity) {


                activity.onItemViewClick(view, readRecord);
            }
            break;
        }
        }
    }
    public static ReadRecentlyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding goes ahead only when the root carries this layout tag; any other tag throws.
        if (!"layout/item_read_recently_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReadRecentlyItemBinding(bindingComponent, view);
    }
}
