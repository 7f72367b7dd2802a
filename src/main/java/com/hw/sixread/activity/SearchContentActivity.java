/*
 * Runs a book keyword search and lists the results, and falls back to a "guess you like" list when
 * the search fails. The first keyword comes from the "searchcontent" extra; the user can edit it
 * and search again with Enter or the search icon. Two lists share the screen: the base class's
 * recyclerView for results and guessBookList for suggestions. handleData and onApiFailure pick
 * which one is visible by request tag: -1 and -4 are searches, and -9 is the suggestion load.
 * emptyHeaderShown makes the suggestions load at most once per activity instance.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hw.sixread.R;
import com.hw.sixread.adapter.GuessBookAdapter;
import com.hw.sixread.adapter.HeaderListAdapter;
import com.hw.sixread.adapter.SearchContentAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.ui.CleanEditText;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 类说明：内容搜索页面
 */
public class SearchContentActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<CommonBookInfo>> implements View.OnClickListener, ViewEventListener {

    private HeadBar headBar;
    private CleanEditText searchEdit;
    private ImageView searchIcon;
    private RecyclerView guessBookList;

    private SearchContentAdapter contentAdapter;
    private GuessBookAdapter guessBookAdapter;

    /**
     * Read by both requestPage and searchBooks, so a keyword the user submits again also applies
     * to later page reloads.
     */
    private String searchKeyword;
    private LinkedList<CommonBookInfo> guessBooks;
    /**
     * Becomes true after the first failed search requests suggestions, so later failures reuse
     * what was already loaded.
     */
    private boolean emptyHeaderShown = false;

    /**
     * Holds the activity so the anonymous listeners below can pass it as a Context.
     */
    Context context = this;

    @Override
    public void onApiSuccess(int flag, Object data) {
        handleData(flag, (BaseListEntity<CommonBookInfo>) data);
    }

    @Override
    public void onViewEvent(View view, Object data) {
        onItemClick(view, (CommonBookInfo) data);
    }

    public static void launch(Context context, String searchContent) {
        Intent intent = new Intent(context, SearchContentActivity.class);
        intent.putExtra("searchcontent", searchContent);
        context.startActivity(intent);
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {
        request(tag, ((ApiService) api).searchBooks(UserSession.getUserId(), UserSession.getSignToken(), searchKeyword, "1"), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        contentAdapter = new SearchContentAdapter(context, dataList);
        contentAdapter.setEventListener(this);
        return contentAdapter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_searchcontent);
        // Run here so that searchKeyword and guessBookAdapter exist before initViews reads them.
        initSearchData();
    }

    @Override
    protected void initAll() {
        // The base setup comes first because initViews sets a header on the base class's
        // recyclerView.
        super.initAll();
        initViews();
        setListeners();
    }

    @Override
    public void handleData(int flag, BaseListEntity data) {
        // For a search tag the list is cleared and refilled from this response, so new results
        // replace the old ones. Suggestions under tag -9 are appended to the adapter one by one.
        super.handleData(flag, data);
        switch (flag) {
            case -1:
            case -4:
                recyclerView.setVisibility(View.VISIBLE);
                guessBookList.setVisibility(View.GONE);
                dataList.clear();
                dataList.addAll(data.getData());
                swipeRefresh.setRefreshing(false);
                break;
            case -9:
                // The raw list is cast item by item to CommonBookInfo.
                ArrayList dataArray = data.getData();
                if (dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        CommonBookInfo commonBookInfo = (CommonBookInfo) dataArray.get(i);
                        guessBookAdapter.addItem(commonBookInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onApiFailure(int flag, int code, String errorMsg) {
        // A failed search hides the results list and shows the suggestions. The suggestions are
        // requested only on the first failure.
        super.onApiFailure(flag, code, errorMsg);
        switch (flag) {
            case -4:
            case -1:
                recyclerView.setVisibility(View.GONE);
                guessBookList.setVisibility(View.VISIBLE);
                if (!emptyHeaderShown) {
                    loadGuessBooks();
                    emptyHeaderShown = true;
                }
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    protected void initSearchData() {
        // getStringExtra returns null when the extra is missing, and initViews calls length() on
        // it, so the screen must be started through launch with a non-null keyword.
        searchKeyword = getIntent().getStringExtra("searchcontent");
        guessBooks = new LinkedList<CommonBookInfo>();
        guessBookAdapter = new GuessBookAdapter(context, guessBooks);
    }

    protected void initViews() {
        headBar = (HeadBar) findViewById(R.id.head_bar);
        searchEdit = (CleanEditText) findViewById(R.id.edt_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        guessBookList = (RecyclerView) findViewById(R.id.rv_guessbook);
        headBar.setTitle(getString(R.string.searchcontent_text));
        searchEdit.setText(searchKeyword);
        // Puts the cursor after the prefilled keyword.
        searchEdit.setSelection(searchKeyword.length());
        guessBookList.setLayoutManager(new LinearLayoutManager(context));
        // The list is given as parent so the header's layout params resolve, but with attachToRoot
        // false so the adapter can add the view itself.
        View guessBookHeadView = LayoutInflater.from(context).inflate(R.layout.list_searchcontent_empty_header, guessBookList, false);
        guessBookAdapter.setHeaderView(guessBookHeadView);
        guessBookList.setAdapter(guessBookAdapter);
        // Inflated without a parent, so the root layout params of this header are not applied.
        View searchContentHeadView = LayoutInflater.from(context).inflate(R.layout.list_searchcontent_header, null);
        recyclerView.setHeaderView(searchContentHeadView);
    }

    protected void setListeners() {
        searchIcon.setOnClickListener(this);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter submits and consumes the key; any other key goes to the editor as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSearchSubmit();
                    return true;
                }
                return false;
            }
        });
        guessBookAdapter.setItemClickListener(new HeaderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CommonBookInfo commonBookInfo = (CommonBookInfo) data;
                BookDetailActivity.start(context, commonBookInfo.getBook_id());
            }
        });
    }
    private void loadGuessBooks() {
        // Tag -9 sends the response to the suggestion branch of handleData.
        request(-9, ((ApiService) api).getGuessYouLike(UserSession.getUserId(), UserSession.getSignToken(), "1"));
    }
    private void searchBooks() {
        // Tag -1 sends the response to the branch that replaces dataList; no loading flag is
        // passed, unlike requestPage.
        request(-1, ((ApiService) api).searchBooks(UserSession.getUserId(), UserSession.getSignToken(), searchKeyword, "1"));
    }

    private void onSearchSubmit() {
        // The keyword is stored before the empty check, so an empty submit still replaces the
        // keyword used by later requestPage calls.
        searchKeyword = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchBooks();
            CommonUtils.hideSoftInput(searchEdit, context);
        } else {
            ToastUtils.show(R.string.booksearch_tips1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        CommonUtils.hideSoftInput(searchEdit, context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                onSearchSubmit();
                break;
        }
    }

    public void onItemClick(View view, CommonBookInfo data) {
        // Any click event from a result row opens that book's detail page; the clicked view is not
        // checked.
        BookDetailActivity.start(context, data.getBook_id());
    }

}
