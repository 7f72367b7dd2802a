/*
 * Inflates the subclass's layout through data binding in onCreateView and keeps the binding for
 * subclasses. Once the activity exists, it calls initViews and then initListeners, so listeners
 * can rely on views that are already set up.
 */
package com.hw.sixread.comment.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BindingFragment<T extends ViewDataBinding> extends Fragment {

    protected T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
    }

    protected void initViews() {

    }

    protected abstract void initListeners();

    protected abstract int getLayoutId();
}
