/*
 * Downloads whole books by queueing every chapter in a book's list, then fetching and caching the
 * chapters one at a time on a low-priority background thread. downloadBook records the book in
 * bookInfos and requests its chapter list; the response fills the shared static queue and posts
 * message 1 to ChapterHandler. ChapterHandler polls one chapter, skips it if its book is no longer
 * in bookInfos, and otherwise checks ChapterCache before calling the server. Each cache hit,
 * server response or network failure posts message 1 again, so the queue drains as a chain of
 * single steps rather than in a loop. Message 2 forgets all books and pending messages. init must
 * run before downloadBook, because the worker handler and the context used for the tip strings are
 * both set there.
 */
package com.hw.sixread.reading.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.config.ChapterCache;
import com.hw.sixread.reading.data.entity.BookInfo;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ChapterList;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.listener.IReadSettingListener;
import com.hw.sixread.reading.view.api.ReadingApi;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterManager {

    /**
     * Static and shared by every book being downloaded; it is created together with the instance
     * in getInstance. Chapters are offered from Retrofit callbacks and polled on the worker
     * thread, hence the concurrent queue.
     */
    private static Queue<ChapterInfo> chapterQueue = null; //数据队列
    private static ChapterManager instance = null;
    private Context context = null;
    HandlerThread handlerThread = null;
    ChapterHandler handler = null;
    private Handler uiHandler = null;
    /**
     * Books currently being downloaded, keyed by book id; a queued chapter is fetched only while
     * its book is present here. A book is removed when the server reports is_buy 2 for one of its
     * chapters, and all books are cleared by message 2.
     */
    private SparseArray<BookInfo> bookInfos = new SparseArray<>();
    /**
     * A zero-length array used only as the monitor object for downloadBook.
     */
    private byte[] lock = new byte[0];
    /**
     * Holds only the listener from the latest downloadBook call, so completion of any book is
     * reported to that one listener.
     */
    private IReadSettingListener downloadListener;

    private ChapterManager() {

    }

    /**
     * The queue is created along with the instance, so it is non-null once getInstance has
     * returned.
     */
    public static ChapterManager getInstance() {
        if (instance == null) {
            instance = new ChapterManager();
            chapterQueue = new ConcurrentLinkedQueue<>();
        }
        return instance;
    }

    /**
     * Only the first call stores the context and builds the toast handler. new Handler() binds to
     * the calling thread's Looper, so the first call must come from a thread that has one, or the
     * constructor throws.
     */
    public void init(Context ctx) {
        if (this.context == null) {
            this.context = ctx;
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj instanceof String) {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    super.handleMessage(msg);
                }
            };
            // If chapters are still in the static queue when init first runs, the worker is
            // started and given one step to resume draining them.
            if (chapterQueue != null && chapterQueue.size() > 0) {
                startWorkerThread();
                //队列中还有未处理的章节，继续处理
                handler.sendEmptyMessage(1);
            }
        }
        // Runs on every init. startWorkerThread does nothing once the handler exists, so repeated
        // calls keep a single worker.
        startWorkerThread();
    }

    /**
     * The null check on handler means at most one HandlerThread is started for the singleton.
     */
    private void startWorkerThread() {
        if (handler == null) {
            handlerThread = new HandlerThread("ChapterManager");
            handlerThread.setPriority(Thread.MIN_PRIORITY);
            handlerThread.start();
            handler = new ChapterHandler(handlerThread.getLooper());
        }
    }

    public void downloadBook(BookInfo bookInfo, int downflag, IReadSettingListener l) {
        this.downloadListener = l;
        synchronized (lock) {
            // The book id decides the path. A new id is registered and its chapter list requested.
            // A known id with chapters still queued only gets another worker step and a running
            // notice. A known id with an empty queue requests the list again. The size check
            // covers the whole shared queue, so chapters of any book count.
            if (bookInfos.indexOfKey(bookInfo.getBook_id()) < 0) {
                bookInfos.put(bookInfo.getBook_id(), bookInfo);
                requestChapterList(bookInfo, downflag,l);
                if(l != null)
                    l.onDownloadStart(context.getString(R.string.reading_book_download_tips3,bookInfo.getBook_name()));
            } else if (chapterQueue.size() > 0) {
                handler.sendEmptyMessage(1);
                if(l != null)
                    l.onDownloadRunning(context.getString(R.string.reading_book_download_tips7));
            } else {
                requestChapterList(bookInfo, downflag,l);
                if(l != null)
                    l.onDownloadStart(context.getString(R.string.reading_book_download_tips3,bookInfo.getBook_name()));
            }
        }
    }

    /**
     * Builds the per-chapter request used by both the cache lookup and the network fetch. is_buy 1
     * is later sent as the buy argument of getChapterInfo; read_flag is 0, start_word -1 and
     * open_pos 0.
     */
    private ReadInfo toReadInfo(ChapterInfo chapterInfo) {
        ReadInfo readInfo = new ReadInfo();
        readInfo.setBook_id(chapterInfo.getBook_id());
        readInfo.setBook_name(chapterInfo.getBook_name());
        readInfo.setChapter_id(chapterInfo.getChapter_id());
        readInfo.setChapter_name(chapterInfo.getChapter_name());
        readInfo.setIs_buy(1);
        readInfo.setStart_word(-1);
        readInfo.setRead_flag(0);
        readInfo.setOpen_pos(0);
        return readInfo;
    }

    private void requestChapterList(final BookInfo book,final int downflag, final IReadSettingListener l) {
        ReadingApi readingApi = ApiFactory.create(ReadingApi.class);
        // Requests the chapter list starting at the book's first chapter id, with downflag sent as
        // a string.
        Call<HttpResult<ChapterList>> httpResultCall = readingApi.getChapterList(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), Integer.toString(book.getBook_id()), Integer.toString(book.getFirst_chapter_id()),String.valueOf(downflag), "1");
        httpResultCall.enqueue(new Callback<HttpResult<ChapterList>>() {
            @Override
            public void onResponse(Call<HttpResult<ChapterList>> call, Response<HttpResult<ChapterList>> response) {
                HttpResult<ChapterList> result = response.body();
                ChapterList chapterList = result != null ? result.getContent() : null;
                if (result != null && result.isFlag()) {
                    int totalPage = chapterList.getTotalpage();
                    // A response with totalpage 0 or no data is reported to the listener as a
                    // failure. For a list of three chapters, all three are queued in order, and
                    // the third one's id becomes the book's last_update_chapter_id.
                    // fetchChapterFromNetwork compares against that id to report completion.
                    if (totalPage > 0 && chapterList.getData() != null) {
                        ArrayList<ChapterInfo> chapterInfos = chapterList.getData();
                        int size = chapterInfos.size();
                        for (int i = 0; i < size; i++) {
                            ChapterInfo info = chapterInfos.get(i);
                            chapterQueue.offer(info);
                            if (i == (size - 1)) {
                                // Looks up the BookInfo that downloadBook registered before this
                                // request was made.
                                bookInfos.get(info.getBook_id()).setLast_update_chapter_id(info.getChapter_id());
                            }
                        }
                        // One message starts the chain; later steps are posted by the handler and
                        // by the chapter callbacks.
                        handler.sendEmptyMessage(1);
                    } else {
                        if(l!=null) {
                            l.onDownloadFailed(context.getString(R.string.reading_book_download_tips6));
                        }
                        Log.d("========","ChapterListView.handleResponse totalPage 0");
                    }
                } else {
                    if(l!=null) {
                        l.onDownloadFailed(context.getString(R.string.reading_book_download_tips6));
                    }
                    Log.d("========","ChapterListView.handleResponse flag false");
                }
            }

            // A transport failure here only logs: no listener call is made and no worker step is
            // posted.
            @Override
            public void onFailure(Call<HttpResult<ChapterList>> call, Throwable t) {
                Log.d("========","ChapterListView.handleResponse error");
            }
        });
    }

    /**
     * One step of the chain. A chapter already in ChapterCache counts as done, and the next step
     * is posted at once; otherwise the network fetch posts the next step from its callback.
     */
    private void loadChapterInfo(ReadInfo readInfo) {
        // 从缓存服务器或者文本中读取内容
        Log.d("========", "ChapterManager.getChapterInfo chapterInfo start");
        ChapterInfo chapterInfo = getCachedChapter(readInfo);
        if (chapterInfo != null) {
            //小说文件已下载
            Log.d("========", "ChapterManager.getChapterInfo chapterInfo Cached");
            handler.sendEmptyMessage(1);
        } else {
            //网络读取
            fetchChapterFromNetwork(readInfo);
        }
    }

    /**
     * Any exception from the cache read is logged and treated as a miss, so the chapter is then
     * fetched from the network.
     */
    private ChapterInfo getCachedChapter(ReadInfo readInfo) {
        Log.d("========", "ChapterManger.getChapter chapter_id=" + readInfo.getChapter_id());
        ChapterInfo chapterInfo = null;
        try {
            chapterInfo = ChapterCache.getChapter(context, readInfo);
        } catch (Exception e) {
            Log.d("========", "NetReadingPageController.getChapter Error");
            e.printStackTrace();
        }
        if (chapterInfo == null) {
            Log.d("========", "ChapterManger.getChapter chapterInfo null");
        } else {
            Log.d("========", "ChapterManger.getChapter chapterInfo chapter_id=" + chapterInfo.getChapter_id());
        }
        return chapterInfo;
    }

    private void fetchChapterFromNetwork(ReadInfo readInfo) {
        //文件未下载,网络获取
        Log.d("========", "ChapterManger.getNetChapterInfo chapter_id=" + readInfo.getChapter_id());
        ReadingApi readingApi = ApiFactory.create(ReadingApi.class);
        Call<HttpResult<BaseListEntity<ChapterInfo>>> chapterInfoCall = readingApi.getChapterInfo(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), String.valueOf(readInfo.getBook_id()), String.valueOf(readInfo.getChapter_id()), String.valueOf(readInfo.getIs_buy()), "1");
        chapterInfoCall.enqueue(new Callback<HttpResult<BaseListEntity<ChapterInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Response<HttpResult<BaseListEntity<ChapterInfo>>> response) {
                HttpResult<BaseListEntity<ChapterInfo>> result = response.body();
                boolean flag = result != null && result.isFlag();
                if (flag) {
                    // Only the first element of the returned data list is used.
                    ChapterInfo chapterInfo = result.getContent().getData().get(0);
                    if (chapterInfo != null && chapterInfo.getChapter_id() > 0) {
                        String content = chapterInfo.getChapter_content();
                        // A chapter is cached only when the server returns is_buy 0 with non-empty
                        // content. When its id equals the book's last_update_chapter_id (the last
                        // chapter queued from the list), the download listener is told the
                        // download is complete. Any other is_buy is only logged, and is_buy 2 also
                        // removes the book from bookInfos, so its remaining queued chapters are
                        // skipped.
                        if(chapterInfo.getIs_buy() == 0) {
                            if (!TextUtils.isEmpty(content)) {
                                cacheChapter(chapterInfo);
                                if (chapterInfo.getChapter_id() == bookInfos.get(chapterInfo.getBook_id()).getLast_update_chapter_id()) {
                                    if(downloadListener!=null){
                                        downloadListener.onDownloadComplete(context.getString(R.string.reading_book_download_tips5));
                                    }
                                }
                            }
                        }else{
                            Log.d("========", "NetReadingPageController.handleResponse is_buy 1 book_id=" + chapterInfo.getBook_id()+"chapter_id"+chapterInfo.getChapter_id());
                            if(chapterInfo.getIs_buy() == 2) bookInfos.delete(chapterInfo.getBook_id());
                        }
                    } else {
                        Log.d("========","NetReadingPageController.handleResponse chapter_id 0");
                    }
                }else{
                    Log.d("========","NetReadingPageController.handleResponse flag false");
                }
                // Every server response advances the queue, and onFailure does the same.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<ChapterInfo>>> call, Throwable t) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Save errors are only printed, and the chain continues either way.
     */
    private void cacheChapter(ChapterInfo chapterInfo) {
        try {
            ChapterCache.saveChapter(context, chapterInfo);//缓存到本地
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the worker thread's Looper, so queue polling and cache reads started from
     * handleMessage run off the main thread.
     */
    private class ChapterHandler extends Handler {

        public ChapterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 handles exactly one chapter. With an empty queue nothing is posted, which
            // ends the chain until a new list or init posts again.
            if (msg.what == 1) {
                Log.d("========","ChapterManger.TaskHandler handleMessage mDataQueue.size=" + chapterQueue.size());
                int size = chapterQueue.size();
                if (size > 0) {
                    ChapterInfo chapterInfo = chapterQueue.poll();
                    // indexOfKey returns a negative value for an unknown id, so chapters of
                    // removed or cleared books are dropped and the next one is requested.
                    if (bookInfos.indexOfKey(chapterInfo.getBook_id()) > -1) {
                        //待缓存的章节存在，如果被删除，则放弃缓存
                        ReadInfo readInfo = toReadInfo(chapterInfo);
                        loadChapterInfo(readInfo);
                    }else{
                        //章节不再缓存列表内，需要继续下一章
                        handler.sendEmptyMessage(1);
                    }
                }
            } else if (msg.what == 2) {
                // Message 2 forgets every book and drops pending steps of both kinds. Chapters
                // left in the queue stay there, but any later message 1 discards them one by one
                // because their books are gone.
                bookInfos.clear();
                handler.removeMessages(1);
                handler.removeMessages(2);
            }
            super.handleMessage(msg);
        }

    }
}
