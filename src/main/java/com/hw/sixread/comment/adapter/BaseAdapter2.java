/*
 * RecyclerView adapter base that uses data binding and a single item layout. onCreateViewHolder
 * inflates getLayoutId() into a binding held by BindingViewHolder. onBindViewHolder then sets the
 * item variable, runs the bindItem hook, sets the optional event listener variable, and flushes
 * the bindings. Subclasses choose the binding variables by overriding getBindingVariable and
 * getEventVariable; both default to Integer.MIN_VALUE.
 */
package com.hw.sixread.comment.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hw.sixread.comment.listener.ViewEventListener;

import java.util.List;

/**
 * 使用databinding的Adapter封装
 */

public abstract class BaseAdapter2<D> extends RecyclerView.Adapter {

    private List<D> datas;
    private ViewEventListener eventListener;

    public BaseAdapter2(List<D> datas) {
        this.datas = datas;
    }

    /**
     * The context argument is ignored; only the list is kept.
     */
    public BaseAdapter2(Context context, List<D> datas) {
        this.datas = datas;
    }

    public D getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested for it.
        return datas == null ? 0 : datas.size();
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {

        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutId(),
                parent,
                false);
        BindingViewHolder vh = new BindingViewHolder(binding.getRoot());
        vh.setBinding(binding);
        return vh;
    }

    public abstract int getLayoutId();

    public void bindHolder(BindingViewHolder holder, int position) {
        D data = getItem(position);
        ViewDataBinding binding = holder.getBinding();
        // This test compares the layout id, not the binding variable, to Integer.MIN_VALUE.
        if (getLayoutId() != Integer.MIN_VALUE) {
            binding.setVariable(getBindingVariable(), data);
        }
        bindItem(binding, data);
        // The listener is set only after setEventListener has been called and getEventVariable has
        // been overridden.
        if (eventListener != null && getEventVariable() != Integer.MIN_VALUE) {
            holder.getBinding().setVariable(getEventVariable(), eventListener);
        }
        // Applies the variables during this bind, so a recycled view does not show the old item
        // until the next frame.
        binding.executePendingBindings();
    }

    /**
     * Integer.MIN_VALUE is the value meaning "not overridden".
     */
    protected int getBindingVariable() {
        return Integer.MIN_VALUE;
    }

    protected int getEventVariable() {
        return Integer.MIN_VALUE;
    }

    /**
     * Runs after the item variable has been set and before the bindings are executed.
     */
    protected void bindItem(ViewDataBinding binding, D data) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a BindingViewHolder.
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    static public class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * A listener set here reaches only rows bound after the call.
     */
    public void setEventListener(ViewEventListener event) {
        this.eventListener = event;
    }

}
