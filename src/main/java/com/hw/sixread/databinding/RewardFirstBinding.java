/*
 * Binds the top entry of a reward list to a BookRewardCheck, writing its nickname into nickName.
 * The amount, avatar and crown views are exposed to callers but not written here. setReward stores
 * the object and raises dirty bit 0, and invalidateAll raises bit 1. executeBindings takes and
 * clears both bits under the lock, then sets the nickname text if either bit was set. setVariable
 * accepts only id 19, the same id that setReward reports through notifyPropertyChanged.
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

public class RewardFirstBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView amount;
    public final CircleImageView circleImageView;
    public final ImageView crown;
    private final RelativeLayout rootLayout;
    private BookRewardCheck reward;
    private long mDirtyFlags = -1L;

    static {
        // The crown, avatar and amount take slots 2 to 4; nickName has no id entry and is found
        // through its binding tag in slot 1.
        sViewsWithIds.put(R.id.crown, 2);
        sViewsWithIds.put(R.id.circleImageView, 3);
        sViewsWithIds.put(R.id.amount, 4);
    }

    public RewardFirstBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, nickName, and the three views above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amount = (TextView) bindings[4];
        this.circleImageView = (CircleImageView) bindings[3];
        this.crown = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickName = (TextView) bindings[1];
        // Removes the binding tag once mapBindings has used it to find this view.
        this.nickName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 1 (value 2), leaving bit 0 to mean the reward changed.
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
        // Any id other than 19 returns false and the value is ignored; a value of the wrong type
        // with id 19 throws ClassCastException.
        switch (variableId) {
            case 19:
                setReward((BookRewardCheck) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public final TextView nickName;

    public void setReward(BookRewardCheck Reward) {
        // Stored before the flag is raised, so the next executeBindings reads this object.
        this.reward = Reward;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Tells listeners that variable 19 changed before the rebind is requested.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String nickNameReward = null;
        // Taking the flags and zeroing them in one locked step means a setReward arriving mid-pass
        // raises a bit that the next pass will see.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BookRewardCheck mReward = this.reward;
        // Example: setReward(null) gives flags 1, and 1 & 3 = 1, but the null reward skips the
        // getter, so the text is set to null.
        if (!((dirtyFlags & 3) == 0 || mReward == null)) {
            nickNameReward = mReward.getNick_name();
        }
        if ((dirtyFlags & 3) != 0) {
            // Skipped only when both bits were clear, that is when the pass had nothing new.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, nickNameReward);
        }
    }

    public static RewardFirstBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the reward_first layout tag is accepted; any other tag throws.
        if ("layout/reward_first_0".equals(view.getTag())) {
            return new RewardFirstBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
