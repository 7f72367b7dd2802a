/*
 * Shows two book rankings, each as a four-column grid, fetched in a single request with
 * pull-to-refresh and a retry view. setListeners creates the lists and adapters that initView then
 * attaches to its grids, lazyLoad wires the refresh and retry actions, and loadData shows the
 * loading state and fetches. The reply is parsed by hand from Gson's generic maps into RankInfo
 * and RankBookInfo lists. The first two rankings fill the two grids and decide which detail screen
 * each container opens.
 */
package com.hw.sixread.bookfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.hw.sixread.R;
import com.hw.sixread.activity.BookRankDetailActivity;
import com.hw.sixread.adapter.RankBookAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.base.BaseFragment;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.entity.RankBookInfo;
import com.hw.sixread.entity.RankInfo;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankFragment extends BaseFragment implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    LinearLayout rankContainerOne;
    LinearLayout rankContainerTwo;
    RecyclerView firstRankList;
    RecyclerView secondRankList;
    View errorView;
    View contentView;

    private RankBookAdapter firstAdapter;
    private RankBookAdapter secondAdapter;
    /**
     * Filled in reply order. Indexes 0 and 1 back the two grids and the two container clicks.
     */
    private LinkedList<RankInfo> rankInfos;
    private LinkedList<RankBookInfo> firstBooks;
    private LinkedList<RankBookInfo> secondBooks;
    /**
     * Set only by refresh(), and it decides whether the old lists are cleared before a reply is
     * added. The first load through loadData appends to the empty lists.
     */
    private boolean isRefreshing = false;

    @Override
    protected void setListeners() {
        rankInfos = new LinkedList<>();
        firstBooks = new LinkedList<>();
        secondBooks = new LinkedList<>();
        // The adapters hold the same lists that fetchRanks clears and refills, so notifying them
        // is enough to redraw.
        firstAdapter = new RankBookAdapter(context, firstBooks);
        secondAdapter = new RankBookAdapter(context, secondBooks);
    }


    @Override
    protected void initView(View v) {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        rankContainerOne = (LinearLayout) v.findViewById(R.id.ly_first_rank_item);
        rankContainerTwo = (LinearLayout) v.findViewById(R.id.ly_second_rank_item);
        firstRankList = (RecyclerView) v.findViewById(R.id.rv_first_rank_book);
        secondRankList = (RecyclerView) v.findViewById(R.id.rv_second_rank_book);
        errorView = v.findViewById(R.id.ly_http_error);
        contentView = v.findViewById(R.id.ly_content);
        // initView needs the adapters from setListeners, so that method has to have run first.
        firstRankList.setLayoutManager(new GridLayoutManager(context, 4));
        firstRankList.setAdapter(firstAdapter);
        secondRankList.setLayoutManager(new GridLayoutManager(context, 4));
        secondRankList.setAdapter(secondAdapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        errorView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // showError here hides both the content and the retry view and shows the loading indicator
        // until the reply arrives.
        showError();
        fetchRanks();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_http_error:
                if (CommonUtils.isNetworkAvailable(context)) {
                    // Switches to loading before the refresh request, so a repeat tap cannot show
                    // stale content.
                    showError();
                    refresh();
                } else {
                    ToastUtils.show(R.string.network_tips);
                }

                break;
            case R.id.ly_first_rank_item:
                // Opens the first ranking's detail with its type name and id, and no channel type.
                openRankDetail(rankInfos.get(0).getType_name(), rankInfos.get(0).getType_id(), null);
                break;
            case R.id.ly_second_rank_item:
                openRankDetail(rankInfos.get(1).getType_name(), rankInfos.get(1).getType_id(), null);
                break;
            default:
                break;
        }
    }

    private void refresh() {
        isRefreshing = true;
        fetchRanks();
    }

    private void fetchRanks() {
        ApiService baseApi = ApiFactory.create(ApiService.class);
        // User id and sign token come from the session. The two trailing string arguments are sent
        // as given.
        Call<HttpResult<Object>> c = baseApi.getRank(UserSession.getUserId(), UserSession.getSignToken(), "1", "1.0");
        c.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // The body is null when the server answers with an error status.
                if (result != null && result.isFlag()) {

                    if (isRefreshing) {
                        firstBooks.clear();
                        secondBooks.clear();
                        rankInfos.clear();
                    }
                    // The content arrives as untyped Gson maps, so numbers are Doubles and are cut
                    // to int. Every field read here is assumed present.
                    ArrayList<LinkedTreeMap> list = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) result.getContent()).get("data");
                    for (int i = 0; i < list.size(); i++) {
                        LinkedTreeMap m = (LinkedTreeMap) list.get(i);
                        ArrayList<LinkedTreeMap> maps = (ArrayList) m.get("book_list");
                        RankInfo rankinfo = new RankInfo();
                        rankinfo.setType_id(((Double) m.get("type_id")).intValue());
                        rankinfo.setType_name(m.get("type_name").toString());
                        ArrayList<RankBookInfo> booklist = new ArrayList<RankBookInfo>();
                        for (int j = 0; j < maps.size(); j++) {
                            LinkedTreeMap p = (LinkedTreeMap) maps.get(j);
                            RankBookInfo bookinfo = new RankBookInfo();
                            bookinfo.setBook_id(p.get("book_id").toString());
                            bookinfo.setBook_name(p.get("book_name").toString());
                            bookinfo.setCover_url(p.get("cover_url").toString());
                            booklist.add(bookinfo);
                        }
                        rankinfo.setBook_list(booklist);
                        rankInfos.add(rankinfo);


                    }
                    // The container clicks are wired only after rankInfos has been filled, so a
                    // tap cannot read an empty list.
                    bindRankClicks();
                    // The reply must hold at least two rankings, since indexes 0 and 1 are read
                    // directly.
                    firstBooks.addAll(rankInfos.get(0).getBook_list());

                    firstAdapter.notifyDataSetChanged();
                    secondBooks.addAll(rankInfos.get(1).getBook_list());

                    secondAdapter.notifyDataSetChanged();
                }

                refreshLayout.setRefreshing(false);
                // Runs even when the body is null or its flag is false, so the content view is
                // shown, with the previous lists or none.
                onVisibleHidden();


            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // No answer: the spinner stops and the retry view replaces the content.
                refreshLayout.setRefreshing(false);
                hideLoading();
                contentView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindRankClicks() {
        rankContainerOne.setOnClickListener(this);
        rankContainerTwo.setOnClickListener(this);

    }

    private void openRankDetail(String rankName, int rankId, String channelType) {
        BookRankDetailActivity.start(context, rankName, String.valueOf(rankId), channelType);
    }

    /**
     * Content state: the content is shown and the retry view and loading indicator are hidden.
     */
    public void onVisibleHidden() {
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        hideLoading();
    }

    public void showError(){
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        showLoading();
    }


}
