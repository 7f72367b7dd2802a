/*
 * Binds the account fragment layout, whose root is a public ScrollView, and exposes its avatar,
 * setting and recharge views and several text views as typed fields. A 15-slot array from
 * mapBindings supplies them. The constructor clears the root's marker tag, attaches the binding
 * and schedules a pass. No variables exist, so that pass only clears the dirty flags.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.lib.ui.CircleImageView;

public class FragmentAccountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Entries cover slots 1 to 14 once each; with the root at 0, the constructor asks
        // mapBindings for 15.
        sViewsWithIds.put(R.id.ivSetting, 1);
        sViewsWithIds.put(R.id.loUser1, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.tvRegister, 4);
        sViewsWithIds.put(R.id.loUserinfo, 5);
        sViewsWithIds.put(R.id.tvNick, 6);
        sViewsWithIds.put(R.id.tvUid, 7);
        sViewsWithIds.put(R.id.loRecharge, 8);
        sViewsWithIds.put(R.id.iv_recharge, 9);
        sViewsWithIds.put(R.id.tv_recharge, 10);
        sViewsWithIds.put(R.id.tvCoin, 11);
        sViewsWithIds.put(R.id.iv_list_item_more, 12);
        sViewsWithIds.put(R.id.tv_my_shop, 13);
        sViewsWithIds.put(R.id.tv_read_record, 14);
    }
    // views
    public final CircleImageView ivAvatar;
    public final ImageView ivListItemMore;
    public final ImageView ivRecharge;
    public final ImageView ivSetting;
    public final RelativeLayout loRecharge;
    public final LinearLayout loUser1;
    public final LinearLayout loUserInfo;
    /**
     * Public, so callers can reach the scroll container through the binding; it is the root at
     * slot 0.
     */
    public final ScrollView rootScrollView;
    public final TextView tvCoin;
    public final TextView tvMyShop;
    public final TextView tvNick;
    public final TextView tvReadRecord;
    public final TextView tvRecharge;
    public final TextView tvRegister;
    public final TextView tvUid;
    /**
     * The value -1 marks every bit dirty until the constructor's invalidateAll sets it to 1;
     * executeBindings later sets it to 0.
     */
    private long dirtyFlags = -1;

    public FragmentAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[3];
        this.ivListItemMore = (ImageView) bindings[12];
        this.ivRecharge = (ImageView) bindings[9];
        this.ivSetting = (ImageView) bindings[1];
        this.loRecharge = (RelativeLayout) bindings[8];
        this.loUser1 = (LinearLayout) bindings[2];
        this.loUserInfo = (LinearLayout) bindings[5];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tvCoin = (TextView) bindings[11];
        this.tvMyShop = (TextView) bindings[13];
        this.tvNick = (TextView) bindings[6];
        this.tvReadRecord = (TextView) bindings[14];
        this.tvRecharge = (TextView) bindings[10];
        this.tvRegister = (TextView) bindings[4];
        this.tvUid = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True right after construction and after any invalidateAll, and false only once
        // executeBindings has zeroed the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variables are declared here, so nothing is stored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checking the tag before the cast-based constructor runs means a wrong layout fails with
        // a clear message instead of a ClassCastException partway through.
        if (!"layout/fragment_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountBinding(bindingComponent, view);
    }
}
