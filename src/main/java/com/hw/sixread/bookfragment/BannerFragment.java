/*
 * Shows up to three reading-history records as a swiping banner, and opens the tapped book. Its
 * records and a source flag come from the fragment arguments; setupBanner trims the list and
 * configures paging. When a page is tapped, the local history database is checked first and its
 * saved position is used. Without one, a BookData is built from the banner record, starting from a
 * word offset of -1. openBook then opens the reader when the last-read chapter id is zero or more,
 * and the book detail page otherwise. Auto-turning stops in onPause.
 */
package com.hw.sixread.bookfragment;

import android.content.Intent;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hw.sixread.R;
import com.hw.sixread.comment.fragment.BindingFragment;
import com.hw.sixread.databinding.BannerFreeBookBinding;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ReadingManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BannerFragment extends BindingFragment<BannerFreeBookBinding> {

    private ConvenientBanner banner;
    private ArrayList<ReadRecordInfo> records;
    private String from;

    @Override
    protected void initViews() {
        banner = binding.banner;
        // The arguments must hold a serializable list under "BANNER_KEY"; "FROM" defaults to "0"
        // when absent.
        records = (ArrayList<ReadRecordInfo>) getArguments().getSerializable("BANNER_KEY");
        from = getArguments().getString("FROM", "0");
        setupBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.banner_freebook;
    }

    private void setupBanner() {
        // With an empty list the banner gets no pages, indicator or loop setting at all.
        if (records.size() > 0) {
            // Only the first three records are kept; with five records, indices 0, 1 and 2 remain
            // and records is replaced by that shorter list. Click positions index into this
            // trimmed list.
            if (records.size() > 3) {
                ArrayList<ReadRecordInfo> datas = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    datas.add(records.get(i));
                }
                records = datas;
            }
            banner.setPages(new CBViewHolderCreator<FreeReadBannerHolder>() {
                @Override
                public FreeReadBannerHolder createHolder() {
                    return new FreeReadBannerHolder();
                }
            }, records)
                    .setPageIndicator(new int[]{R.mipmap.freebook_dot_unselected,R.mipmap.freebook_dot_selected}).
                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // A single page has nothing to loop to, so looping is turned off.
            if (records.size() == 1) {
                banner.setCanLoop(false);
            }
        }
    }

    @Override
    protected void initListeners() {
        // The DAO is created here, before the click listener that uses it is registered.
        historyDao = new TextHistoryDao(getActivity());
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The analytics event is sent only when the banner was opened with FROM = "1".
                if (from.equals("1")) {
                    MobclickAgent.onEvent(getActivity(), "um_event_bookshelf_read_record");
                }
                // 取数据库判断本地数据
                BookData bookData = historyDao.getTextHistoryInfo(records.get(position).getBook_id());
                if (bookData != null) {
                    // 有本地记录时按本地记录打开
                    openBook(bookData);
                } else {
                    BookData bookData1 = new BookData();
                    // The record's book id, chapter id and chapter count are strings and must be
                    // decimal integers, since each goes through Integer.parseInt.
                    bookData1.setBook_id(Integer.parseInt(records.get(position).getBook_id()));
                    bookData1.setBook_name(records.get(position).getBook_name());
                    bookData1.setLast_read_chapter_id(Integer.parseInt(records.get(position).getChapter_id()));
                    bookData1.setCover_url(records.get(position).getCover_url());
                    bookData1.setAll_chapter(Integer.parseInt(records.get(position).getAll_chapter()));
                    // A start word of -1 is passed when no local history supplies a saved offset.
                    bookData1.setStart_word(-1);
                    openBook(bookData1);
                }
            }
        });
    }

    TextHistoryDao historyDao;

    private void openBook(BookData historyChapter) {
        // The chapter id decides the target: 0 or any positive id opens the reader at that
        // chapter, while a negative one opens the book detail page instead.
        if (historyChapter.getLast_read_chapter_id() >= 0) {
            // 打开阅读页面
            ReadInfo readInfo = new ReadInfo();
            readInfo.setBook_id(historyChapter.getBook_id());
            readInfo.setBook_name(historyChapter.getBook_name());
            readInfo.setChapter_id(historyChapter.getLast_read_chapter_id());
            readInfo.setCover_url(historyChapter.getCover_url());
            readInfo.setChapter_count(historyChapter.getAll_chapter());
            readInfo.setStart_word(historyChapter.getStart_word());
            // Read flag 2 and open position 0 are passed with no purchase handler (null), unlike
            // the directory's continue-reading path, which passes open position 1 and a
            // ChapterBuyHandler.
            readInfo.setRead_flag(2);
            readInfo.setOpen_pos(0);
            ReadingManager.openDefault(getActivity(), readInfo, new BookReading(), null);
        } else {
            // 打开书籍详情
            openBookDetail(historyChapter.getBook_id());
        }
    }

    private void openBookDetail(int bookId) {
        Intent intent = new Intent("android.intent.action.sixread_bookdetail");
        intent.putExtra("bookid", bookId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's automatic page turning while the fragment is not in the foreground.
        banner.stopTurning();
    }
}
