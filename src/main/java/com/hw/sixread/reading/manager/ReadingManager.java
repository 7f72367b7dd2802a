/*
 * Opens the book reading screen for a ReadInfo, either directly or after fetching the chapter from
 * the server, and records the book in the reading history. With an IChapterFailureListener set,
 * fetchChapterAndOpen shows a loading dialog, caches a chapter returned with is_buy 0 and starts
 * BookReadActivity. For any other is_buy it hands the chapter to that listener, passing this as
 * the ISubjectFailureCallBack whose onCallBack re-runs the fetch. Without a listener the activity
 * starts at once. The activity receives the menu items, the ReadInfo as JSON and the IBookReading
 * as intent extras.
 */
package com.hw.sixread.reading.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.LoadingDialog;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.data.entity.TextHistory;
import com.hw.sixread.reading.db.TextHistoryDao;
import com.hw.sixread.reading.listener.IBookReading;
import com.hw.sixread.reading.listener.IChapterFailureListener;
import com.hw.sixread.reading.listener.IReadMenuItem;
import com.hw.sixread.reading.listener.ISubjectFailureCallBack;
import com.hw.sixread.reading.view.activity.BookReadActivity;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.menu.BookCommentMenuItem;
import com.hw.sixread.reading.view.menu.BookShareMenuItem;
import com.hw.sixread.reading.view.menu.MarkMenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadingManager implements ISubjectFailureCallBack {
    /**
     * Keys for the extras put on the BookReadActivity intent: the ReadInfo as a JSON string, the
     * menu item list and the IBookReading.
     */
    public static final String READ_INFO = "ReadInfo";
    public static final String MENU_LIST = "MENU_LIST";
    public static final String READING = "READING";
    private IChapterFailureListener readingManagerListener;
    private ArrayList<IReadMenuItem> menuItems;
    private IBookReading bookReading;
    private Context context;
    private ReadInfo readInfo;

    public ReadingManager(Context context) {
        this.context = context;
    }

    public void setMenuItems(ArrayList<IReadMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setiBookReading(IBookReading iBookReading) {
        this.bookReading = iBookReading;
    }

    public void setReadInfo(ReadInfo readInfo) {
        this.readInfo = readInfo;
    }

    public void setiReadingManager(IChapterFailureListener iReadingManager) {
        this.readingManagerListener = iReadingManager;
    }

    /**
     * 打开阅读界面
     */
    public void openBookReading() {
        // The fetch happens only when a failure listener was set. The ReadInfo used is the one
        // given to setReadInfo, and unlike openDefault no history entry is written before
        // fetching.
        if (readingManagerListener != null) {
            fetchChapterAndOpen(readInfo);
        } else {
            startReadActivity(readInfo);
        }
    }

    /**
     * Builds a manager for this one request and saves a history entry from the request's ids and
     * names, with an empty cover and author. It then either fetches through fetchChapterAndOpen,
     * when iReadingManager is given, or starts the activity at once. The manager's own readInfo is
     * not set here, so startReadActivity adopts the one passed in and adds the default share,
     * comment and mark menu items.
     */
    public static void openDefault(Context context, ReadInfo readInfo, IBookReading iBookReading, IChapterFailureListener iReadingManager) {
        ReadingManager readingManager = new ReadingManager(context);
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setBook_id(readInfo.getBook_id());
        chapterInfo.setBook_name(readInfo.getBook_name());
        chapterInfo.setChapter_id(readInfo.getChapter_id());
        chapterInfo.setChapter_name(readInfo.getChapter_name());
        chapterInfo.setBook_cover("");
        chapterInfo.setAuthor_name("");
        readingManager.saveTextHistory(chapterInfo);
        if (iBookReading != null) {
            readingManager.setiBookReading(iBookReading);
        }
        if (iReadingManager != null) {
            readingManager.setiReadingManager(iReadingManager);
            readingManager.fetchChapterAndOpen(readInfo);
        } else {
            readingManager.startReadActivity(readInfo);
        }
    }

    private void fetchChapterAndOpen(final ReadInfo readInfo) {
        // The dialog is dismissed on each response path shown below: a null body, a non-positive
        // chapter id, the normal end of onResponse and a transport failure.
        final LoadingDialog loading = new LoadingDialog(context);
        loading.show();
        ReadingApi readingApi = ApiFactory.create(ReadingApi.class);
        Call<HttpResult<BaseListEntity<ChapterInfo>>> chapterInfoCall = readingApi.getChapterInfo(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), String.valueOf(readInfo.getBook_id()), String.valueOf(readInfo.getChapter_id()), String.valueOf(readInfo.getIs_buy()), "1");
        chapterInfoCall.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
                HttpResult<BaseListEntity<ChapterInfo>> result = response.body();
                if (result == null) {
                    loading.dismiss();
                    return;
                }
                boolean flag = result.isFlag();
                if (flag) {
                    // Only the first entry of the returned list is used. A chapter id of 0 or less
                    // closes the dialog without opening anything.
                    ChapterInfo chapterInfo = result.getContent().getData().get(0);
                    int buy = chapterInfo.getIs_buy();
                    if (chapterInfo.getChapter_id() <= 0) {
                        loading.dismiss();
                        return;
                    }
                    // is_buy 0 means the content came back. The chapter is cached, and the
                    // request's ids and names are overwritten with the server's values so the
                    // activity opens the chapter actually returned. History is saved and the
                    // reader starts. If the cache write throws IOException, the activity is not
                    // started.
                    if (buy == 0) {
                        String content = chapterInfo.getChapter_content();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                ChapterCache.saveChapter(context, chapterInfo);
                                readInfo.setBook_id(chapterInfo.getBook_id());
                                readInfo.setBook_name(chapterInfo.getBook_name());
                                readInfo.setChapter_id(chapterInfo.getChapter_id());
                                readInfo.setChapter_name(chapterInfo.getChapter_name());
                                saveTextHistory(chapterInfo);
                                //start activity book read
                                startReadActivity(readInfo);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Empty content produces a toast only when the request had read_flag
                            // 2; otherwise the dialog closes silently.
                            if (readInfo.getRead_flag() == 2) {
                                Toast.makeText(context, "订阅出现错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Any non-zero is_buy goes to the listener, with this manager as the
                        // callback whose onCallBack re-runs the fetch.
                        if (readingManagerListener != null)
                            readingManagerListener.onChapterFailure(ReadingManager.this, context, readInfo, chapterInfo);
                    }
                } else {
                    // Code 602 gets its own toast; every other failed flag shares the generic
                    // error toast.
                    if (result.getCode() == 602) {
                        Toast.makeText(context, "余额不足，请充值后订阅...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "订阅出现错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                }
                loading.dismiss();
            }

            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onCallBack(ReadInfo readInfo) {
        fetchChapterAndOpen(readInfo);
    }

    private void startReadActivity(ReadInfo readInfo) {
        // The first call adopts the given ReadInfo and the three default menu items. Later calls
        // keep the stored readInfo, so the argument is then ignored, and an empty list is used if
        // no menu items were set.
        if (this.readInfo == null) {
            setReadInfo(readInfo);
            ArrayList<IReadMenuItem> menuItems = new ArrayList<>();
            menuItems.add(new BookShareMenuItem());
            menuItems.add(new BookCommentMenuItem());
            menuItems.add(new MarkMenuItem());
            setMenuItems(menuItems);
        } else {
            if (menuItems == null) {
                menuItems = new ArrayList<>();
            }
        }
        Intent intent = new Intent(context, BookReadActivity.class);
        // The list goes in as a Serializable extra, which requires every menu item to be
        // serializable when the intent is marshalled.
        intent.putExtra(MENU_LIST, menuItems);
        Gson gson = new Gson();
        // The ReadInfo travels as a Gson JSON string rather than as an object extra.
        String readRequest = gson.toJson(this.readInfo);
        intent.putExtra(READ_INFO, readRequest);
        if (bookReading != null) {
            intent.putExtra(READING, bookReading);
        }
        context.startActivity(intent);
    }

    /**
     * Records the chapter as the last one read, with surplus and cindex reset to 0 and the current
     * time as the entry's date.
     */
    private void saveTextHistory(ChapterInfo chapterInfo) {
        TextHistory textHistory = new TextHistory();
        textHistory.setBook_id(chapterInfo.getBook_id());
        textHistory.setBook_name(chapterInfo.getBook_name());
        textHistory.setAuthor_name(chapterInfo.getAuthor_name());
        textHistory.setCover_url(chapterInfo.getBook_cover());
        textHistory.setSurplus(0);
        textHistory.setCindex(0);
        Date now = new Date();
        textHistory.setLast_update_chapter_date(now);
        textHistory.setLast_read_chapter_name(chapterInfo.getChapter_name());
        textHistory.setLast_read_chapter_id(chapterInfo.getChapter_id());
        TextHistoryDao textHistoryDao = new TextHistoryDao(context);
        textHistoryDao.addTextHistoryInfo(textHistory);
    }
}
