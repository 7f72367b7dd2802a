/*
 * Shows the bookstore recommendation page: a banner carousel, four book sections and two rank
 * shortcuts. loadData makes the first request with flag -2, and a pull-to-refresh makes a request
 * with flag -4. handleResult uses the flag to pick the branch. Both branches fill the sections
 * from recommendData by fixed positions 0 to 3, and each section is put into its own container as
 * a RecommendFragment. The views switch among three states: content, error, and neither while a
 * retry runs. A failure shows the error view, and tapping it retries when the network is up.
 */
package com.hw.sixread.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.BookRankDetailActivity;
import com.hw.sixread.banner.BannerFragment;
import com.hw.sixread.banner.BannerInfo;
import com.hw.sixread.bookstore.api.IBookstoreApi;
import com.hw.sixread.comment.entity.BaseDataEntity;
import com.hw.sixread.comment.fragment.ApiFragment;
import com.hw.sixread.databinding.FragmentBookrecommendBinding;
import com.hw.sixread.entity.BookRecommend;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.recomment.lib.BookRecommendData;
import com.hw.sixread.recomment.lib.BookRecommendInfo;
import com.hw.sixread.recomment.lib.RecommendFragment;
import com.hw.sixread.whole.CBApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Typed on the bookstore API, the recommendation response entity and this layout's binding, which
 * the methods cast back from the base field.
 */
public class BookRecommendFragment extends ApiFragment<IBookstoreApi, BaseDataEntity<BookRecommend>, FragmentBookrecommendBinding> implements View.OnClickListener {

        /**
         * Set from the host activity in initViews and used for navigation and the network check.
         */
        private Context context;
        /**
         * Becomes true only at the end of initViews, so loadData does nothing before the
         * containers exist.
         */
        private boolean ready;
        /**
         * Passed to BannerFragment under "BANNER_KEY" as a parcelable list.
         */
        private ArrayList<BannerInfo> banners;
        /**
         * Holds the response groups in server order. Positions 0, 1, 2 and 3 feed the first,
         * third, fourth and fifth containers.
         */
        private LinkedList<BookRecommendData> recommendData;

        /**
         * Each list backs one RecommendFragment, and its fill method clears and refills it before
         * replacing the fragment.
         */
        private ArrayList<BookRecommendInfo> firstList;
        private ArrayList<BookRecommendInfo> secondList;
        private ArrayList<BookRecommendInfo> thirdList;
        private ArrayList<BookRecommendInfo> fourthList;
        private ArrayList<BookRecommendInfo> fifthList;
        private ArrayList<BookRecommendInfo> extraList;

        private boolean loading = false;

        /**
         * 标志需求加载数据
         *
         *  true 需要加载数据；false 无需加载数据
         */
        private boolean needsLoad = true;

        @Override
        public int getVariableId() {
                return 0;
        }

        @Override
        protected int getLayoutId() {
                return R.layout.fragment_bookrecommend;
        }

        @Override
        protected void initViews() {
                // Creates all containers before setting ready, so a loadData call never finds them
                // null.
                context = getActivity();
                banners = new ArrayList<>();
                recommendData = new LinkedList<>();
                firstList = new ArrayList<>();
                secondList = new ArrayList<>();
                thirdList = new ArrayList<>();
                fourthList = new ArrayList<>();
                fifthList = new ArrayList<>();
                extraList = new ArrayList<>();
                ready = true;


        }

        @Override
        protected void initListeners() {
                ((FragmentBookrecommendBinding) binding).swiperefresh.setProgressBackgroundColorSchemeResource(
                        android.R.color.white);
                ((FragmentBookrecommendBinding) binding).swiperefresh.setColorSchemeResources(
                        android.R.color.holo_blue_light,
                        android.R.color.holo_red_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                ((FragmentBookrecommendBinding) binding).Neterror.setOnClickListener(this);
                ((FragmentBookrecommendBinding) binding).swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                                refreshData();
                        }
                });
        }

        @Override
        protected void loadData() {
                // needsLoad is cleared before the request is sent, so repeated loadData calls send
                // only one automatic load. Retries happen only through the error view.
                if(ready && needsLoad){
                        needsLoad = false;
                        // Flag -2 sends the result to the first-load branch of handleResult.
                        request(-2,
                                ((IBookstoreApi)apiService).getBookRecommendDatas("1",CBApplication.getUserId_2(),CBApplication.getMd5UserSignKey()));
                }
        }

        @Override
        public void onApiSuccess(int flag, BaseDataEntity data) {
                // The raw entity is cast to the generic form that handleResult takes.
                handleResult(flag, (BaseDataEntity) data);
        }

        private void refreshData(){
                // Flag -4 sends the result to the refresh branch.
                request(-4,
                        ((IBookstoreApi)apiService).getBookRecommendDatas("1",CBApplication.getUserId_2(),CBApplication.getMd5UserSignKey()),false);
        }

        public void handleResult(int flag,BaseDataEntity<BookRecommend> data) {
             // The flag given to request() comes back here and chooses the branch. Other flags are
             // ignored.
             switch (flag){
                     case -4:
                             // Clearing comes first so that positions 0 to 3 point at the new
                             // groups. Example: the first load stores 4 groups; without the clear,
                             // a refresh would grow the list to 8 and get(0..3) would still return
                             // the old groups.
                             recommendData.clear();
                             fillRecommendLists(data.getData());
                             ((FragmentBookrecommendBinding) binding).swiperefresh.setRefreshing(false);

                             // Shows the content and hides the error view after data arrives.
                             getServiceClass();
                             break;
                     case -2:
                        //头部广告
                         banners.addAll(data.getData().getBanner());
                         BannerFragment bannerFragment = new BannerFragment();
                         Bundle bannerBundle = new Bundle();
                         bannerBundle.putParcelableArrayList("BANNER_KEY", banners);
                         bannerFragment.setArguments(bannerBundle);
                         FragmentTransaction transaction = getFragmentManager().beginTransaction();
                         transaction.replace(R.id.bannerfragment, bannerFragment);
                         // commitAllowingStateLoss lets the swap run even if the fragment's state
                         // was already saved. The change can then be lost if that state is
                         // restored.
                         transaction.commitAllowingStateLoss();
                         //其他数据
                         fillRecommendLists(data.getData());
                         getServiceClass();
                         break;
                     default:
                         break;
             }
        }

        /**
         * Any exception is printed and swallowed. Example: with only 2 groups, the first and third
         * sections fill, then get(2) in fillFourthList throws. The fourth and fifth sections, the
         * click binding and the spinner stop are skipped. A null response fails the same way at
         * getList.
         */
        private void fillRecommendLists(BookRecommend response) {
                try {
                        List<BookRecommendData> bookRecommend = response.getList();
                        // A null group list adds nothing, and the fill methods below then throw on
                        // get(0).
                        if(bookRecommend != null) this.recommendData.addAll(bookRecommend);
                        fillFirstList();
                        fillThirdList();
                        fillFourthList();
                        fillFifthList();

                        bindItemClicks();
                        ((FragmentBookrecommendBinding) binding).swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        private void fillFirstList() {
                // Cleared first so a refresh replaces the section's books rather than appending to
                // them.
                firstList.clear();
                // A group without a book list leaves the container showing whatever it held
                // before.
                if (recommendData.get(0).getBooklist() != null) {
                        firstList.addAll(recommendData.get(0).getBooklist());
                        RecommendFragment recommendFragment = RecommendFragment.newInstance(
                                1000,
                                "",
                                R.mipmap.second_topic_sign,
                                2,
                                firstList,
                                null);
                        // Sets the section to 3 items.
                        recommendFragment.setItemCount(3);
                        FragmentTransaction recommendTransaction = getFragmentManager().beginTransaction();
                        recommendTransaction.replace(R.id.item_first_bookrecommend, recommendFragment);
                        // Unlike the banner, this uses commit(), which throws if the state is
                        // already saved. That exception ends up in the catch of
                        // fillRecommendLists.
                        recommendTransaction.commit();
                }
        }

        private void fillThirdList() {
                thirdList.clear();
                // Group 1 fills the third container. The container names do not follow the group
                // positions.
                if (recommendData.get(1).getBooklist() != null) {
                        thirdList.addAll(recommendData.get(1).getBooklist());
                        RecommendFragment recommendFragment = RecommendFragment.newInstance(
                                1000,
                                "",
                                R.mipmap.second_topic_sign,
                                2,
                                thirdList,
                                null);
                        recommendFragment.setItemCount(3);
                        FragmentTransaction recommendTransaction = getFragmentManager().beginTransaction();
                        recommendTransaction.replace(R.id.item_third_bookrecommend, recommendFragment);
                        recommendTransaction.commit();
                }
        }

        private void fillFourthList() {
                fourthList.clear();
                // Group 2 fills the container with id fourth_recommend.
                if (recommendData.get(2).getBooklist() != null) {
                        fourthList.addAll(recommendData.get(2).getBooklist());
                        RecommendFragment recommendFragment = RecommendFragment.newInstance(
                                1000,
                                "",
                                R.mipmap.second_topic_sign,
                                2,
                                fourthList,
                                null);
                        recommendFragment.setItemCount(3);
                        FragmentTransaction recommendTransaction = getFragmentManager().beginTransaction();
                        recommendTransaction.replace(R.id.fourth_recommend, recommendFragment);
                        recommendTransaction.commit();
                }
        }

        private void fillFifthList() {
                fifthList.clear();
                // Group 3 fills the container with id fifth_recommend.
                if (recommendData.get(3).getBooklist() != null) {
                        fifthList.addAll(recommendData.get(3).getBooklist());
                        RecommendFragment recommendFragment = RecommendFragment.newInstance(
                                1000,
                                "",
                                R.mipmap.second_topic_sign,
                                2,
                                fifthList,
                                null);
                        recommendFragment.setItemCount(3);
                        FragmentTransaction recommendTransaction = getFragmentManager().beginTransaction();
                        recommendTransaction.replace(R.id.fifth_recommend, recommendFragment);
                        recommendTransaction.commit();
                }
        }

        /**
         * Sends clicks on the two rank layouts in the sixth item to onClick. It runs only after
         * all four sections filled without an exception.
         */
        private void bindItemClicks() {
                ((FragmentBookrecommendBinding) binding).itemSixthBookrecommend.firstRankLayout.setOnClickListener(this);
                ((FragmentBookrecommendBinding) binding).itemSixthBookrecommend.secondRankLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
                // Dispatches by view id, so each registered view must have one of these ids to do
                // anything.
                switch (view.getId()) {
                        case R.id.ly_book:
                                // The clicked view's tag must hold a BookRecommendInfo. Its
                                // numeric book id is turned into a string for the detail screen.
                                BookRecommendInfo info = (BookRecommendInfo) view.getTag();
                                openBookDetail(String.valueOf(info.getBook_id()));
                                break;
                        case R.id.ly_firstrank:
                                // The rank shortcuts pass ids 1 and 2, with an empty name and no
                                // channel type.
                                openRank("", 1, null);
                                break;
                        case R.id.ly_secondrank:
                                openRank("", 2, null);
                                break;
                        case R.id.Neterror:
                                // Retries only when the network is up. Otherwise a toast is shown
                                // and the error view stays.
                                if (CommonUtils.isNetworkAvailable(context)) {
                                        // Hides both the content and the error view while the
                                        // request runs. Success shows the content and failure
                                        // shows the error again.
                                        showLoading();
                                        // Uses flag -2, so a successful retry goes through the
                                        // first-load branch and rebuilds the banner fragment.
                                        request(-2,
                                                ((IBookstoreApi)apiService).getBookRecommendDatas("1",CBApplication.getUserId_2(),CBApplication.getMd5UserSignKey()));
                                } else {
                                        ToastUtils.show(R.string.network_tips);

                                }

                                break;
                        default:
                                break;
                }
        }


        private void openBookDetail(String bookId) {
                BookDetailActivity.start(context, bookId);
        }

        private void openRank(String rankName, int rankId, String channelType) {
                // The integer rank id is sent as a string.
                BookRankDetailActivity.start(context, rankName, String.valueOf(rankId), channelType);
        }

        @Override
        public void onApiFailure(int flag, int error, String msg) {
                ((FragmentBookrecommendBinding) binding).swiperefresh.setRefreshing(false);
                showError();
                super.onApiFailure(flag, error, msg);
        }

        /**
         * Content state: content visible, error view gone.
         */
        public void getServiceClass() {
                ((FragmentBookrecommendBinding) binding).lyContent.setVisibility(View.VISIBLE);
                ((FragmentBookrecommendBinding) binding).Neterror.setVisibility(View.GONE);
        }

        /**
         * Loading state: both views hidden until the request finishes.
         */
        public void showLoading() {
                ((FragmentBookrecommendBinding) binding).lyContent.setVisibility(View.GONE);
                ((FragmentBookrecommendBinding) binding).Neterror.setVisibility(View.GONE);
        }

        /**
         * Error state: content hidden and the error view shown, so a tap on it can retry.
         */
        public void showError() {
                ((FragmentBookrecommendBinding) binding).lyContent.setVisibility(View.GONE);
                ((FragmentBookrecommendBinding) binding).Neterror.setVisibility(View.VISIBLE);
        }
}
