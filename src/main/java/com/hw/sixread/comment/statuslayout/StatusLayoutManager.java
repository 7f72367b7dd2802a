/*
 * Collects status-view settings through its Builder and owns the RootFrameLayout that displays
 * them. The constructor copies each builder value into a final field. It then creates the frame,
 * sized to match its parent, and hands itself to it. That immediately inflates the fixed layouts
 * and attaches the stubs. getRootView exposes the frame, and showErrorView delegates to it.
 */
package com.hw.sixread.comment.statuslayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StatusLayoutManager {

    /**
     * These fields are package-private and RootFrameLayout reads them directly. A zero id or a
     * null stub means that state is not configured.
     */
    final Context context;
    final RootFrameLayout rootView;

    final int loadingLayoutId;
    final ViewStub networkErrorStub;
    final ViewStub noDataStub;
    final ViewStub loadingStub;
    final int loadingRetryId;
    final int emptyLayoutId;
    final int networkErrorRetryId;
    final int noDataRetryId;
    final StatusViewListener listener;
    final int retryId;
    final RetryListener retryListener;

    public StatusLayoutManager(Builder builder) {
        this.context = builder.context;

        this.loadingLayoutId = builder.loadingLayoutId;
        this.networkErrorStub = builder.networkErrorStub;
        this.networkErrorRetryId = builder.networkErrorRetryId;
        this.noDataStub = builder.noDataStub;
        this.noDataRetryId = builder.noDataRetryId;
        this.loadingStub = builder.loadingStub;
        this.loadingRetryId = builder.loadingRetryId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.listener = builder.listener;
        this.retryId = builder.retryId;
        this.retryListener = builder.retryListener;

        //先创建一个根布局
        rootView = new RootFrameLayout(context);
        //设置根布局的宽高
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must come last: the frame reads the manager's fields immediately, so every field above
        // has to be assigned before this call.
        rootView.setStatusLayoutManager(this);
    }

    public void showErrorView() {
        rootView.showErrorView();
    }

    public View getRootView() {
        return rootView;
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Values left unset stay 0 or null, which RootFrameLayout treats as not configured. Each
     * setter returns the builder for chaining.
     */
    public static final class Builder {
        private Context context;
        private int emptyLayoutId;
        private int loadingLayoutId;
        private ViewStub networkErrorStub;
        private ViewStub noDataStub;
        private ViewStub loadingStub;
        private int noDataRetryId;
        private int loadingRetryId;
        private int networkErrorRetryId;
        private StatusViewListener listener;
        private int retryId;
        private RetryListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setNetworkErrorLayout(int networkErrorLayoutId) {
            // Only creates the stub. It is attached to the frame when the manager is built and
            // inflated on first show. Calling this again replaces the earlier stub.
            networkErrorStub = new ViewStub(context);
            networkErrorStub.setLayoutResource(networkErrorLayoutId);
            return this;
        }

        /**
         * Backs key 5, which is the view that showErrorView displays.
         */
        public Builder setNoDataLayout(int noDataLayoutId) {
            noDataStub = new ViewStub(context);
            noDataStub.setLayoutResource(noDataLayoutId);
            return this;
        }

        /**
         * Id of the retry button inside the network error view; it is used only while the global
         * retryId is zero.
         */
        public Builder setNetworkErrorRetryId(int networkErrorRetryId) {
            this.networkErrorRetryId = networkErrorRetryId;
            return this;
        }

        /**
         * Without a listener, the retry buttons get no click handler.
         */
        public Builder setRetryListener(RetryListener onRetryListener) {
            this.retryListener = onRetryListener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
