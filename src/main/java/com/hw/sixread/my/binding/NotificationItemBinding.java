/*
 * Shows one Notification as a list row, filling its content and creation date into two TextViews.
 * Bit 1 of the dirty flags marks a new Notification and bit 2 a full refresh. setNotice and
 * invalidateAll set these bits and request a rebind. executeBindings clears them and refreshes
 * both texts when either is set. The avatar, user name and divider are looked up by id but get no
 * values here.
 */
package com.hw.sixread.my.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.my.R;
import com.hw.sixread.my.entity.Notification;

public class NotificationItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView icNotiUserimage;
    public final View itemDivider;
    public final TextView tvNotiContent;
    public final TextView tvCreateDate;
    public final TextView tvNotiUsername;
    private final LinearLayout mboundView0;
    private Notification mNotice;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without bound values take slots 3–5, after the root and the two text fields.
        sViewsWithIds.put(R.id.ic_noti_userimage, 3);
        sViewsWithIds.put(R.id.tv_noti_username, 4);
        sViewsWithIds.put(R.id.item_divider, 5);
    }

    /**
     * 全量绑定
     *
     * @param bindingComponent 数据绑定组件
     * @param root             根视图
     */
    public NotificationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Six slots: the root, content and date come from the layout's tags at 0–2, and the
        // id-only views fill 3–5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        icNotiUserimage = (CircleImageView) bindings[3];
        itemDivider = (View) bindings[5];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        tvNotiContent = (TextView) bindings[1];
        tvNotiContent.setTag(null);
        tvCreateDate = (TextView) bindings[2];
        tvCreateDate.setTag(null);
        tvNotiUsername = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending bit 1, but bit 2 also passes the 3L mask, so the
            // texts are still refreshed.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            // 10 is the notice variable id; other ids return false, and a non-Notification value
            // fails the cast.
            case 10:
                setNotice((Notification) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNotice(Notification notice) {
        mNotice = notice;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so a setNotice during binding schedules its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String create_date = null;
        String content = null;
        Notification notice = mNotice;
        // Example: setNotice leaves flags 1 and invalidateAll leaves flags 2. Both 1 & 3 and 2 & 3
        // are nonzero, so either one refreshes both texts.
        if ((dirtyFlags & 3L) != 0) {
            // A null notice leaves both strings null, and setText still runs with them.
            if (notice != null) {
                create_date = notice.getCreate_date();
                content = notice.getContent();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvNotiContent, content);
            android.databinding.adapters.TextViewBindingAdapter.setText(tvCreateDate, create_date);
        }
    }

    public static NotificationItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from the notification item layout.
        if (!"layout/item_notification_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationItemBinding(bindingComponent, view);
    }

}
