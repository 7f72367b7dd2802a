/*
 * Base controller that links a reading activity to its page view (ReadPageView), and holds the
 * current ReadInfo, the book's bookmark set, a running word count and a bookshelf flag. Subclasses
 * create readingView, and refreshPageView then posts to the UI thread to insert it at index 0 of
 * the activity's overlay container, in place of any ReadPageView already there. save and recycle
 * release the view and request a garbage collection. The bookmark methods keep the in-memory
 * BookMark in step with the ReadInfoDao store. Several hooks, such as chapter change, reading
 * percent, reading history and the back key, have empty or fixed bodies here, and subclasses may
 * override them.
 */
package com.hw.sixread.reading.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.PermissionUtil;
import com.hw.sixread.reading.config.ReadingSettings;
import com.hw.sixread.reading.data.entity.BookMark;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.ReadInfoDao;
import com.hw.sixread.reading.listener.IReadingMarker;
import com.hw.sixread.reading.view.ReadingTheme;
import com.hw.sixread.reading.view.activity.BookReadActivity;

public class BasePageController {

    /**
     * pageController的类型
     */
    protected byte pageControllerType;
    /**
     * This is the only type value that getPageControllerType returns, and onPageScrollComplete
     * compares against it.
     */
    public static final byte PAGE_TYPE_LCL_READ = 0x07;

    protected BookMark bookMark;
    protected ReadInfo readInfo;
    /**
     * Stays false until setInBookshelf is called.
     */
    private boolean inBookshelf = false;//是否书架书

    protected BookReadActivity readActivity = null;
    /**
     * Only addReadWordsum changes this, either by adding to it or by overwriting it.
     */
    private int readWordSum = 0; // 阅读累计字数
    protected Activity activity;
    /**
     * Null until a subclass creates it, and releaseView sets it back to null, so every user checks
     * for null first.
     */
    protected com.hw.sixread.reading.view.screen.ReadPageView readingView = null;

    protected Object protocolData;

    public BasePageController(Activity fromActivity, BookReadActivity readActivity, ReadInfo readInfo) {
        this.readActivity = readActivity;

        this.activity = fromActivity;
        this.readInfo = readInfo;
        this.pageControllerType = 0;
    }

    /**
     * 刷新readInfo
     */
    public void start(final ReadInfo readInfo) {
        // Without external storage the new ReadInfo is not taken: a short toast is shown and the
        // previous readInfo stays.
        if (!PermissionUtil.isSdCardAvailable()) {
            Toast.makeText(this.activity, activity.getString(R.string.sdCardNotExist), Toast.LENGTH_SHORT).show();
            return;
        }
        this.readInfo = readInfo;
    }

    /**
     * 返回所在的readActivity
     */
    public BookReadActivity getReadActivity() {
        return this.readActivity;
    }

    public Context getContext() {
        return this.activity;
    }

    /**
     * 是否是书架书
     */
    public boolean isInBookshelf() {
        return this.inBookshelf;
    }

    public void setInBookshelf(boolean isInBookshelf) {
        this.inBookshelf = isInBookshelf;
    }

    /**
     * 章节变更回调
     */
    public void onChapterChangeNotify(int chapterid) {

    }

    /**
     * Releases the page view, then asks the VM for a collection; NetReadingPageController
     * overrides this to clear its caches as well.
     */
    public void save() {
        releaseView();
        System.gc();
    }

    /**
     * 累计阅读字数
     *
     * @param addSum
     */
    public void addReadWordsum(int addSum, boolean isAdd) {
        // With isAdd true the value accumulates, e.g. 300 plus an addSum of 200 gives 500; with
        // false it is replaced, so passing 0 clears the count.
        if (isAdd) {
            readWordSum += addSum;
        } else {
            readWordSum = addSum;
        }
    }

    public com.hw.sixread.reading.view.screen.ReadPageView getReadingView() {
        return this.readingView;
    }

    /**
     * 释放阅读引擎
     */
    protected void releaseView() {
        // With no view attached nothing happens, so calling this again after a release does
        // nothing.
        if (readingView != null) {
            // Releases the static instance held by ReadPageView, which need not be the same object
            // as readingView, before the field is paused and dropped.
            if (com.hw.sixread.reading.view.screen.ReadPageView.getInstance() != null) {
                com.hw.sixread.reading.view.screen.ReadPageView.getInstance().release();
            }
            // onReadPaused is called only when the view also implements IReadingMarker.
            if (readingView instanceof IReadingMarker) {
                readingView.onReadPaused();
            }
            // Cleared so that a later call in a subclass builds a fresh view.
            readingView = null;
        }
    }

    public void onPageScrollComplete() {

        if (getPageControllerType() != PAGE_TYPE_LCL_READ) {
            return;
        }
        if (readingView == null) {
            return;
        }
        if (readingView.getEndPercent() >= 0.9F) {
        }

    }

    /**
     * 更新页面
     */
    protected void refreshPageView() {
        // Changes to the view tree have to happen on the UI thread, and this can be reached from
        // network callbacks, so the work is posted.
        readActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addReadingViewToPage();
            }
        });
    }

    /**
     * 设置阅读引擎
     */
    private void addReadingViewToPage() {
        Log.d("========", "LocalReadingPageController.updateCurrentPageController add ReadExView");
        ViewGroup pageView = readActivity.getOverlayContainer();

        // A view that already has a parent is left where it is; only a detached view is inserted.
        if (readingView != null && readingView.getParent() == null) {
            // Only the child at index 0 is examined; each ReadPageView found there is removed and
            // both counters drop by one. For example, [page, page, other] loses both pages and
            // keeps other.
            int count = pageView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = pageView.getChildAt(0);
                if (v instanceof com.hw.sixread.reading.view.screen.ReadPageView) {
                    //remove之，并调整计数
                    pageView.removeView(v);
                    count--;
                    i--;
                }
            }

            // readingView is not null here, as the condition above requires it.
            readingView.setVisibility(View.VISIBLE);
            // Index 0 places the page view beneath the container's other children in drawing
            // order.
            pageView.addView(readingView, 0);
        }
    }

    public void onReadingBackgroupChangedNotify(ReadingTheme theme) {
        // theme is dereferenced for the log before the null check on the view, so a null theme
        // throws here.
        Log.d("========", "LocalReadingPageController.onReadingBackgroupChangedNotify theme id" + theme.themeId);
        if (readingView != null) {

            readingView.applyTheme(activity, theme);
        }

    }


    public void setReadingPercent(int index) {
    }

    /**
     * 获取类型
     */
    public byte getPageControllerType() {
        // Returns the constant for every instance, whatever pageControllerType holds.
        return PAGE_TYPE_LCL_READ;
    }

    /**
     * 是否有sdcard 读写权限
     */
    protected boolean hasStoragePermission() {
        // Passes the read activity and the current ReadingSettings canvas mode to PermissionUtil.
        return PermissionUtil.checkPermission(readActivity, ReadingSettings.canvasMode);
    }

    /**
     * 处理返回按钮
     *
     * @return 是否要拦截该按钮
     */
    public boolean handleBackKeyEvent() {
        // false means the key is not intercepted, so the activity handles it.
        return false;
    }

    /**
     * 获取当前的页面pid
     */
    public int getCurPagePid() {
        return 1;
    }

    public Object getProtocolData() {
        return protocolData;
    }

    /**
     * errType is not used; only errCode is passed on to showMessage.
     */
    public void showToast(int errType, int errCode) {
        showMessage(errCode);
    }

    protected void showMessage(final int msgid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    public BookMark getBookMark() {
        return bookMark;
    }

    /**
     * 是否存在书签
     */
    public boolean isExistBookMark() {
        // True only when a BookMark exists and its markItems holds at least one item; a null
        // bookmark, or a null or empty list, gives false.
        return !(bookMark == null
                || bookMark.markItems == null
                || bookMark.markItems.size() <= 0);
    }

    /**
     * 初始化书签
     */
    public void initBookMark(ReadInfo readInfo) {
        // The set is built once per controller: an existing BookMark is kept even when readInfo
        // names another book.
        if (bookMark == null) {
            Log.d("========", "LocalReadingPageControler.initBookMark null");
            bookMark = new BookMark(readInfo.getBook_id(), readInfo.getBook_name());
            // The items are loaded from the ReadInfoDao store by this book's id.
            bookMark.setMarkItems(new ReadInfoDao(activity).queryMarks(readInfo.getBook_id()));
        } else {
            Log.d("========", "LocalReadingPageControler.initBookMark no null");
        }
    }

    /**
     * 添加书签
     */
    public void addBookMark() {
        Log.d("========", "LocalReadingPageController.addBookMark()");
        // Delegates to the view, which knows the page being shown; with no view nothing happens.
        if (readingView != null) {
            readingView.addBookmark();
        }

    }

    /**
     * 添加书签
     */
    public void addBookMark(ReadInfo info) {
        Log.d("========", "LocalReadingPageController.addBookMark(readInfo)" + info.getBook_id());
        // Builds the set lazily from info's book, so that hasMark has something to check against.
        if (bookMark == null) {
            initBookMark(info);
        }
        // Duplicates are skipped: a position already marked is neither stored nor added again.
        if (!bookMark.hasMark(info)) {
            //添加到数据库中
            int mark_id = (int) new ReadInfoDao(activity).addReadInfo(info);
            // The id returned by the DAO insert is narrowed to int and used as the key in memory,
            // so removeBookMark can delete by the same id.
            bookMark.add(mark_id, info);
        }

    }

    /**
     * 删除书签
     *
     * @param markid
     */
    public void removeBookMark(int markid) {
        // The stored mark is deleted first; the in-memory copy is updated only if a BookMark has
        // been built.
        new ReadInfoDao(activity).deleteMark(markid);
        if (bookMark != null) {
            bookMark.delete(markid);
        }
    }

    /**
     * 刷新页面
     */
    public void postInvalidate() {
        if (readingView != null) {
            readingView.postInvalidate();
        }
    }

    public void saveReadingHistory(int bookId, int vipId, int relativeIndex, int charIndex, String chapterName, float percent, int chapterPid, String bookname) {

    }

    public void recycle() {
        // Runs save, which in subclasses also clears their caches, before another collection is
        // requested.
        save();
        if (readingView != null) {
            readingView.release();
        }
        System.gc();
    }
}
