/*
 * Lists BookRewardCheck entries for one book through the base recycler activity. Its head bar's
 * right action opens the reward-record list for the same book. Requests go out through requestPage
 * and come back through onApiSuccess to handleData, and item clicks arrive through onViewEvent.
 * When the base class reports no data, a status layout is built once and added to the content
 * area, with a retry that reloads the list.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.adapter.BookRewardCheckAdapter;
import com.hw.sixread.bookstore.api.IBookstoreApi;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.statuslayout.RetryListener;
import com.hw.sixread.comment.statuslayout.StatusLayoutManager;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.BookRewardCheck;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.databinding.ActivityRecyclerviewBinding;

/**
 * 查看打赏
 */
public class CheckBookRewardActivity extends BaseRecyclerViewActivity<IBookstoreApi, BaseListEntity<BookRewardCheck>> implements ViewEventListener, HeadBar.HeadBarListener {
    ActivityRecyclerviewBinding binding;

    private String bookId;
    private StatusLayoutManager statusLayout;

    @Override
    public void onApiSuccess(int tag, Object data) {
        handleData(tag, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View v, Object data) {
        onRewardItemClick(v, (BookRewardCheck) data);
    }

    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, CheckBookRewardActivity.class);
        starter.putExtra("bookid", bookId);
        context.startActivity(starter);
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recyclerview);
        // getExtras() is non-null when the screen is launched through start(), which always adds
        // "bookid".
        bookId = getIntent().getExtras().getString("bookid");
        binding.headBar.setHeadBarListener(this);
        binding.headBar.setTitle("查看打赏");
        binding.headBar.setRightText("打赏记录");
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {
        // No page number is sent and isLoading is not passed on, so every tag requests the same
        // full list.
        request(tag, ((IBookstoreApi) api).getBookRewardCheck(UserSession.getUserId(), UserSession.getSignToken(), bookId));
    }

    @Override
    public BaseAdapter2 createAdapter() {
        BookRewardCheckAdapter adapter = new BookRewardCheckAdapter(this, dataList);
        // Registers this activity so item clicks reach onViewEvent, which casts the data to
        // BookRewardCheck.
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    public void handleData(int tag, BaseListEntity data) {
        super.handleData(tag, data);
    }

    public void onRewardItemClick(View v, BookRewardCheck data) {

    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Opens the paged reward-record screen for the same book id.
        BookRewardDetailActivity.start(this, bookId);
    }

    @Override
    public void onEmpty() {
        initStatusLayout();
        statusLayout.showErrorView();
    }


    private void initStatusLayout() {
        // Built only once; the null check stops repeated empty results from adding a second status
        // view.
        if (statusLayout == null) {
            statusLayout = StatusLayoutManager.createBuilder(CheckBookRewardActivity.this)
                    .setNoDataLayout(R.layout.vw_empty)
                    .setNetworkErrorLayout(R.layout.vw_error)
                    .setNetworkErrorRetryId(R.id.Neterror)
                    .setRetryListener(new RetryListener() {
                        @Override
                        public void onRetry() {
                            // Retry reloads with tag -1 and the loading indicator on.
                            requestPage(-1, true);
                        }
                    })
                    .build();
            // Inserted at child index 1 of the content layout, so it sits after the first child;
            // contentLayout must already hold at least one child.
            binding.contentLayout.addView(statusLayout.getRootView(), 1);
        }
    }

}
