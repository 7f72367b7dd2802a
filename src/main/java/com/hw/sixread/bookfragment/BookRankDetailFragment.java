/*
 * Shows one book ranking as a paged, refreshable list and opens a book's detail screen when an
 * entry is tapped. newInstance packs the ranking time, ranking id and channel into the fragment
 * arguments, and initViews copies them into fields. requestPage sends the time and id, with the
 * session's user id and token, to getRankDetail. The adapter built in createAdapter reports taps
 * back to this fragment through onViewEvent, which forwards them to onBookClick.
 */
package com.hw.sixread.bookfragment;

import android.os.Bundle;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.adapter.BookRankDetailAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.BookRankDetailInfo;
import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class BookRankDetailFragment extends ListFragment<ApiService, BaseListEntity<BookRankDetailInfo>, RefreshRecyclerviewBinding> implements ViewEventListener {

    private String bookRankId;
    private String channelType;
    private String bookRankTime;

    /**
     * Arguments go in a Bundle so they survive fragment re-creation; the keys must match the ones
     * initViews reads back.
     */
    public static BookRankDetailFragment newInstance(String bookRankTime, String rankTypeId, String channel) {
        Bundle args = new Bundle();
        args.putString("bookranktypechannel", channel);
        args.putString("bookrankid", rankTypeId);
        args.putString("bookranktime", bookRankTime);
        BookRankDetailFragment fragment = new BookRankDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without arguments the three fields stay null and are passed as null into the rank
        // request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelType = arguments.getString("bookranktypechannel");
            bookRankId = arguments.getString("bookrankid");
            bookRankTime = arguments.getString("bookranktime");
        }
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {
        // Asks for a page size of 10 and the page number held by ListFragment; tag and isLoading
        // pass straight through to request.
        request(tag, apiService.getRankDetail(UserSession.getUserId(), UserSession.getSignToken(), "1", bookRankTime, bookRankId, String.valueOf(10), String.valueOf(page), "1.0"), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        BookRankDetailAdapter adapter = new BookRankDetailAdapter(dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    public void onViewEvent(View view, Object event) {
        // The adapter must pass a BookRankDetailInfo as the event; any other object makes this
        // cast throw ClassCastException.
        BookRankDetailInfo info = (BookRankDetailInfo) event;
        onBookClick(view, info);
    }

    public void onBookClick(View view, BookRankDetailInfo info) {
        BookDetailActivity.start(getActivity(), info.getBook_id());
    }

}
