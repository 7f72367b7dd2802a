/*
 * Shows one book's details and the actions on it. On creation the views are bound, the content is
 * hidden and the details are requested with tag -1. The reply fills the header fields and builds
 * two tabs, an introduction tab and a chapter directory tab. The loaded bookInfo is the shared
 * state behind the buttons: caching, adding to the shelf, reading, rewarding and sharing each do
 * nothing until it is set. Payment results come in two steps: onResult records a type, then
 * onActivityResult turns the returned code into a toast.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.hw.sixread.R;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.bookfragment.BookDirectoryFragment;
import com.hw.sixread.bookfragment.NewBookIntroductionFragment;
import com.hw.sixread.comment.activity.BaseNetActivity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.BaseBookDetail;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.adapter.TabPagerAdapter;
import com.hw.sixread.lib.utils.ImageLoader;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.listener.IReadMenuItem;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ChapterBuyHandler;
import com.hw.sixread.reading.manager.ChapterManager;
import com.hw.sixread.reading.manager.ReadingManager;
import com.hw.sixread.reading.view.menu.BookCommentMenuItem;
import com.hw.sixread.reading.view.menu.BookShareMenuItem;
import com.hw.sixread.reading.view.menu.MarkMenuItem;
import com.hw.sixread.reading.view.widget.BookCacheDialog;
import com.hw.sixread.reading.view.widget.RewardDialog;
import com.hw.sixread.recharge.callback.ResultCallback;
import com.hw.sixread.share.ShareDialog;
import com.hw.sixread.share.ShareInfo;
import com.hw.sixread.whole.CBApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class BookDetailActivity extends BaseNetActivity<ApiService, BaseBookDetail> implements View.OnClickListener, HeadBar.HeadBarListener, BookDirectoryFragment.OnChapterClickListener, ResultCallback {

    Context context = this;

    private String bookId;
    private BookCacheDialog cacheDialog;
    private ShareDialog shareDialog;
    private RewardDialog rewardDialog;
    /**
     * Set by onResult and read by onActivityResult to choose which result extra to parse; null
     * until onResult has been called.
     */
    private String payType;
    private BookShelfDao bookDataDao;
    /**
     * Null until the reply to the tag -1 request arrives; each click handler that uses it checks
     * for null first.
     */
    private BookInfo bookInfo;

    private HeadBar headBar;
    private ImageView coverImage;
    private TextView nameText;
    private TextView authorText;
    private TextView finishStatusText;
    private TextView wordCountText;
    private TextView readNumText;
    private RelativeLayout freeTipsLayout;
    private CountdownView freeCountdown;
    private RelativeLayout willFreeTipsLayout;
    private CountdownView willFreeCountdown;
    private RadioButton addShelfButton;
    private ViewPager viewPager;
    private RadioButton offlineDownButton;
    private TabLayout tabLayout;
    private android.widget.RelativeLayout readLayout;
    private View contentLayout1;
    private View contentLayout2;

    /**
     * Receives successful replies from the base class's request(); the tag is the one given to
     * request, so -1 is the detail request.
     */
    @Override
    public void onApiSuccess(int tag, BaseBookDetail data) {
        showBookDetail(tag, (BaseBookDetail) data);
    }

    /**
     * The id travels under the "bookid" extra, which initIntentData reads back.
     */
    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, BookDetailActivity.class);
        starter.putExtra("bookid", bookId);
        context.startActivity(starter);
    }

    /**
     * Only tag -1 is handled; any other tag leaves the screen unchanged. The reply's four parts
     * are turned back into JSON strings with Gson so the introduction fragment can receive them as
     * plain string arguments.
     */
    public void showBookDetail(int tag, BaseBookDetail bookDetailEntity) {
        switch (tag) {
            case -1:
                showContent();

                String bookinfo = new Gson().toJson(bookDetailEntity.getData());
                String reward = new Gson().toJson(bookDetailEntity.getBookfans());
                String similar_books = new Gson().toJson(bookDetailEntity.getSimilar_books());
                String comment = new Gson().toJson(bookDetailEntity.getComment());

                // bookInfo must be set before bindBookInfo and the fragment setup below, because
                // both read it.
                bookInfo = bookDetailEntity.getData();

                bindBookInfo();

                NewBookIntroductionFragment bookIntroductionFragment = new NewBookIntroductionFragment().newInstance(bookinfo, bookId, bookInfo.getDescription(), reward, comment, similar_books);
                BookDirectoryFragment bookDirectoryFragment = new BookDirectoryFragment().newInstance(String.valueOf(bookInfo.getChapter_count()), bookId);
                //监听
                bookDirectoryFragment.setOnChapterClickListener(this);
                // This activity receives the directory's chapter clicks in onChapterSelected and
                // the introduction's clicks in onClick.
                bookIntroductionFragment.setClickListener(this);
                final ArrayList<Fragment> fragmentList = new ArrayList<>();
                fragmentList.add(bookIntroductionFragment);
                fragmentList.add(bookDirectoryFragment);

                // Titles are matched to fragments by index: introduction first, then the
                // directory. The directory title embeds the chapter count, so 120 chapters formats
                // the string with "120".
                final ArrayList<String> tabNameList = new ArrayList<>();
                tabNameList.add(getString(R.string.bookdetail_introduction));
                tabNameList.add(getString(R.string.bookdetail_directory, String.valueOf(bookInfo.getChapter_count())));

                // setupWithViewPager takes its tab labels from the adapter's titles, so the
                // adapter has to be set first.
                viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()).setFragments(fragmentList).setTitles(tabNameList));
                tabLayout.setupWithViewPager(viewPager);

                break;
        }

    }


    @Override
    protected void initLayout() {
        // The layout must exist before getApiClass, which looks up every view in it.
        setContentView(R.layout.activity_bookdetail);
        MobclickAgent.onEvent(this, "um_event_bookdetail");

        // Binds all the view fields; setListeners and loadBookDetail in initData use them.
        getApiClass();
    }


    @Override
    protected void initData() {
        initIntentData();
        setListeners();

    }


    protected void initIntentData() {
        bookId = getIntent().getStringExtra("bookid");
        bookDataDao = new BookShelfDao(context);

        // bookId is read first because the request sends it.
        loadBookDetail();
    }

    protected void getApiClass() {
        headBar = (HeadBar) findViewById(R.id.head_bar);
        coverImage = (ImageView) findViewById(R.id.iv_bookcover);
        nameText = (TextView) findViewById(R.id.tv_bookname);
        authorText = (TextView) findViewById(R.id.tv_bookauthor);
        finishStatusText = (TextView) findViewById(R.id.tv_bookfinishstatus);
        wordCountText = (TextView) findViewById(R.id.tv_bookwordcount);
        readNumText = (TextView) findViewById(R.id.tv_bookreadnum);
        freeTipsLayout = (RelativeLayout) findViewById(R.id.ly_freetips);
        freeCountdown = (CountdownView) findViewById(R.id.tv_freetips);
        willFreeTipsLayout = (RelativeLayout) findViewById(R.id.ly_willfreetips);
        willFreeCountdown = (CountdownView) findViewById(R.id.tv_willfreetips);
        viewPager = (ViewPager) findViewById(R.id.tab_vp);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        addShelfButton = (RadioButton) findViewById(R.id.rb_addbookshelf);
        offlineDownButton = (RadioButton) findViewById(R.id.rb_offlinedown);
        readLayout = (RelativeLayout) findViewById(R.id.rb_read);
        contentLayout1 = findViewById(R.id.ly_content1);
        contentLayout2 = findViewById(R.id.ly_content2);

    }


    protected void setListeners() {
        headBar.setHeadBarListener(this);

        readLayout.setOnClickListener(this);
        offlineDownButton.setOnClickListener(this);
        addShelfButton.setOnClickListener(this);
    }


    protected void loadBookDetail() {
        // The content stays hidden until showBookDetail calls showContent, so the empty header is
        // not visible while the request runs.
        hideContent();
        requestBookDetail();
    }

    private void requestBookDetail() {
        // Tag -1 ties the reply to the case in showBookDetail; the user id and sign token come
        // from the current session.
        request(-1, ((ApiService) api).getBookDetail(UserSession.getUserId(), UserSession.getSignToken(), bookId, "1"));

    }

    /**
     * Fills the header from bookInfo. It expects getIs_free and getNearing_free to be non-null
     * strings.
     */
    private void bindBookInfo() {
        headBar.setTitle(bookInfo.getBook_name());
        nameText.setText(bookInfo.getBook_name());
        authorText.setText(context.getString(R.string.third_bookstatus, bookInfo.getAuthor_name(),
                bookInfo.getCategory_name()));
        wordCountText.setText(getString(R.string.secondbookwordcount_text, String.valueOf(bookInfo.getWord_count())));
        // When the read count is missing, a fixed count is shown instead.
        if (bookInfo.getRead_num() != null) {
            readNumText.setText(context.getString(R.string.bookreadnum, bookInfo.getRead_num()));
        } else {
            readNumText.setText(context.getString(R.string.bookreadnum, "1523"));
        }

        ImageLoader.loadImage(bookInfo.getCover_url(), coverImage);
        // getIs_free is either the text "false" or a number of seconds. It is multiplied by 1000
        // because the countdown takes milliseconds, so "3600" runs a one-hour countdown. Any other
        // text makes Long.valueOf throw NumberFormatException. The free banner wins; the
        // nearing-free banner is checked only when the book is not free, and neither shows when
        // both values are "false".
        if (!bookInfo.getIs_free().equals("false")) {
            freeTipsLayout.setVisibility(View.VISIBLE);
            freeCountdown.start(Long.valueOf(bookInfo.getIs_free()).longValue() * 1000);
        } else if (!bookInfo.getNearing_free().equals("false")) {
            willFreeTipsLayout.setVisibility(View.VISIBLE);
            willFreeCountdown.start(Long.valueOf(bookInfo.getNearing_free()).longValue() * 1000);

        }
        // Status 1 gets the first style and text; every other value, including 0, gets the
        // alternative.
        if (bookInfo.getStatus() == 1) {
            finishStatusText.setBackgroundResource(R.drawable.shape_second_status);
            finishStatusText.setText(getString(R.string.second_bookstatus));
            finishStatusText.setTextColor(ContextCompat.getColor(context, R.color.primary_color));
        } else {
            finishStatusText.setBackgroundResource(R.drawable.shape_first_status);
            finishStatusText.setText(getString(R.string.fifth_bookstatus));
            finishStatusText.setTextColor(ContextCompat.getColor(context, R.color.thirteenth_color));
        }
        // A collected book shows the in-shelf label with the button disabled, so it cannot be
        // added twice. Otherwise the button gets the add label and its enabled state is left
        // unchanged.
        if (bookInfo.getIs_collection() == 1) {
            addShelfButton.setText(getString(R.string.tv_inbookshelf));
            addShelfButton.setEnabled(false);
        } else {
            addShelfButton.setText(getString(R.string.tv_addtobookshelf));
        }

    }

    @Override
    public void onClick(View view) {
        // Handles this screen's buttons and the introduction fragment's clicks, since that
        // fragment registers this activity as its listener. Each branch logs an analytics event
        // first.
        switch (view.getId()) {
            case R.id.tv_reward:
                MobclickAgent.onEvent(this, "um_event_bookdetail_reward");
                if (bookInfo != null) {
                    if (CBApplication.isLogin()) {
                        // The reward dialog is built once with the bookInfo from the first click
                        // and reused afterwards. A user who is not logged in is sent to login with
                        // a toast instead.
                        if (rewardDialog == null) {
                            rewardDialog = new RewardDialog(context, bookInfo);
                        }
                        rewardDialog.show();
                    } else {
                        LoginActivity.start(context);
                        ToastUtils.show(getString(R.string.login_first_tips4));
                    }
                }
                break;
            case R.id.rb_offlinedown:
                MobclickAgent.onEvent(this, "um_event_bookdetail_cache");
                if (bookInfo != null) {
                    //从第一章开始缓存
                    bookInfo.setFirst_chapter_id(0);
                    // The reset above changes the shared bookInfo, so addToBookshelf and
                    // startReading later read 0 as the first chapter id. The dialog is created
                    // once and keeps the bookInfo it was given.
                    if (cacheDialog == null) {
                        cacheDialog = new BookCacheDialog(context, R.style.ThirdShareDialog, bookInfo);
                    }
                    cacheDialog.show();
                }
                break;
            case R.id.rb_addbookshelf:
                MobclickAgent.onEvent(this, "um_event_bookdetail_join_bookshelf");
                addToBookshelf();
                break;
            case R.id.rb_read:
                MobclickAgent.onEvent(this, "um_event_bookdetail_read");
                startReading();
                break;

        }
    }

    /**
     * Saves a local shelf record, starts a download, then tells the server. The local steps do not
     * wait for the server reply.
     */
    private void addToBookshelf() {
        if (bookInfo != null) {
            BookData downloadBook = new BookData();
            downloadBook.setBook_id(bookInfo.getBook_id());
            downloadBook.setBook_name(bookInfo.getBook_name());
            downloadBook.setAuthor_name(bookInfo.getAuthor_name());
            downloadBook.setLast_update_chapter_id(bookInfo.getLast_update_chapter_id());
            downloadBook.setLast_update_chapter_name(bookInfo.getLast_update_chapter_name());
            downloadBook.setCover_url(bookInfo.getCover_url());
            // Stores the current first chapter id as the last-read position; if the cache button
            // was used earlier, this is already 0.
            downloadBook.setLast_read_chapter_id(bookInfo.getFirst_chapter_id());
            // -1 is the same value startReading uses when the history has no positive word offset.
            downloadBook.setStart_word(-1);
            downloadBook.setCindex(0);
            downloadBook.setAll_chapter(bookInfo.getChapter_count());
            downloadBook.setSurplus(0);
            downloadBook.setLast_update_chapter_date(new Date());
            downloadBook.setIs_recommend(bookInfo.getIs_recommend());
            downloadBook.setMonth_vip(bookInfo.getMonth_vip());
            downloadBook.setIs_finish(String.valueOf(bookInfo.getStatus()));
            bookDataDao.insert(downloadBook);

            // After this reset the addBookshelf request below sends "0" as the chapter id, since
            // it reads the same field.
            bookInfo.setFirst_chapter_id(0);
            // init has to run on the shared ChapterManager instance before downloadBook.
            ChapterManager.getInstance().init(context);
            ChapterManager.getInstance().downloadBook(bookInfo, 1, null);
        }

        if (bookInfo == null) {
            return;
        }
        // This server call runs only once details have loaded, after the steps above.
        Call<HttpResult<Object>> call = ((ApiService) api).addBookshelf(UserSession.getUserId(), UserSession.getSignToken(), bookId, String.valueOf(bookInfo.getFirst_chapter_id()), "1");
        // enqueue runs asynchronously, and on Android Retrofit delivers callbacks on the main
        // thread, so the button can be updated directly. Any HTTP response, error statuses
        // included, marks the book as shelved; a network failure leaves the button as it was.
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                addShelfButton.setText(getString(R.string.tv_inbookshelf));
                addShelfButton.setEnabled(false);
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a ReadInfo from bookInfo plus any saved history for this book, then opens the reader
     * with share, comment and mark menu items.
     */
    private void startReading() {
        if (bookInfo != null) {
            TextHistoryDao textHistoryDao = new TextHistoryDao(this);
            BookData textHistoryInfo = textHistoryDao.getTextHistoryInfo(bookId);
            ReadInfo readInfo = new ReadInfo();
            readInfo.setBook_id(bookInfo.getBook_id());
            readInfo.setBook_name(bookInfo.getBook_name());
            readInfo.setCover_url(bookInfo.getCover_url());
            readInfo.setChapter_count(bookInfo.getChapter_count());

            // History values are used only when positive. A history of chapter 57 with start_word
            // 0 opens chapter 57 at start_word -1, while chapter 0 falls back to the book's first
            // chapter id. The chapter name is set only when there is no history.
            if (textHistoryInfo != null) {
                if (textHistoryInfo.getLast_read_chapter_id() > 0) {
                    readInfo.setChapter_id(textHistoryInfo.getLast_read_chapter_id());
                } else {
                    readInfo.setChapter_id(bookInfo.getFirst_chapter_id());
                }
                if (textHistoryInfo.getStart_word() > 0) {
                    readInfo.setStart_word(textHistoryInfo.getStart_word());
                } else {
                    readInfo.setStart_word(-1);
                }
            } else {
                readInfo.setChapter_id(bookInfo.getFirst_chapter_id());
                readInfo.setChapter_name(bookInfo.getFirst_chapter_name());
                readInfo.setStart_word(-1);
            }

            // Read flag 2 is the same as in onChapterSelected; open_pos is 0 here and 1 there.
            readInfo.setRead_flag(2);
            readInfo.setOpen_pos(0);

            // Both handlers and the ReadInfo must be set before openBookReading is called.
            ReadingManager readingManager = new ReadingManager(this);
            readingManager.setiBookReading(new BookReading());
            readingManager.setiReadingManager(new ChapterBuyHandler());
            readingManager.setReadInfo(readInfo);

            ArrayList<IReadMenuItem> menus = new ArrayList<IReadMenuItem>();
            menus.add(new BookShareMenuItem());
            menus.add(new BookCommentMenuItem());
            menus.add(new MarkMenuItem());
            readingManager.setMenuItems(menus);
            readingManager.openBookReading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (payType.equals("17")) {//充值卡
                String str = data.getExtras().getString("pay_result");
                String tips = "";
                // The match ignores case; any other value leaves the toast text empty.
                if (str.equalsIgnoreCase("success")) {
                    tips = getString(R.string.pay_true_text);
                    MobclickAgent.onEvent(this, "recharge_card_ok");
                } else if (str.equalsIgnoreCase("fail")) {
                    tips = getString(R.string.pay_false_text);
                } else if (str.equalsIgnoreCase("cancel")) {
                    tips = getString(R.string.pay_cancel_text);
                }
                ToastUtils.show(tips);
            } else if (payType.equals("19")) {
                String msg = data.getExtras().getString("respCode");
                String tips = "";
                // "00" is the only code that shows the success text and logs an event. "02" shows
                // the cancel text, "01" and "03" both show the failure text, and any other code
                // leaves the toast text empty.
                if (msg.equals("00")) {
                    tips = getString(R.string.pay_true_text);
                    MobclickAgent.onEvent(this, "recharge_weixin_ok");
                } else if (msg.equals("02")) {
                    tips = getString(R.string.pay_cancel_text);
                } else if (msg.equals("01")) {
                    tips = getString(R.string.pay_false_text);
                } else if (msg.equals("03")) {
                    tips = getString(R.string.pay_false_text);
                }
                ToastUtils.show(tips);
            }
        }
    }

    protected void showContent() {
        contentLayout1.setVisibility(View.VISIBLE);
        contentLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes both areas from the layout while the details load.
     */
    protected void hideContent() {
        contentLayout1.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.GONE);
    }


    @Override
    public void onChapterSelected(ChapterInfo chapterInfo) {
        ReadInfo readInfo = new ReadInfo();
        readInfo.setBook_id(chapterInfo.getBook_id());
        readInfo.setChapter_id(chapterInfo.getChapter_id());
        readInfo.setChapter_name(chapterInfo.getChapter_name());
        readInfo.setIs_buy(0);
        readInfo.setStart_word(-1);
        readInfo.setRead_flag(2);
        readInfo.setOpen_pos(1);
        ReadingManager.openDefault(this, readInfo, new BookReading(), new ChapterBuyHandler());
    }

    @Override
    public void onResult(String type) {
        payType = type;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // book details not loaded yet
        if (bookInfo == null) {
            return;
        }
        // The share dialog is built once from the loaded book and reused on later taps.
        if (shareDialog == null) {
            // This local bookId comes from bookInfo and shadows the field for the share text and
            // link.
            String bookId = String.valueOf(bookInfo.getBook_id());
            String bookName = bookInfo.getBook_name();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setContent(getString(R.string.share_bookinfo, bookName, bookId));
            shareInfo.setImageUrl(bookInfo.getCover_url());
            shareInfo.setTitle(getString(R.string.share_bookname, bookName));
            shareInfo.setTitleUrl(getString(R.string.share_bookurl, bookId));
            shareInfo.setSite("示例站点");
            shareInfo.setSiteUrl("http://books.example/");
            shareInfo.setShareType(4);

            shareDialog = new ShareDialog(this, shareInfo);
        }
        shareDialog.show();
    }

}
