/*
 * Gives typed access to the five id-bearing views of the new-feedback layout: an image view, two
 * text views and two edit texts. The constructor fills its fields from mapBindings using the
 * static id table, then marks itself dirty. The flag methods report and clear that state, and no
 * view is updated.
 */
package com.hw.sixread.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;

public class ActivityNewFeedbackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_title_back, 1);
        sViewsWithIds.put(R.id.tv_title_text, 2);
        sViewsWithIds.put(R.id.tv_title_submit, 3);
        sViewsWithIds.put(R.id.edt_newfeedback, 4);
        sViewsWithIds.put(R.id.edt_newcontacts, 5);
    }
    // views
    public final EditText edtNewContacts;
    public final EditText edtNewFeedback;
    public final ImageView ivTitleBack;
    private final LinearLayout rootLayout;
    public final TextView tvTitleSubmit;
    public final TextView tvTitleText;
    private long dirtyFlags = -1;

    public ActivityNewFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five table entries at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.edtNewContacts = (EditText) bindings[5];
        this.edtNewFeedback = (EditText) bindings[4];
        this.ivTitleBack = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitleSubmit = (TextView) bindings[3];
        this.tvTitleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock and calls requestRebind after leaving it, so the
     * lock is not held while the rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a concurrent invalidateAll or
        // executeBindings is seen consistently. It returns true from construction until the first
        // executeBindings.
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

    public static ActivityNewFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_newfeedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewFeedbackBinding(bindingComponent, view);
    }
}
