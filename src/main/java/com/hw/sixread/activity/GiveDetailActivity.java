/*
 * Lists give records for one book as a paged, pull-to-refresh list built on
 * BaseRecyclerViewActivity; the book id arrives in the "bookid" Intent extra. Pull-to-refresh
 * resets page to 1 and requests with id -4. Reaching the end of the list moves to the next page
 * and requests with id -3. Both go through requestPage to getSubscribeDetails, and tapping a row
 * opens a book detail page.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.adapter.GiveDetailAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.widgets.recyclerview.RefreshRecyclerView;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.GiveDetailInfo;
import com.hw.sixread.lib.UserSession;

public class GiveDetailActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<GiveDetailInfo>>
        implements ViewEventListener {
    Context context;
    HeadBar headBar;

    @Override
    protected void initLayout() {
        context = this;
        setContentView(R.layout.recycler_refresh2);
        // Read here, before initData attaches the paging listeners, so every request carries it.
        // It is null when the extra is missing.
        bookId = getIntent().getStringExtra("bookid");
        headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.giverecord_text));
    }

    @Override
    protected void initData() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.loSwipeRefresh);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                requestPage(-4, false);
            }
        });

        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is bumped before the request; the base class steps it back if the request
                // fails.
                page++;
                requestPage(-3, false);
            }
        });
        // The base initData runs last, after recyclerView and swipeRefresh hold their views and
        // both listeners are attached.
        super.initData();
    }

    private String bookId;

    @Override
    public void requestPage(int requestId, boolean isMore) {
        // Sends the page field as the refresh or load-more listener left it, along with the fixed
        // "2" and "1" arguments.
        request(requestId, ((ApiService) api).getSubscribeDetails(UserSession.getUserId(), UserSession.getSignToken(),
                "2", bookId, String.valueOf(page), "1"));
    }

    protected GiveDetailAdapter adapter;

    @Override
    public BaseAdapter2 createAdapter() {
        // The adapter is built over dataList and reports row taps back to this activity through
        // onViewEvent.
        adapter = new GiveDetailAdapter(context, dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View view, Object data) {
        openBookDetail(view, (GiveDetailInfo) data);
    }

    /**
     * The tapped row's data is not read. Every row opens BookDetailActivity for this activity's
     * own bookId.
     */
    public void openBookDetail(View view, GiveDetailInfo data) {
        BookDetailActivity.start(context, bookId);
    }
}
