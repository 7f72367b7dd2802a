/*
 * Binds one comment row: it shows a comment's nickname, content, reply count and support count,
 * and sends row clicks to the comment activity. setActivity and setInfo store their value, set
 * their own dirty bit and request a rebind. executeBindings then copies the four strings from the
 * info only when the info changed or a full rebind is pending, and it attaches the click listener
 * only on a full rebind. A click reads the activity and the info at click time, so the latest
 * values are used without rebinding.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.activity.BookCommentActivity;
import com.hw.sixread.entity.BookCommentInfo;
import com.hw.sixread.lib.ui.CircleImageView;

public class ItemBookcommentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Only three views are found by id (slots 5 to 7); the four text views in slots 1 to 4 and the
     * root are found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView ivUserImage;
    public final TextView tvCommentTime;
    public final TextView tvContent;
    public final TextView tvNickName;
    public final TextView tvReplys;
    private final RelativeLayout rlRoot;
    public final TextView tvSupport;
    public final View vwTopline;
    /**
     * One listener instance, created once in the constructor and reused for every rebind of this
     * row.
     */
    private final View.OnClickListener onClickListener;
    private BookCommentActivity activity;
    private BookCommentInfo info;
    // 0x1: activity changed, 0x2: info changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hw.sixread.R.id.vw_topline, 5);
        sViewsWithIds.put(com.hw.sixread.R.id.iv_userimage, 6);
        sViewsWithIds.put(com.hw.sixread.R.id.tv_commenttime, 7);
    }

    public ItemBookcommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root, four tagged text views and three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivUserImage = (CircleImageView) bindings[6];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvReplys = (TextView) bindings[3];
        // Each tagged view has its marker tag cleared after mapping; the id-mapped views are left
        // as they are.
        this.tvReplys.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvNickName = (TextView) bindings[1];
        this.tvNickName.setTag(null);
        this.tvCommentTime = (TextView) bindings[7];
        this.tvSupport = (TextView) bindings[4];
        this.tvSupport.setTag(null);
        this.vwTopline = (View) bindings[5];
        setRootTag(root);
        // Source id 1 identifies this listener; the callback below ignores it because the row has
        // only one clickable view.
        this.onClickListener = new OnClickListener(this, 1);
        // Sets flag 0x4 so the first executeBindings both attaches the listener and fills the
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4 alone, which executeBindings treats as "redo
            // everything" because it falls inside both of its masks.
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8 and 1 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        switch (variableId) {
            case 8:
                // A value of the wrong type makes this cast throw ClassCastException.
                setActivity((BookCommentActivity) variable);
                return true;
            case 1:
                setInfo((BookCommentInfo) variable);
                return true;
        }
        return false;
    }

    public void setActivity(BookCommentActivity Activity) {
        this.activity = Activity;
        // Setting only the activity marks 0x1, which neither mask in executeBindings covers, so no
        // view is rewritten; the new activity is still picked up on the next click.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setInfo(BookCommentInfo Info) {
        this.info = Info;
        synchronized (this) {
            // 0x2 falls inside the 0x6 mask, so the next pass refreshes all four texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookCommentActivity activity = this.activity;
        java.lang.String infoReplys = null;
        java.lang.String infoContent = null;
        BookCommentInfo info = this.info;
        java.lang.String infoNickName = null;
        java.lang.String infoSupport = null;

        // 0x6 means info changed (0x2) or a full rebind (0x4). For example, after setInfo the
        // flags are 0x2 and 0x2 & 0x6 = 0x2, so the getters run.
        if (((dirtyFlags & 0x6L) != 0)) {
            // With a null info the four strings stay null, and the texts are then set to null.
            if (info != null) {
                infoReplys = info.getReplys();
                infoContent = info.getContent();
                infoNickName = info.getNick_name();
                infoSupport = info.getSupport();
            }
        }
        // The listener is attached only on a full rebind, so setInfo alone does not re-register
        // it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rlRoot.setOnClickListener(onClickListener);
        }
        // Uses the same mask as the read above, so the texts are written exactly when the values
        // were recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvReplys, infoReplys);
            TextViewBindingAdapter.setText(this.tvContent, infoContent);
            TextViewBindingAdapter.setText(this.tvNickName, infoNickName);
            TextViewBindingAdapter.setText(this.tvSupport, infoSupport);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the fields at click time instead of values captured during binding, so the handler
        // sees the latest setActivity and setInfo.
        BookCommentActivity activity = this.activity;
        BookCommentInfo info = this.info;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        // If no activity has been set, the click does nothing; info may still be null when it is
        // passed on.
        if (activityJavaLangObjectNull) {
            activity.onReplyClick(callbackArg_0, info);
        }
    }

    public static ItemBookcommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this row layout's tag by throwing a RuntimeException.
        if (!"layout/item_bookcomment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookcommentBinding(bindingComponent, view);
    }
}
