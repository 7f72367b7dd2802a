/*
 * Holds a StatusLayoutManager's status views in one frame and switches which one is visible.
 * setStatusLayoutManager must run first: it stores the manager and adds the layouts given by
 * resource id and the manager's ViewStubs as children. Views are kept in a SparseArray under
 * integer keys. showErrorView inflates its stub on first use and wires the stub's retry button to
 * the manager's RetryListener. It then shows that view, hides the other stored ones, and reports
 * each change to the manager's StatusViewListener.
 */
package com.hw.sixread.comment.statuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RootFrameLayout extends FrameLayout {

    private StatusLayoutManager layoutManager;
    /**
     * Views by key: keys 1 and 2 are filled at once by addStatusViews, and keys 3 to 5 are filled
     * on demand from stubs by ensureStatusView. Stubs themselves are never stored here, so
     * showStatusView only toggles views that have already been inflated.
     */
    private SparseArray<View> statusViews;

    public RootFrameLayout(Context context) {
        super(context);
        statusViews = new SparseArray<>();
    }

    public RootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusViews = new SparseArray<>();
    }

    public RootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusViews = new SparseArray<>();
    }

    public void setStatusLayoutManager(StatusLayoutManager statusLayoutManager) {
        this.layoutManager = statusLayoutManager;
        // Children are added right here, and every show method reads layoutManager, so this must
        // be called before any of them.
        addStatusViews();
    }

    /**
     * A zero layout id or a null stub means that state is not configured, and it is skipped. The
     * empty layout is added before the loading layout, so while both are visible the loading view
     * is drawn over it. Stubs are added as children because ViewStub.inflate needs a parent to
     * replace itself in. A ViewStub starts out GONE, so it takes no space until it is inflated.
     */
    public void addStatusViews() {
        if (layoutManager.emptyLayoutId != 0) {
            inflateStatusView(layoutManager.emptyLayoutId, 2);
        }
        if (layoutManager.loadingLayoutId != 0) {
            inflateStatusView(layoutManager.loadingLayoutId, 1);
        }
        if (layoutManager.noDataStub != null) {
            addView(layoutManager.noDataStub);
        }
        if (layoutManager.loadingStub != null) {
            addView(layoutManager.loadingStub);
        }
        if (layoutManager.networkErrorStub != null) {
            addView(layoutManager.networkErrorStub);
        }
    }

    public void inflateStatusView(int layoutResId, int id) {
        // With a null root the XML root's layout params are ignored, and addView gives the view
        // the frame's default params instead.
        View resView = LayoutInflater.from(layoutManager.context).inflate(layoutResId, null);
        statusViews.put(id, resView);
        addView(resView);
    }

    public void showErrorView() {
        // Key 5 is the key that ensureStatusView backs with the no-data stub. If that stub was
        // never set, nothing changes.
        if (ensureStatusView(5)) {
            showStatusView(5);
        }
    }

    /**
     * Walks every stored view. The matching key is made visible and onShow fires every time, even
     * if the view was already visible. Each other view is set GONE, and onHide fires only if it
     * was not GONE already. Example: after addStatusViews, keys 1 and 2 are visible, so the first
     * showErrorView gives two onHide calls and one onShow for key 5.
     */
    private void showStatusView(int id) {
        for (int i = 0; i < statusViews.size(); i++) {
            int key = statusViews.keyAt(i);
            View valueView = statusViews.valueAt(i);
            if (key == id) {
                valueView.setVisibility(View.VISIBLE);
                if (layoutManager.listener != null) {
                    layoutManager.listener.onShow(valueView, key);
                }
            } else {
                if (valueView.getVisibility() != GONE) {
                    valueView.setVisibility(View.GONE);
                    if (layoutManager.listener != null) {
                        layoutManager.listener.onHide(valueView, key);
                    }
                }
            }
        }
    }

    // Inflates the stub for the given status id on first use; returns false if no stub is set.
    private boolean ensureStatusView(int id) {
        boolean isShow = true;
        // Inflates only once: after inflate a ViewStub has left its parent, so inflating it again
        // would throw, and the stored view is reused instead. Keys other than 3, 4 and 5 fall
        // through with isShow still true.
        if (statusViews.get(id) == null) {
            switch (id) {
                case 3:
                    if (layoutManager.loadingStub != null) {
                        View view = layoutManager.loadingStub.inflate();
                        bindRetryButton(view, layoutManager.loadingRetryId);
                        statusViews.put(id, view);
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    break;
                case 4:
                    if (layoutManager.networkErrorStub != null) {
                        View view = layoutManager.networkErrorStub.inflate();
                        bindRetryButton(view, layoutManager.networkErrorRetryId);
                        statusViews.put(id, view);
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    break;
                case 5:
                    if (layoutManager.noDataStub != null) {
                        View view = layoutManager.noDataStub.inflate();
                        bindRetryButton(view, layoutManager.noDataRetryId);
                        statusViews.put(id, view);
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return isShow;
    }

    public void bindRetryButton(View view, final int id) {
        // A non-zero global retryId takes precedence over the per-stub id passed in. If no view
        // has the chosen id, or no RetryListener was given, no click handler is set.
        View retryView = view.findViewById(layoutManager.retryId != 0 ? layoutManager.retryId : id);
        if (retryView != null && layoutManager.retryListener != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutManager.retryListener.onRetry();
                }
            });
        }
    }
}
