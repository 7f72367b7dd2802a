/*
 * Binds the reset-password layout: three CleanEditText fields, two plain View fields, a save text
 * and the title views. These are read from a ten-slot mapBindings array into typed fields. The
 * constructor clears the root's marker tag, attaches the binding and schedules a pass. The flag
 * methods only record and clear the pending state, since no variables are declared.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.ui.CleanEditText;

public class ActivityResetPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_title_back, 1);
        sViewsWithIds.put(R.id.tv_title_text, 2);
        sViewsWithIds.put(R.id.tv_title_submit, 3);
        sViewsWithIds.put(R.id.edt_oldpassword, 4);
        sViewsWithIds.put(R.id.line_horizontal, 5);
        sViewsWithIds.put(R.id.edt_newpassword, 6);
        sViewsWithIds.put(R.id.line_horizontal, 7);
        sViewsWithIds.put(R.id.edt_confirmpassword, 8);
        sViewsWithIds.put(R.id.tv_save, 9);
    }
    // views
    public final CleanEditText edtConfirmPassword;
    public final CleanEditText edtNewPassword;
    public final CleanEditText edtOldPassword;
    public final ImageView ivTitleBack;
    public final View lineHorizontal;
    public final View lineHorizontal2;
    private final LinearLayout rootLayout;
    public final TextView tvSave;
    public final TextView tvTitleSubmit;
    public final TextView tvTitleText;
    private long dirtyFlags = -1;

    public ActivityResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and table values 1 to 9. The three edit fields come from slots
        // 4, 6 and 8, in the order old, new and confirm.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.edtConfirmPassword = (CleanEditText) bindings[8];
        this.edtNewPassword = (CleanEditText) bindings[6];
        this.edtOldPassword = (CleanEditText) bindings[4];
        this.ivTitleBack = (ImageView) bindings[1];
        this.lineHorizontal = (View) bindings[5];
        this.lineHorizontal2 = (View) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSave = (TextView) bindings[9];
        this.tvTitleSubmit = (TextView) bindings[3];
        this.tvTitleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called once by the constructor and again by any caller that wants a full refresh; each call
     * invokes requestRebind, even while a pass is already pending.
     */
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
        // Only the flag reset has an effect; no view in this layout is driven by an expression.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityResetPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this string exactly; a view that is tagged for another layout, or
        // untagged, makes bind throw.
        if (!"layout/activity_resetpassword_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPasswordBinding(bindingComponent, view);
    }
}
