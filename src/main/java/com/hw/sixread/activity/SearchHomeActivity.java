/*
 * Search landing page with a keyword box, up to six hot words in the list header, and a "guess you
 * like" book list. initLayout creates the adapter and finds the views. initData wires the
 * listeners and starts two separate loads: recommended books through the base request with tag -1,
 * and hot words through a direct Retrofit call whose content is read as a generic map. Submitting
 * the box or tapping a hot word opens SearchContentActivity with that keyword; tapping a book
 * opens its detail page.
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
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.R;
import com.hw.sixread.adapter.GuessBookAdapter;
import com.hw.sixread.adapter.HeaderListAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.ui.CleanEditText;

import java.util.ArrayList;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类说明：书籍搜索页面
 */
public class SearchHomeActivity extends BaseNetActivity<ApiService, BaseListEntity<CommonBookInfo>> implements View.OnClickListener {

    HeadBar headBar;
    ImageView searchIcon;
    CleanEditText searchEdit;
    TextView hotWordView1;
    TextView hotWordView2;
    TextView hotWordView3;
    TextView hotWordView4;
    TextView hotWordView5;
    TextView hotWordView6;
    GuessBookAdapter bookAdapter;
    RecyclerView recyclerView;

    /**
     * Filled only by loadHotWords, in server order; onClick indexes it by the position of the
     * tapped view.
     */
    private LinkedList<String> hotWords;
    private LinkedList<CommonBookInfo> books;

    Context context = this;

    @Override
    public void onApiSuccess(int flag, BaseListEntity data) {
        // Responses to the base class's requests arrive here, and the tag decides how
        // onBooksLoaded handles them.
        onBooksLoaded(flag, (BaseListEntity<CommonBookInfo>) data);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_searchhome);
        // initAdapter must run first, because getApiClass installs bookAdapter on the
        // RecyclerView.
        initAdapter();
        getApiClass();
    }

    @Override
    protected void initData() {
        setListeners();
        loadData();
    }

    public void onBooksLoaded(int flag, BaseListEntity<CommonBookInfo> data) {
        // Only tag -1 is handled; each book is appended in order through the adapter, which holds
        // the books list.
        switch (flag) {
            case -1:
                ArrayList<CommonBookInfo> dataArray = data.getData();
                if (dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        CommonBookInfo commonBookInfo = dataArray.get(i);
                        bookAdapter.addItem(commonBookInfo);
                    }
                }
                break;
        }
    }

    protected void initAdapter() {
        hotWords = new LinkedList<String>();
        books = new LinkedList<CommonBookInfo>();
        bookAdapter = new GuessBookAdapter(context, books);
    }

    protected void getApiClass() {
        headBar = (HeadBar) findViewById(R.id.head_bar);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (CleanEditText) findViewById(R.id.edt_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        headBar.setTitle(getString(R.string.search_text));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The hot word TextViews are looked up in the header before it is installed as the
        // adapter's header view.
        View headView = LayoutInflater.from(context).inflate(R.layout.list_search_header, recyclerView, false);
        hotWordView1 = (TextView) headView.findViewById(R.id.tv_hotword1);
        hotWordView2 = (TextView) headView.findViewById(R.id.tv_hotword2);
        hotWordView3 = (TextView) headView.findViewById(R.id.tv_hotword3);
        hotWordView4 = (TextView) headView.findViewById(R.id.tv_hotword4);
        hotWordView5 = (TextView) headView.findViewById(R.id.tv_hotword5);
        hotWordView6 = (TextView) headView.findViewById(R.id.tv_hotword6);
        recyclerView.setAdapter(bookAdapter);
        bookAdapter.setHeaderView(headView);
    }

    protected void setListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false leaves the action to
                // the editor's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchSubmit();
                }
                return false;
            }
        });
        searchIcon.setOnClickListener(this);
        bookAdapter.setItemClickListener(new HeaderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CommonBookInfo commonBookInfo = (CommonBookInfo) data;
                BookDetailActivity.start(context, commonBookInfo.getBook_id());
            }
        });
    }


    protected void loadData() {
        // The two loads are separate and may finish in either order; each one fills only its own
        // part of the screen.
        loadRecommendBooks();
        loadHotWords();
    }

    protected void loadRecommendBooks() {
        request(-1, ((ApiService) api).getGuessYouLike(UserSession.getUserId(), UserSession.getSignToken(), "1"));
    }

    private void loadHotWords() {
        Call<HttpResult<Object>> call = ((ApiService) api).getHotWord(UserSession.getUserId(), UserSession.getSignToken(), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // body() is null for a non-2xx response, and isFlag() must also be true, or
                // nothing changes.
                HttpResult<Object> result = response.body();
                if (result != null && result.isFlag()) {
                    // Gson turns the untyped content into LinkedTreeMap and ArrayList, so each
                    // word is read from content.data[i].keyword; a body like
                    // {"data":[{"keyword":"x"}]} gives hotWords ["x"].
                    LinkedTreeMap<Object, Object> resultContent = (LinkedTreeMap<Object, Object>) result.getContent();
                    ArrayList<Object> map = (ArrayList<Object>) resultContent.get("data");
                    for (int i = 0; i < map.size(); i++) {
                        LinkedTreeMap<Object, Object> commonBook = (LinkedTreeMap<Object, Object>) map.get(i);
                        String ketWord = commonBook.get("keyword").toString();
                        hotWords.add(ketWord);
                    }
                    showHotWords();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    private void showHotWords() {
        TextView[] hotWordViews = {hotWordView1, hotWordView2, hotWordView3, hotWordView4, hotWordView5, hotWordView6};
        // The loop stops at the smaller of the two counts: with 4 words, views 5 and 6 get no text
        // and no listener, so clicks on them never reach hotWords.get(4) or get(5) in onClick.
        for (int i = 0; i < hotWords.size() && i < hotWordViews.length; i++) {
            hotWordViews[i].setText(hotWords.get(i));
            hotWordViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                onSearchSubmit();
                break;
            case R.id.tv_hotword1:
                startSearch(hotWords.get(0));
                break;
            case R.id.tv_hotword2:
                startSearch(hotWords.get(1));
                break;
            case R.id.tv_hotword3:
                startSearch(hotWords.get(2));
                break;
            case R.id.tv_hotword4:
                startSearch(hotWords.get(3));
                break;
            case R.id.tv_hotword5:
                startSearch(hotWords.get(4));
                break;
            case R.id.tv_hotword6:
                startSearch(hotWords.get(5));
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    private void startSearch(String searchcontent) {
        SearchContentActivity.launch(context, searchcontent);
    }

    private void onSearchSubmit() {
        // An empty box shows a tip and opens no search.
        String searchcontent = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(searchcontent)) {
            startSearch(searchcontent);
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


}
