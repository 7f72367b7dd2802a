/*
 * Binds a profile-completion form and exposes its views to callers: a head bar, a round user
 * image, two gender labels, nickname and password fields, a password check box, and a check box
 * with its label. It holds no data variables, and no view is written here, so all reading and
 * filling of the form is left to whoever holds these fields. mapBindings fills a ten-slot array,
 * and the constructor casts each slot to its field and then marks the binding dirty. The single
 * dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package com.hw.sixread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.ui.CleanEditText;

public class CompleteDataBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox passwordCheckBox;
    public final CheckBox reliefCheckBox;
    public final EditText nicknameEdit;
    public final CleanEditText passwordEdit;
    public final HeadBar headBar;
    public final CircleImageView userImage;
    public final TextView manText;
    public final TextView reliefText;
    public final TextView womanText;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root and slots 1 to 9 follow the order below; the constructor's casts use
        // the same numbers, so renumbering an entry means changing its cast too.
        sViewsWithIds.put(R.id.headbar, 1);
        sViewsWithIds.put(R.id.iv_userimage, 2);
        sViewsWithIds.put(R.id.tv_completedata_man, 3);
        sViewsWithIds.put(R.id.tv_completedata_woman, 4);
        sViewsWithIds.put(R.id.ed_completedata_nickname, 5);
        sViewsWithIds.put(R.id.ed_completedata_password, 6);
        sViewsWithIds.put(R.id.ch_completedata_password, 7);
        sViewsWithIds.put(R.id.ck_completedata_relief, 8);
        sViewsWithIds.put(R.id.tv_completedata_relief, 9);
    }

    public CompleteDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the root plus the nine ids above; it must be at least one more than the highest
        // slot number used, here 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.passwordCheckBox = (CheckBox) bindings[7];
        this.reliefCheckBox = (CheckBox) bindings[8];
        this.nicknameEdit = (EditText) bindings[5];
        // Slot 6 is cast to CleanEditText, so the view at ed_completedata_password must be of that
        // type or construction fails with a ClassCastException.
        this.passwordEdit = (CleanEditText) bindings[6];
        this.headBar = (HeadBar) bindings[1];
        this.userImage = (CircleImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.manText = (TextView) bindings[3];
        this.reliefText = (TextView) bindings[9];
        this.womanText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind; with no variables, that rebind only clears
     * the bit again.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flag under the same lock that hasPendingBindings uses, so the two
        // never see a half-done update.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CompleteDataBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the tag of activity_completedata is accepted; any other view throws, and the
        // message includes the tag it found.
        if ("layout/activity_completedata_0".equals(view.getTag())) {
            return new CompleteDataBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
