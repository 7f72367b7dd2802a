package com.hw.sixread.comment.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hw.sixread.comment.listener.ListCallback;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;

import galroren.rocoosample.dodola.com.comment.R;

/**
 * List screen base that pages data into a RefreshRecyclerView with pull-to-refresh. The flag
 * passed to requestPage says which kind of request it was: -1 is the first load from initData, -4
 * is pull-to-refresh and -3 is load-more. onApiSuccess routes the reply to handleData under the
 * same flag. Pages hold 10 items, so a full page turns load-more on and a short page marks the
 * end. The page field is shared with requestPage and is rolled back when a load-more request
 * fails.
 */
public abstract class BaseRecyclerViewActivity<I, D extends BaseListEntity> extends BaseNetActivity implements ListCallback {
    /**
     * 1-based page number; refresh resets it to 1 and load-more increments it before the request.
     */
    protected int page = 1;
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recyclerView;
    /**
     * A single list instance for the activity's lifetime, filled and cleared in place; refresh and
     * load-more only notify the view and do not rebuild the adapter.
     */
    protected ArrayList dataList;

    @Override
    public void onApiSuccess(int flag, Object data) {
        // Unchecked cast of the reply to the list entity type D.
        handleData(flag, (D) data);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList();
        // The first load shows the progress dialog; refresh and load-more below pass false and
        // rely on the swipe spinner or the footer instead.
        requestPage(-1, true);
    }

    @Override
    protected void initView() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.loSwipeRefresh);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; load more advances page before the request, and
                // onApiFailure steps it back when that request fails.
                page = 1;
                requestPage(-4, false);
            }
        });
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestPage(-3, false);
            }
        });
    }

    @Override
    public void onApiFailure(int flag, int errorCode, String what) {
        super.onApiFailure(flag, errorCode, what);
        if (flag == -3) page--;
        // The spinner is stopped on every failure, whatever the flag.
        swipeRefresh.setRefreshing(false);
    }

    public void handleData(int flag, D data) {
        switch (flag) {
            // 首次加载
            case -1:
                // The layout manager is installed only on the first load, before the adapter.
                recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                if (data != null && data.getData().size() > 0) {
                    dataList.addAll(data.getData());
                    /*
                    每页的条数
                     */
                    if (dataList.size() == 10) {
                        recyclerView.setLoadMoreEnable(true);
                        recyclerView.setFooterResource(getFooterLayout());
                    }
                } else {
                    onEmpty();
                }
                // The adapter is set even when the list is empty, after onEmpty has run.
                recyclerView.setAdapter(createAdapter());
                break;
            // 下拉刷新
            case -4:
                if (data != null && data.getData().size() > 0) {
                    // Load-more is re-enabled after a refresh only when the new first page is
                    // full.
                    if (data.getData().size() == 10) {
                        recyclerView.setLoadMoreEnable(true);
                        recyclerView.setFooterResource(getFooterLayout());
                    }
                    dataList.clear();
                    dataList.addAll(data.getData());
                } else {
                    dataList.clear();
                }
                recyclerView.notifyDataChanged();
                swipeRefresh.setRefreshing(false);
                break;
            // 加载更多
            case -3:
                // A null result adds nothing and is taken as the last page.
                if (data != null && data.getData() != null) {
                    dataList.addAll(data.getData());
                }
                recyclerView.notifyDataChanged();
                // For example, page 3 returning 4 items ends paging: load-more is turned off and
                // the footer is removed with -1.
                if (data == null || data.getData() == null || data.getData().size() != 10) {
                    recyclerView.setLoadMoreEnable(false);
                    recyclerView.setFooterResource(-1);
                }
                break;
        }
    }

    /**
     * Subclasses can override this footer layout, the layout manager and onEmpty.
     */
    public int getFooterLayout() {
        return R.layout.recycler_load_more_layout;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context ctx) {
        return new LinearLayoutManager(ctx);
    }

    public void onEmpty() {
    }

}
