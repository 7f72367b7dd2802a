/*
 * Binds one ranked reward row to a BookRewardCheck held in rewardSecond, and writes only its
 * nickname into nickName. The avatar, rank image, rank text and amount views are exposed for
 * callers to fill themselves. Two dirty bits share the work: bit 0 comes from setRewardSecond and
 * bit 1 from invalidateAll. executeBindings updates the nickname when either bit is set.
 * setVariable maps id 21 to the setter, and the setter sends the same id to notifyPropertyChanged
 * before it requests a rebind.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.entity.BookRewardCheck;
import com.hw.sixread.lib.ui.CircleImageView;

public class RewardSecondBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView circleImageView;
    public final ImageView ivRank;
    private final RelativeLayout rootLayout;
    public final TextView thAmount;
    public final TextView tvRank;
    private BookRewardCheck rewardSecond;
    private long mDirtyFlags = -1L;

    static {
        // Slots 2 to 5 are matched by id; slot 1 is left to nickName, which mapBindings finds by
        // its binding tag.
        sViewsWithIds.put(R.id.circleImageView, 2);
        sViewsWithIds.put(R.id.iv_rank, 3);
        sViewsWithIds.put(R.id.th_amount, 4);
        sViewsWithIds.put(R.id.tv_rank, 5);
    }

    public RewardSecondBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root, nickName, and the four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.circleImageView = (CircleImageView) bindings[2];
        this.ivRank = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thAmount = (TextView) bindings[4];
        this.tvRank = (TextView) bindings[5];
        this.nickName = (TextView) bindings[1];
        // Clears the lookup tag on nickName after mapping.
        this.nickName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) requests a full refresh; it is kept apart from bit 0, which marks a
            // new rewardSecond.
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
        // Only id 21 is recognised; any other id returns false, and a value that is not a
        // BookRewardCheck under id 21 throws ClassCastException.
        switch (variableId) {
            case 21:
                setRewardSecond((BookRewardCheck) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public final TextView nickName;

    public void setRewardSecond(BookRewardCheck RewardSecond) {
        // The object is stored before bit 0 is set, so the rebind that follows reads the new
        // value; null is allowed.
        this.rewardSecond = RewardSecond;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Uses id 21, matching setVariable, so observers and the variable id agree.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nickNameRewardSecond = null;
        // Flags are copied and cleared together under the lock, so changes made during the pass
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BookRewardCheck mRewardSecond = this.rewardSecond;
        // The getter runs only when a bit in mask 3 is set and a reward exists; otherwise the name
        // stays null.
        if (!((dirtyFlags & 3) == 0 || mRewardSecond == null)) {
            nickNameRewardSecond = mRewardSecond.getNick_name();
        }
        // Example: the constructor leaves flags at 2, and 2 & 3 = 2, so the first pass writes the
        // name, or null if no reward was set yet.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, nickNameRewardSecond);
        }
    }

    public static RewardSecondBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for reward_second; any other view throws.
        if ("layout/reward_second_0".equals(view.getTag())) {
            return new RewardSecondBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
