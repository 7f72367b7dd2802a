/*
 * Shows the signed-in user's reading history in a list, and lets the user delete an entry or
 * reopen the book. requestPage fetches the records with the session's user id and sign token, and
 * the response goes through onApiSuccess into handleData, which hides the header's right button
 * and shows a toast when the list ends up empty. The header's right button toggles editMode.
 * onItemViewClick reads editMode: in edit mode taps do not open the book, and the adapter shows
 * its delete controls. A deleted row leaves the local list only after the server call returns a
 * response.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.adapter.ReadRecordAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ReadingManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 类说明：阅读记录
*/
public class ReadRecentlyActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<ReadRecordInfo>> implements ViewEventListener,HeadBar.HeadBarListener {
    HeadBar headBar;
    ReadRecordAdapter adapter;
    /**
     * Kept in step with the adapter's delete mode by setEditMode; while true, tapping a row does
     * not open the reading view.
     */
    private boolean editMode;

    @Override
    public void onApiSuccess(int flag, Object data) {
        // Responses to requests made by requestPage arrive here, and the cast assumes each of them
        // is a list of read records.
        handleData(flag, (BaseListEntity<ReadRecordInfo>) data);

    }

    @Override
    public void onViewEvent(View view, Object data) {
        onItemViewClick(view, (ReadRecordInfo) data);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ReadRecentlyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {

        // The tag and loading flag are passed through unchanged so the base class can tell a first
        // load from a refresh.
        request(tag, ((ApiService) api).getReadRecord(UserSession.getUserId(), UserSession.getSignToken()), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {
        // The adapter shares dataList with the base class, so rows removed in deleteRecord
        // disappear once notifyDataSetChanged is called; the field is kept so setEditMode can
        // switch delete mode.
        adapter = new ReadRecordAdapter(this, dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_readrecently);
        headBar = (HeadBar) findViewById(R.id.headBar);
        headBar.setHeadBarListener(this);
        // Without a network the edit button is hidden from the start, so edit mode cannot be
        // entered while offline.
        if (!CommonUtils.isNetworkAvailable(this)){
            headBar.rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The mode is chosen from the button's current label, not from editMode: "编辑" enters edit
        // mode and relabels the button "确定", and "确定" leaves it; any other label does nothing.
        if (headBar.getRightText().equals("编辑")) {
            setEditMode(true);
            headBar.setRightText("确定");
        } else if (headBar.getRightText().equals("确定")) {
            setEditMode(false);
            headBar.setRightText("编辑");
        }

    }

    public void onItemViewClick(View view, ReadRecordInfo data) {
        // A tap on the delete icon sends the delete request; the editMode check below still runs
        // for every click.
        switch (view.getId()) {
            case R.id.iv_delete:
                deleteRecord(data);
                break;
        }
        if (!editMode) {
            openRecord(data);
        }
    }

    @Override
    public void handleData(int flag, BaseListEntity data) {
        super.handleData(flag, data);
        // Runs after the base class has merged the response, so an empty result hides the edit
        // button and tells the user there is no data.
        if (dataList.size() == 0) {
            headBar.rightView.setVisibility(View.GONE);
            ToastUtils.show("没有数据");
        }
    }

    public void setEditMode(boolean tag) {
        editMode = tag;
        adapter.setDeleteMode(tag);
        // Setting the layout manager again makes the list lay out its rows afresh, so the delete
        // icons appear or disappear at once.
        recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
        // Pull-to-refresh is off while editing, so a reload cannot replace the list while delete
        // controls are shown.
        if (tag) {
            swipeRefresh.setEnabled(false);
        } else {
            swipeRefresh.setEnabled(true);
        }
    }

    private void deleteRecord(final ReadRecordInfo readRecordInfo) {
        // The record is deleted by its book id, not by the record object.
        Call<HttpResult<Object>> call = ((ApiService) api).deleteReadRecord(UserSession.getUserId(), UserSession.getSignToken(), readRecordInfo.getBook_id());
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // The row is removed whenever a response arrives; the response body is not read.
                dataList.remove(readRecordInfo);
                adapter.notifyDataSetChanged();
                recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));

                // When the last record goes, the edit button is hidden as in handleData.
                if (dataList.size() == 0) {
                    headBar.rightView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // On a network failure the row stays in the list and the same no-data toast is
                // shown.
                ToastUtils.show("没有数据");
            }
        });
    }

    private void openRecord(ReadRecordInfo bookData) {
        // A non-negative chapter id opens the reader at that chapter; a negative one, such as
        // "-1", opens the book's detail page instead. Integer.parseInt throws
        // NumberFormatException for a non-numeric id.
        if (Integer.parseInt(bookData.getChapter_id()) >= 0) {
            ReadInfo readInfo = new ReadInfo();
            readInfo.setBook_id(Integer.parseInt(bookData.getBook_id()));
            readInfo.setBook_name(bookData.getBook_name());
            readInfo.setChapter_id(Integer.parseInt(bookData.getChapter_id()));
            readInfo.setCover_url(bookData.getCover_url());
            readInfo.setStart_word(-1);
            readInfo.setRead_flag(2);
            readInfo.setOpen_pos(0);
            ReadingManager.openDefault(this, readInfo, new BookReading(), null);
        } else {

            openBookDetail(Integer.parseInt(bookData.getBook_id()));
        }
    }

    /**
     * BookDetailActivity.start takes the id as a String, so the parsed int is turned back into
     * text.
     */
    private void openBookDetail(int book_id) {
        BookDetailActivity.start(this, String.valueOf(book_id));
    }
}
