/*
 * Binds a PersonalData object both ways to five EditText fields of the edit-profile layout: values
 * flow from the object into the fields, and typing flows back through text watchers into the same
 * object. A long dirty-flag word, guarded by synchronizing on the binding, records what changed:
 * bit 1 for a new PersonalData and bit 2 for a full refresh. Setters and invalidateAll set bits
 * and request a rebind. executeBindings later snapshots and clears the bits, fills the fields, and
 * attaches the watchers on a full refresh. The header, avatar and two gender views are only looked
 * up by id and get no bound values.
 */
package com.hw.sixread.my.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.ui.CircleImageView;
import com.hw.sixread.my.R;
import com.hw.sixread.my.entity.PersonalData;

/**
 * Instances come from the constructor or from bind, and bind rejects a root view whose tag does
 * not name this layout.
 */
public class EditPersonalDataBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to slots 6–9 of the bindings array, after
     * the root (0) and the five edit fields (1–5).
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headBar, 6);
        sViewsWithIds.put(R.id.iv_userimage, 7);
        sViewsWithIds.put(R.id.tv_personaldata_man, 8);
        sViewsWithIds.put(R.id.tv_personaldata_woman, 9);
    }

    public final EditText etAddress;
    public final EditText etBirthday;
    public final EditText etNickName;
    public final EditText etTelphone;
    public final HeadBar headBar;
    public final CircleImageView ivUserImage;
    public final EditText etQq;
    private final LinearLayout mboundView0;
    public final TextView tvPersonaldataMan;
    public final TextView tvPersonaldataWoman;
    /**
     * Edits are written into this object. Replacing it needs no new watchers, because each
     * listener reads this field at the moment the text changes.
     */
    private PersonalData mPersonalData;
    /**
     * Copies the address text into the current PersonalData. While no PersonalData has been set,
     * the edit is dropped and stored nowhere.
     */
    private InverseBindingListener mAddressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etAddressgetText = android.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            PersonalData person = mPersonalData;
            boolean personJavaLangObjectnull;
            if (person != null) {
                personJavaLangObjectnull = true;
            } else {
                personJavaLangObjectnull = false;
            }
            if (personJavaLangObjectnull) {
                person.setAddress(etAddressgetText);
            }
        }
    };
    private InverseBindingListener mBirthdayAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etBirthdaygetText = android.databinding.adapters.TextViewBindingAdapter.getTextString(etBirthday);
            PersonalData person = mPersonalData;
            boolean personJavaLangObjectnull;
            if (person != null) {
                personJavaLangObjectnull = true;
            } else {
                personJavaLangObjectnull = false;
            }
            if (personJavaLangObjectnull) {
                person.setBirthday(etBirthdaygetText);
            }
        }
    };
    private InverseBindingListener mNickNameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etNickNamegetText = android.databinding.adapters.TextViewBindingAdapter.getTextString(etNickName);
            PersonalData person = mPersonalData;
            boolean personJavaLangObjectnull;
            if (person != null) {
                personJavaLangObjectnull = true;
            } else {
                personJavaLangObjectnull = false;
            }
            if (personJavaLangObjectnull) {
                person.setNick_name(etNickNamegetText);
            }
        }
    };
    private InverseBindingListener mTelphoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etTelphonegetText = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTelphone);
            PersonalData person = mPersonalData;
            boolean personJavaLangObjectnull;
            if (person != null) {
                personJavaLangObjectnull = true;
            } else {
                personJavaLangObjectnull = false;
            }
            if (personJavaLangObjectnull) {
                person.setTelphone(etTelphonegetText);
            }
        }
    };
    private InverseBindingListener mQqAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etQqgetText = android.databinding.adapters.TextViewBindingAdapter.getTextString(etQq);
            PersonalData person = mPersonalData;
            boolean personJavaLangObjectnull;
            if (person != null) {
                personJavaLangObjectnull = true;
            } else {
                personJavaLangObjectnull = false;
            }
            if (personJavaLangObjectnull) {
                person.setQq(etQqgetText);
            }
        }
    };
    /**
     * Bit 1 marks a changed PersonalData and bit 2 a full refresh; zero means nothing is pending.
     */
    private long mDirtyFlags;

    /**
     * 全量绑定
     *
     * @param bindingComponent 数据绑定组件
     * @param root             根视图
     */
    public EditPersonalDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The zero passed to the base constructor means no observable fields are tracked. Changing
        // values inside PersonalData therefore does not refresh the fields; only setPersonalData
        // or invalidateAll does.
        super(bindingComponent, root, 0);
        // Every bit is set only briefly, because invalidateAll at the end of the constructor
        // replaces the word with the full-refresh bit alone.
        mDirtyFlags = -1L;
        // Ten slots: the layout's tagged views fill 0–5 and sViewsWithIds fills 6–9, matching the
        // casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        etAddress = (EditText) bindings[3];
        etAddress.setTag(null);
        etBirthday = (EditText) bindings[2];
        etBirthday.setTag(null);
        etNickName = (EditText) bindings[1];
        etNickName.setTag(null);
        etTelphone = (EditText) bindings[5];
        etTelphone.setTag(null);
        etQq = (EditText) bindings[4];
        etQq.setTag(null);
        headBar = (HeadBar) bindings[6];
        ivUserImage = (CircleImageView) bindings[7];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        tvPersonaldataMan = (TextView) bindings[8];
        tvPersonaldataWoman = (TextView) bindings[9];
        setRootTag(root);
        // Schedules the first pass, which both fills the fields and attaches the watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped. That is harmless, because
            // bit 2 alone also passes the 3L mask that refreshes the texts.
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

            // 13 is the variable id for PersonalData; any other id returns false. A value of
            // another type fails the cast with ClassCastException.
            case 13:
                setPersonalData((PersonalData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPersonalData(PersonalData personalData) {
        mPersonalData = personalData;
        synchronized (this) {
            // ORs so that a pending full refresh (bit 2) is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter running during this pass sets
        // fresh bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String personJavaLangObjectnullPersonalDataAddress = null;
        String personJavaLangObjectnullPersonalDataQq = null;
        PersonalData personalData = mPersonalData;
        String personJavaLangObjectnullPersonalDataBirthday = null;
        String personJavaLangObjectnullPersonalDataTelphone = null;
        String personJavaLangObjectnullPersonalDataNick_name = null;
        // Example: after setPersonalData alone the flags are 1, so 1 & 3 refreshes the texts,
        // while 1 & 2 is zero and the watchers are not reattached. After invalidateAll the flags
        // are 2, and both blocks run.
        if ((dirtyFlags & 3L) != 0) {
            // With no PersonalData the five strings stay null and are still passed to setText
            // below, so the fields are set from null rather than kept as they were.
            if (personalData != null) {
                personJavaLangObjectnullPersonalDataAddress = personalData.getAddress();
                personJavaLangObjectnullPersonalDataQq = personalData.getQq();
                personJavaLangObjectnullPersonalDataBirthday = personalData.getBirthday();
                personJavaLangObjectnullPersonalDataTelphone = personalData.getTelphone();
                personJavaLangObjectnullPersonalDataNick_name = personalData.getNick_name();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            // On the first pass the texts are set before any watcher is attached, so filling the
            // fields does not write back into PersonalData.
            android.databinding.adapters.TextViewBindingAdapter.setText(etAddress, personJavaLangObjectnullPersonalDataAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(etBirthday, personJavaLangObjectnullPersonalDataBirthday);
            android.databinding.adapters.TextViewBindingAdapter.setText(etNickName, personJavaLangObjectnullPersonalDataNick_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(etTelphone, personJavaLangObjectnullPersonalDataTelphone);
            android.databinding.adapters.TextViewBindingAdapter.setText(etQq, personJavaLangObjectnullPersonalDataQq);
        }
        // Watchers are attached only on a full refresh; setting a new PersonalData keeps the
        // existing ones.
        if ((dirtyFlags & 2) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etAddress, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mAddressAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etBirthday, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mBirthdayAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etNickName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mNickNameAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etTelphone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mTelphoneAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etQq, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mQqAttrChanged);
        }
    }

    public static EditPersonalDataBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from any other layout throws
        // instead of being cast into the wrong views.
        if (!"layout/activity_new_edit_personal_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditPersonalDataBinding(bindingComponent, view);
    }

}
