/*
 * Paged list screen built on ApiFragment. The first visible load requests page 1 with the loading
 * dialog, pull-to-refresh goes back to page 1, and scrolling to the end asks for the next page,
 * each through requestPage supplied by the subclass. Every response passes through handleData,
 * which uses the request flag to choose whether to fill, replace or extend dataList, and whether
 * to turn load-more on or off. dataList is cleared and refilled in place rather than replaced, and
 * the recycler view is then told to redraw.
 */
package com.hw.sixread.comment.fragment;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.IApiRequest;
import com.hw.sixread.comment.listener.ListCallback;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;

import galroren.rocoosample.dodola.com.comment.R;

public abstract class ListFragment<I, D extends BaseListEntity, V extends ViewDataBinding>
        extends ApiFragment<I, D, V>  implements ListCallback {


    protected RefreshRecyclerView recyclerView;

    protected SwipeRefreshLayout refreshLayout;

    protected ArrayList dataList;

    /**
     * Number of the last page requested; pages start at 1.
     */
    protected int page = 1;

    /**
     * Keeps the default load to a single run, even though loadData is called on activity creation
     * and again on each visibility change.
     */
    protected boolean loaded = false;

    @Override
    public void onApiSuccess(int flag, D data) {
        handleData(flag, data);
    }

    @Override
    protected void initViews() {
        recyclerView = (RefreshRecyclerView) getView().findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.loSwipeRefresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        dataList = new ArrayList();

    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 without the loading dialog, and handleData
                // then replaces the contents of dataList.
                page = 1;
                requestPage(IApiRequest.HTTP_REQUEST_REFRESH, false);
            }
        });

        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is incremented before the request, so requestPage reads the new
                // value; for example, from page 1 the first load-more asks for page 2.
                page ++;
                requestPage(IApiRequest.HTTP_REQUEST_LOAD_MORE, false);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only the first call made while the fragment is visible sends a request; later calls,
        // such as on returning to the fragment, do nothing.
        if (getUserVisibleHint() && !loaded) {
            requestPage(IApiRequest.HTTP_REQUEST_DEFAULT, true);
            loaded = true;
        }
    }

    @Override
    public void onApiFailure(int flag, int code, String errorMsg) {
        super.onApiFailure(flag, code, errorMsg);
        // A failed load-more asks for the same page next time.
        if (flag == IApiRequest.HTTP_REQUEST_LOAD_MORE) page--;
        refreshLayout.setRefreshing(false);
    }

    // A full page holds 10 items; a shorter page means there is nothing more to load
    public void handleData(int flag, D data) {
        switch (flag) {
            case IApiRequest.HTTP_REQUEST_DEFAULT:
                if (data != null && data.getData().size() > 0 ) {
                    dataList.addAll(data.getData());
                    recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                    // Load-more turns on only when this first page filled exactly 10 items; for
                    // example, 7 items leave it off. The footer is set before the adapter is
                    // created.
                    if (dataList.size() == 10) {
                        recyclerView.setLoadMoreEnable(true);
                        recyclerView.setFooterResource(getFooterResource());
                    }
                    recyclerView.setAdapter(createAdapter());
                } else {
                    onDataEmpty();
                }
                break;

            case IApiRequest.HTTP_REQUEST_REFRESH:
                if (data != null && data.getData().size() > 0 ) {
                    // A full refresh page of 10 items turns load-more on; a shorter page leaves
                    // its current state unchanged.
                    if (data.getData().size() == 10) {
                        recyclerView.setLoadMoreEnable(true);
                        recyclerView.setFooterResource(getFooterResource());
                    }
                    // The list is cleared and refilled in place, so an adapter holding dataList
                    // sees the new items once notifyDataChanged runs.
                    dataList.clear();
                    dataList.addAll(data.getData());
                } else {
                    dataList.clear();
                }
                recyclerView.notifyDataChanged();
                refreshLayout.setRefreshing(false);
                break;

            case IApiRequest.HTTP_REQUEST_LOAD_MORE:
                dataList.addAll(data.getData());
                recyclerView.notifyDataChanged();
                // Any page size other than 10 ends paging. For example, a page of 4 items disables
                // load-more and removes the footer by passing -1.
                if (data.getData().size() != 10) {
                    recyclerView.setLoadMoreEnable(false);
                    recyclerView.setFooterResource(-1);
                }
                break;
        }
    }

    public int getFooterResource() {
        return R.layout.recycler_load_more_layout;
    }

    public RecyclerView.LayoutManager  createLayoutManager(Context ctx) {

        return new LinearLayoutManager(ctx);
    }

    public void onDataEmpty () {
    }
}
