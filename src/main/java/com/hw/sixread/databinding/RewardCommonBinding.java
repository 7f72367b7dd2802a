/*
 * Binds one row to a BookRewardCheck and writes that object's nickname into the nickName text
 * view. The avatar, number and payfor views are exposed but never written here. Two dirty bits
 * drive the updates: setRewardComment raises bit 0 and invalidateAll sets bit 1. executeBindings
 * refreshes the text when either bit is set, and reads the nickname only when a reward object is
 * present. setVariable routes id 20 to setRewardComment, which lets a generic caller such as a
 * list adapter set the row's data without knowing this class.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.entity.BookRewardCheck;
import com.hw.sixread.lib.ui.CircleImageView;

public class RewardCommonBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView circleImageView;
    public final TextView number;
    public final TextView payfor;
    private final RelativeLayout rootLayout;
    private BookRewardCheck rewardComment;
    private long mDirtyFlags = -1L;

    static {
        // Slots 2 to 4 are found by id; slot 1 has no entry, so mapBindings finds nickName through
        // its binding tag instead.
        sViewsWithIds.put(R.id.circleImageView, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.payfor, 4);
    }

    public RewardCommonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the root, the tagged nickName in slot 1, and the three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.circleImageView = (CircleImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.number = (TextView) bindings[3];
        this.payfor = (TextView) bindings[4];
        this.nickName = (TextView) bindings[1];
        // Clears the binding tag that was used only to find this view in mapBindings.
        this.nickName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) marks a full refresh; setRewardComment uses bit 0, so the two bits
            // never collide.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = this.mDirtyFlags != 0;
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 20 is handled, and a value that is not a BookRewardCheck throws
        // ClassCastException; any other id returns false to show this binding has no such
        // variable.
        switch (variableId) {
            case 20:
                setRewardComment((BookRewardCheck) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public final TextView nickName;

    public void setRewardComment(BookRewardCheck RewardComment) {
        // The field is stored before bit 0 is raised, so the pass that sees the bit reads the new
        // object; null is accepted and later clears the text.
        this.rewardComment = RewardComment;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Uses the same id 20 that setVariable matches, so listeners on this binding are told the
        // variable changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nickNameRewardComment = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BookRewardCheck mRewardComment = this.rewardComment;
        // Example: after invalidateAll alone the flags are 2, and 2 & 3 = 2, so the nickname is
        // read if a reward is set; with no reward it stays null.
        if (!((dirtyFlags & 3) == 0 || mRewardComment == null)) {
            nickNameRewardComment = mRewardComment.getNick_name();
        }
        if ((dirtyFlags & 3) != 0) {
            // The view is written whenever either bit was set, even with a null reward, so a
            // cleared row shows no stale nickname.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, nickNameRewardComment);
        }
    }

    public static RewardCommonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for reward_common is accepted; anything else throws.
        if ("layout/reward_common_0".equals(view.getTag())) {
            return new RewardCommonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
