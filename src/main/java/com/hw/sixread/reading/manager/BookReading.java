/*
 * Implements the reader's callbacks for chapters that cannot be read yet, for saving the reading
 * position when reading is interrupted, and for offering to shelve a book when reading ends. It
 * also acts as the click listener for the dialogs it opens. onSubjectFailure stores the caller's
 * ISubjectFailureCallBack in a field before showing a FeeDialog, so that a later onClick with
 * funid 0 can hand the ReadInfo back to that callback. onReadActFinish opens a BookTipsDialog
 * whose confirm click (funid 3, buttonId 1) reaches addToBookshelf. Only the most recent callback
 * is kept, because each onSubjectFailure call overwrites it.
 */
package com.hw.sixread.reading.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.R;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ChapterInfo;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.listener.IBookReading;
import com.hw.sixread.reading.listener.IDialogClickListener;
import com.hw.sixread.reading.listener.ISubjectFailureCallBack;
import com.hw.sixread.reading.view.api.ReadingApi;
import com.hw.sixread.reading.view.widget.BookTipsDialog;
import com.hw.sixread.reading.view.widget.FeeDialog;
import com.hw.sixread.recharge.api.RechargeApi;
import com.hw.sixread.recharge.entity.RechargeTypeInfo;
import com.hw.sixread.recharge.widgets.RechargeTypeDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookReading implements IBookReading, IDialogClickListener {
    /**
     * Set on every onSubjectFailure call and read in onClick. It stays null until the first call,
     * and until then a funid 0 click does nothing.
     */
    private ISubjectFailureCallBack subjectCallback;
    private static final long serialVersionUID = -1l;

    @Override
    public void onSubjectFailure(ISubjectFailureCallBack callback, final Context ctx, ReadInfo readInfo, ChapterInfo chapterInfo) {
        subjectCallback = callback;
        final ChapterInfo chapterInfo2 = chapterInfo;
        int requestFlag = readInfo.getRead_flag();
        int buy = chapterInfo.getIs_buy();
        // Only a read_flag of 2 leads to any action. Within it, the chapter's is_buy picks the
        // path: 1 opens the fee dialog (or the login screen for a VIP chapter when no user is
        // signed in), 2 shows a toast and loads recharge options, 3 only shows a toast, and any
        // other value does nothing.
        if (requestFlag == 2) {
            switch (buy) {
                case 1://是否VIP
                    // For a VIP chapter with no signed-in user, the login screen is launched by
                    // its custom intent action and the method returns, so no fee dialog is shown.
                    if(!UserSession.isLoggedIn() && chapterInfo.getIs_vip()== 1){
                        Intent intent = new Intent("android.intent.action.sixread_login");
                        ctx.startActivity(intent);
                        ToastUtils.show("请先登录后再进行阅读");
                        return;
                    }
                    // Passing this as the listener routes the dialog's button clicks into onClick
                    // below, whose funid 0 case is the path that forwards a ReadInfo to
                    // subjectCallback.
                    FeeDialog mFeeDialog = new FeeDialog(ctx, R.style.dialog_tran, chapterInfo2,this);
                    mFeeDialog.show();
                    break;
                case 2://余额不足
                    ToastUtils.show(R.string.reading_chapter_buy_tips1);
                    showRechargeDialog(ctx);
                    break;
                case 3:
                    ToastUtils.show(R.string.reading_chapter_buy_tips2);
                    break;
            }
        }
    }

    @Override
    public void onInterrupt(Context ctx, int bookid, int chapterid, int chapterIndex, int charIndexInChapter, String bookTime, float readProgress, int bookSurplus, String chapter_name) {
        BookShelfDao bookDao = new BookShelfDao(ctx);
        // Writes the position straight to the local bookshelf store through a new BookShelfDao on
        // each call; no network request is made here.
        bookDao.updateReadProgress(bookid, bookTime, chapterid, chapterIndex, charIndexInChapter, readProgress, bookSurplus);
    }
    /**
     * Fetches the recharge types asynchronously and shows them in a RechargeTypeDialog once they
     * arrive. The dialog appears only when the body is non-null and its flag is set, and onFailure
     * is empty, so on a network error the user sees only the toast shown before this call.
     */
    protected void showRechargeDialog(final Context ctx) {
        RechargeApi rechargeApi = ApiFactory.create(RechargeApi.class);
        Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> rechargeTypes = rechargeApi.fetchRechargeTypes(UserSession.getUserId(), UserSession.getSignToken(), "1");
        rechargeTypes.enqueue(new Callback<HttpResult<BaseListEntity<RechargeTypeInfo>>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> call, Response<HttpResult<BaseListEntity<RechargeTypeInfo>>> response) {
                HttpResult<BaseListEntity<RechargeTypeInfo>> r = response.body();
                if (r != null && r.isFlag()) {
                    // Copies the server's list into a new ArrayList, which is then handed to the
                    // dialog.
                    ArrayList<RechargeTypeInfo> rechargeTypeInfoList = new ArrayList<>();
                    rechargeTypeInfoList.addAll(r.getContent().getData());
                    RechargeTypeDialog rechargeDialog = new RechargeTypeDialog(ctx, R.style.ThirdShareDialog, rechargeTypeInfoList);
                    rechargeDialog.show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<BaseListEntity<RechargeTypeInfo>>> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onReadActFinish(final Context ctx, int count, final BookData bookData) {
        boolean isOpen = false;
        // A shelf offer is made only when the book has no local bookshelf record and count exceeds
        // 2. For example, count 3 for an unshelved book schedules the dialog and returns true,
        // while count 2 or a shelved book returns false with no UI. ctx is cast to Activity for
        // runOnUiThread, so any other Context throws ClassCastException. The return value reports
        // that the dialog was scheduled, not what the user chose.
        if (!isInBookshelf(ctx, bookData.getBook_id()) && count > 2) {
            //弹出加入到书架的对话框
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BookTipsDialog tipDialog = new BookTipsDialog(ctx,BookReading.this,bookData);
                    tipDialog.show();
                }
            });
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * A book counts as shelved when the local DAO returns a non-null record for its id.
     */
    private boolean isInBookshelf(Context ctx, int book_id) {
        boolean isInSbu = false;
        BookShelfDao bookshelfDao = new BookShelfDao(ctx);
        BookData bookData = bookshelfDao.getBook(book_id);
        if (bookData != null) {
            isInSbu = true;
        }
        return isInSbu;
    }

    /**
     * Inserts into the local bookshelf using the application context, then asks the server to add
     * the same book with its last read chapter id. Both server callbacks are empty, so the
     * returned flag reflects only the local insert.
     */
    private boolean addToBookshelf(BookData bookData) {
        boolean addrs = false;
        if (bookData != null) {
            //本地书架
            BookShelfDao bookshelfDao = new BookShelfDao(UserSession.appContext);
            bookshelfDao.insert(bookData);
            addrs = true;
        }
        //服务器添加书架
        ReadingApi readingApi = ApiFactory.create(ReadingApi.class);
        Call<HttpResult<Object>> httpResultCall = readingApi.addBookshelf(ReadingEnv.getUserId(), ReadingEnv.getUserSign(), Integer.toString(bookData.getBook_id()), Integer.toString(bookData.getLast_read_chapter_id()), "1");
        httpResultCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
        return addrs;
    }

    @Override
    public void onClick(DialogInterface dialog, Object o, int funid, int buttonId) {
        switch (funid) {
            case 0:
                if (subjectCallback != null) {
                    subjectCallback.onCallBack((ReadInfo) o);
                }
                break;
            case 3:
                if (buttonId == 1) {
                    boolean isok = addToBookshelf((BookData) o);
                    if (isok) {
                        ToastUtils.show(R.string.reading_book_shelf_tips1);
                    } else {
                        ToastUtils.show(R.string.reading_book_shelf_tips1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
