/*
 * Shows a paged list of reward records for one book under a fixed header row. The base recycler
 * activity drives the loading and calls requestPage; replies come back through onApiSuccess into
 * handleData. The book id comes from the launching intent.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.adapter.BookRewardAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.BookRewardInfo;
import com.hw.sixread.lib.UserSession;

public class BookRewardDetailActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<BookRewardInfo>> {

    Context context = this;

    private String bookId;
    BookRewardAdapter rewardAdapter;

    HeadBar headBar;

    @Override
    public void onApiSuccess(int tag, Object data) {
        handleData(tag, (BaseListEntity) data);
    }

    /**
     * The id travels under the "bookid" extra, which initLayout reads back.
     */
    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, BookRewardDetailActivity.class);
        starter.putExtra("bookid", bookId);
        context.startActivity(starter);
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {
        // The page number comes from the base class's page field, so each call fetches whichever
        // page that field holds at the time.
        request(tag, ((ApiService) api).getMoreBookReward(UserSession.getUserId(), UserSession.getSignToken(), bookId, String.valueOf(page),"1"), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        rewardAdapter = new BookRewardAdapter(context, dataList);
        return rewardAdapter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_refresh2);
        // bookId is read here so that requestPage can send it.
        bookId = getIntent().getStringExtra("bookid");
    }

    @Override
    protected void initView() {
        super.initView();
        // getApiClass runs after super.initView() and uses recyclerView to attach the header.
        getApiClass();
    }

    @Override
    public void handleData(int tag, BaseListEntity listEntity) {
        super.handleData(tag, listEntity);
        switch (tag) {
            case -1:
            // Tags -1 and -4 keep dataList, the adapter's list: the base class has already put the
            // rows just received in it.
            case -4:
                break;
        }
    }

    protected void getApiClass() {
        headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setTitle(getString(R.string.reward_detail));
        // Inflated with no parent, so the layout params on the header's root in the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.list_bookreward_header, null);
        recyclerView.setHeaderView(view);
    }
}
