/*
 * Wraps an inflated login layout so callers reach its fourteen id-bearing views through typed
 * final fields instead of repeated lookups. The static id table tells mapBindings which array slot
 * each view fills. The constructor casts those slots into fields, attaches this binding to the
 * root and schedules a first pass. The dirty-flag methods track whether a pass is pending, and
 * because no variables are declared, executeBindings only clears that state.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.ui.CleanEditText;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; slot 0 holds the root, so
     * the entries start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 14 are each used once, so the 15-element array in the constructor covers them
        // all. A new view needs a new slot here, a larger count there, and a matching field and
        // cast.
        sViewsWithIds.put(R.id.headBar, 1);
        sViewsWithIds.put(R.id.ly_third_login, 2);
        sViewsWithIds.put(R.id.iv_login_wechat, 3);
        sViewsWithIds.put(R.id.iv_login_qq, 4);
        sViewsWithIds.put(R.id.iv_login_sina, 5);
        sViewsWithIds.put(R.id.ly_login_tips, 6);
        sViewsWithIds.put(R.id.tv_login_tips, 7);
        sViewsWithIds.put(R.id.edt_account, 8);
        sViewsWithIds.put(R.id.iv_history, 9);
        sViewsWithIds.put(R.id.edt_password, 10);
        sViewsWithIds.put(R.id.cb_displaypassword, 11);
        sViewsWithIds.put(R.id.tv_forgetpassword, 12);
        sViewsWithIds.put(R.id.tv_login, 13);
        sViewsWithIds.put(R.id.tv_title_register, 14);
    }
    // views
    public final android.widget.CheckBox cbDisplayPassword;
    public final CleanEditText edtAccount;
    public final CleanEditText edtPassword;
    public final HeadBar headBar;
    public final ImageView ivHistory;
    public final ImageView ivLoginQq;
    public final ImageView ivLoginSina;
    public final ImageView ivLoginWechat;
    public final LinearLayout lyLoginTips;
    public final LinearLayout lyThirdLogin;
    private final LinearLayout rootLayout;
    public final TextView tvForgetPassword;
    public final TextView tvLogin;
    public final TextView tvLoginTips;
    public final TextView tvTitleRegister;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * narrows the value to 1.
     */
    private long dirtyFlags = -1;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the views indexed by slot. Each cast below assumes the view type the layout has
        // at that slot, and a different type fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.cbDisplayPassword = (android.widget.CheckBox) bindings[11];
        this.edtAccount = (CleanEditText) bindings[8];
        this.edtPassword = (CleanEditText) bindings[10];
        this.headBar = (HeadBar) bindings[1];
        this.ivHistory = (ImageView) bindings[9];
        this.ivLoginQq = (ImageView) bindings[4];
        this.ivLoginSina = (ImageView) bindings[5];
        this.ivLoginWechat = (ImageView) bindings[3];
        this.lyLoginTips = (LinearLayout) bindings[6];
        this.lyThirdLogin = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker that bind checked; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.tvForgetPassword = (TextView) bindings[12];
        this.tvLogin = (TextView) bindings[13];
        this.tvLoginTips = (TextView) bindings[7];
        this.tvTitleRegister = (TextView) bindings[14];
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
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    /**
     * A missing tag also fails here, because equals(null) is false, and the message then ends in
     * null.
     */
    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
