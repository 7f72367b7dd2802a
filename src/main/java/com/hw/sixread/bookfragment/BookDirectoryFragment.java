/*
 * Lists a book's chapters page by page, with a header that shows the chapter count, a sort-order
 * toggle and a continue-reading entry. The book id and chapter count come from the arguments;
 * requestPage fetches chapters for that book in the current sortOrder with a page size of 10.
 * Tapping the toggle flips sortOrder between "1" and "0", swaps the arrow icon, clears the list
 * and reloads from page 1. The continue-reading entry is shown from the local history database,
 * refreshed on resume. Tapping it opens the reader at the last-read chapter. Chapter taps are
 * forwarded to an optional OnChapterClickListener.
 */
package com.hw.sixread.bookfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.adapter.ChapterDirectoryAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.DensityUtils;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.data.entity.TextHistory;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ChapterBuyHandler;
import com.hw.sixread.reading.manager.ReadingManager;
import com.umeng.analytics.MobclickAgent;
import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class BookDirectoryFragment extends ListFragment<ApiService, BaseListEntity<ChapterInfo>, RefreshRecyclerviewBinding> implements View.OnClickListener, ViewEventListener {

    @Override
    public void onViewEvent(View view, Object data) {
        onChapterClick(view, (ChapterInfo) data);
    }

    /**
     * Implemented by the host to react to a chapter row tap; onChapterClick calls it only when one
     * has been set.
     */
    public interface OnChapterClickListener {
        void onChapterSelected(ChapterInfo entity);
    }

    private View splitLine;
    private TextView orderView, historyChapterView;
    private String bookId;
    private String chapterCount;
    /**
     * "1" and "0" are the two sort values sent to the server; onClick toggles between them.
     */
    private String sortOrder = "1";
    private String historyChapterName;
    private TextHistory history;
    private TextHistoryDao historyDao;
    private OnChapterClickListener chapterClickListener;

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("bookid");
            chapterCount = bundle.getString("chaptercount");
        }
        historyDao = new TextHistoryDao(getActivity());
        // The header, and with it historyChapterView, is created in initListeners, so this call
        // changes nothing unless that view already exists.
        updateContinueReading();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bookdirectory_head, null, false);
        TextView countView = (TextView)headView.findViewById(R.id.tv_chaptercount);
        // Uses the chaptercount argument as given; if it was absent the null is formatted into the
        // text.
        countView.setText(getString(R.string.chaptercount_text, chapterCount));
        splitLine = headView.findViewById(R.id.vw_split_line);
        historyChapterView = (TextView)headView.findViewById(R.id.historychapter_name);
        orderView = (TextView) headView.findViewById(R.id.tv_chapterorder);
        // The header scrolls with the list as its first item; the three views kept above are used
        // later by onClick and updateContinueReading.
        recyclerView.setHeaderView(headView);
        // 点击排序按钮
        orderView.setOnClickListener(this);
        // 点击续阅按钮
        historyChapterView.setOnClickListener(this);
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
        // Page size 10 is passed before the current page number, the reverse of the library
        // screen's order.
        request(tag, apiService.getChapterList(UserSession.getUserId(),
                UserSession.getSignToken(), "1", bookId, sortOrder, String.valueOf(10), String.valueOf(page),"1.0"), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        ChapterDirectoryAdapter adapter = new ChapterDirectoryAdapter(dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    public void onChapterClick(View view, ChapterInfo entity) {
        // With no listener set, taps do nothing and no analytics event is sent.
        if (chapterClickListener != null) {
            MobclickAgent.onEvent(getActivity(), "um_event_bookdetail_catalog");
            chapterClickListener.onChapterSelected(entity);
        }
    }

    public void setOnChapterClickListener(OnChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    public BookDirectoryFragment newInstance(String chaptercount, String bookid) {
        // The keys match what initViews reads back, so a fragment built here gets its book id and
        // chapter count.
        Bundle bundle = new Bundle();
        bundle.putString("chaptercount", chaptercount);
        bundle.putString("bookid", bookid);
        BookDirectoryFragment fragment = new BookDirectoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //改变图片显示和列表显示（升序，降序）
            case R.id.tv_chapterorder:
                Drawable drawableRight;
                // Example: from "1" the order becomes "0" with the order0 icon; a second tap
                // restores "1" with the order1 icon.
                if ("1".equals(sortOrder)) {
                    sortOrder = "0";
                    page = 1;
                    drawableRight = ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order0);
                    // Compound drawables added with setCompoundDrawables need bounds set first, or
                    // they are not drawn.
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    orderView.setCompoundDrawables(null, null, drawableRight, null);
                    orderView.setCompoundDrawablePadding(DensityUtils.dipToPx(getActivity(), 4.0F));
                    // The list is cleared and page reset before the request so the reversed
                    // chapters replace the old ones.
                    dataList.clear();
                    requestPage(-1, false);
                } else {
                    sortOrder = "1";
                    page = 1;
                    drawableRight = ContextCompat.getDrawable(getActivity(), R.mipmap.bookdirectory_order1);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    orderView.setCompoundDrawables(null, null, drawableRight, null);
                    orderView.setCompoundDrawablePadding(DensityUtils.dipToPx(getActivity(), 4.0F));
                    dataList.clear();
                    requestPage(-1, false);
                }
                break;
            case R.id.historychapter_name:// 打开续阅位置
                openFromHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 打开续阅
     */
    private void openFromHistory() {
        // Depends on history having been loaded by updateContinueReading; its last chapter id
        // becomes the reader's start chapter.
        ReadInfo readInfo = new ReadInfo();
        readInfo.setBook_id(Integer.valueOf(bookId));
        readInfo.setChapter_id(history.getLast_read_chapter_id());
        readInfo.setIs_buy(0);
        // Start word -1 and open position 1 are passed, and a ChapterBuyHandler is supplied for
        // paid chapters.
        readInfo.setStart_word(-1);
        readInfo.setRead_flag(2);
        readInfo.setOpen_pos(1);
        ReadingManager.openDefault(getActivity(), readInfo, new BookReading(), new ChapterBuyHandler());
    }

    public void updateContinueReading() {
        // 判断数据库是否有记录
        if (historyChapterView != null) {
            // History is looked up by the string book id from the arguments.
            history = historyDao.getTextHistoryInfo(bookId);
        if (history != null) {
            // A chapter id of 0 counts as no progress and hides the entry and its divider; a null
            // history leaves both as they were.
            if (history.getLast_read_chapter_id() != 0) {
                historyChapterName = history.getLast_read_chapter_name();
                historyChapterView.setText(getString(R.string.continue_read, historyChapterName));
                historyChapterView.setVisibility(View.VISIBLE);
                splitLine.setVisibility(View.VISIBLE);
            } else {
                historyChapterView.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            }
        }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading history on resume lets the entry show the chapter reached after returning
        // from the reader.
        updateContinueReading();
    }

}
