/*
 * Shows the subscription detail rows of one book, whose id comes from intent extra "bookid", in a
 * paged list. The base class calls requestPage for each page and createAdapter for the adapter
 * over dataList. Tapping any row opens that book's detail page, whichever row it was.
 */
package com.hw.sixread.activity;

import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.adapter.OrderDetailAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.GiveDetailInfo;
import com.hw.sixread.lib.UserSession;

/**
 * Paged list of the chapter orders of one book (subscribe details, type "1"), with
 * pull-to-refresh and load-more; reached by action sixread_order_detail with extra "bookid".
 */
public class OrderDetailActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<GiveDetailInfo>>
        implements ViewEventListener {
    private String bookId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_refresh2);
        bookId = getIntent().getStringExtra("bookid");
        HeadBar headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.orderrecord_text));
    }

    @Override
    public void requestPage(int requestId, boolean isMore) {
        // page is a field kept by the base class and sent as a string. The book id travels with
        // the session's user id and sign token, and isMore is handed back to the base request
        // unchanged.
        request(requestId, ((ApiService) api).getSubscribeDetails(UserSession.getUserId(), UserSession.getSignToken(),
                "1", bookId, String.valueOf(page), "1"), isMore);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        OrderDetailAdapter adapter = new OrderDetailAdapter(this, dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View view, Object data) {
        // Every event from the adapter is treated as a row click. data is cast to GiveDetailInfo,
        // but onOrderItemClick uses only the activity's bookId.
        onOrderItemClick(view, (GiveDetailInfo) data);
    }

    public void onOrderItemClick(View view, GiveDetailInfo data) {
        BookDetailActivity.start(this, bookId);
    }
}
