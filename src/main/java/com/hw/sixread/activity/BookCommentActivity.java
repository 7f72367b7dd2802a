/*
 * Shows a paged list of comments for one book and lets a signed-in user post a comment or a reply.
 * The book id comes from the "bookid" extra set by start, and requestPage sends it with each page
 * fetch, while handleData leaves list filling to the base class. Tapping reply in a row reaches
 * onReplyClick through the adapter's event listener, which stores the target comment id and
 * nickname for the next submit. Posting uses a direct Retrofit call, and on success a local entry
 * is inserted at the top of the list.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.adapter.BookCommentAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.activity.BaseRecyclerViewActivity;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.entity.BookCommentInfo;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.whole.CBApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookCommentActivity extends BaseRecyclerViewActivity<ApiService, BaseListEntity<BookCommentInfo>> implements View.OnClickListener, ViewEventListener {

    private HeadBar headBar;
    private EditText commentInput;
    private TextView submitButton;
    private String bookId;
    /**
     * isReplying, replyCommentId and replyNickName hold the reply target set by onReplyClick. A
     * reply submit resets isReplying, and a plain submit nulls replyCommentId so that no stale
     * target is sent.
     */
    private boolean isReplying;
    private String replyCommentId;
    private String replyNickName;
    private String commentContent;
    Context context = this;
    BookCommentAdapter adapter;


    @Override
    public void onApiSuccess(int flag, Object data) {

        // Every flag is forwarded to handleData, with the data cast to BaseListEntity.
        handleData(flag, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View view, Object data) {

        // The adapter's event data is cast to BookCommentInfo and used as the reply target.
        onReplyClick(view, (BookCommentInfo) data);
    }

    public static void start(Context context, String bookId) {

        Intent intent = new Intent(context, BookCommentActivity.class);
        intent.putExtra("bookid",bookId);
        context.startActivity(intent);
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {

        // page comes from the base class and is sent as a string, along with the bookId read in
        // getApiClass.
        request(tag, ((ApiService) api).getBookComments(UserSession.getUserId(), UserSession.getSignToken(), String.valueOf(page), bookId, "1"), isLoading);
    }

    @Override
    public BaseAdapter2 createAdapter() {

        // The adapter shares dataList with the base class, so in-place changes, such as the insert
        // after posting, show once the list is notified.
        adapter = new BookCommentAdapter(context, dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_bookcomment);
        getApiClass();
    }

    @Override
    protected void initData() {

        super.initData();
        findViews();
        bindListeners();
    }

    @Override
    public void handleData(int flag, BaseListEntity data) {

        super.handleData(flag, data);
        switch (flag) {
            case -1:
            case -4:
                // For flags -1 and -4 the base class has filled dataList in place, so the adapter
                // keeps showing it.
                break;
        }
    }

    public void onReplyClick(View view, BookCommentInfo data) {

        isReplying = true;
        replyCommentId = data.getComment_id();
        replyNickName = data.getNick_name();

        // The hint uses the same comment_replys format as the posted text, but with an empty body,
        // so it names the reply target with nothing after it.
        commentInput.setHint(getString(R.string.comment_replys, data.getNick_name(), ""));
        CommonUtils.showSoftInput(commentInput, context);
    }

    protected void getApiClass() {

         // Called from initLayout; requestPage relies on bookId being set here.
         bookId = getIntent().getStringExtra("bookid");
    }

    protected void findViews() {

        headBar = (HeadBar) findViewById(R.id.head_bar);
        commentInput = (EditText) findViewById(R.id.edt_addcomment);
        submitButton = (TextView) findViewById(R.id.tv_addcomment);

        headBar.setTitle(getString(R.string.comment_text));
    }

    protected void bindListeners() {

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_addcomment:
                commentContent = commentInput.getText().toString();
                // Login is checked before content, so a logged-out user is sent to LoginActivity
                // even with text typed, and nothing is posted.
                if (CBApplication.isLogin()) {
                    if (!TextUtils.isEmpty(commentContent)) {
                        if (isReplying) {
                            isReplying = false;
                            // A reply wraps the typed text in comment_replys with the stored
                            // nickname and keeps replyCommentId, so the server receives both the
                            // prefix and the target id.
                            commentContent = getString(R.string.comment_replys, replyNickName, commentContent);
                            submitComment();
                        } else {
                            replyCommentId = null;
                            submitComment();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.comment_empty_tips));
                    }
                } else {
                    LoginActivity.start(context);
                    ToastUtils.show(getString(R.string.login_first_tips5));
                }
                break;
        }
    }

    /**
     * The local entry is added only when the server accepts the comment. A refusal or a network
     * failure keeps the input text.
     */
    private void submitComment() {

        Call<HttpResult<Object>> call = ((ApiService) api).addComment(UserSession.getUserId(), UserSession.getSignToken(), bookId, UserSession.getUserInfo().getUser_name(),
                commentContent, replyCommentId, "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // A missing body or a false flag returns early, leaving both the input and the
                // list unchanged.
                if (result == null || !result.isFlag()) return;
                ToastUtils.show(getString(R.string.comment_true_text));
                BookCommentInfo bookCommentData = new BookCommentInfo();
                bookCommentData.setUser_image(CBApplication.getmUserInfo().getUser_image());
                bookCommentData.setNick_name(CBApplication.getmUserInfo().getUser_name());
                bookCommentData.setVip_flag("false");
                // The shown content is read from the input field, not from commentContent, so a
                // reply's local entry shows the text without the nickname prefix.
                bookCommentData.setContent(commentInput.getText().toString());
                bookCommentData.setSupport("0");
                bookCommentData.setReplys("0");//回复数为0
                bookCommentData.setCreate_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis())));//当前时间
                // Inserts the new entry at the top of the list the adapter shows.
                dataList.add(0, bookCommentData);
                recyclerView.notifyDataChanged();
                // Clearing the field and restoring the default hint ends any visible reply state.
                commentInput.setText("");
                commentInput.setHint(getString(R.string.comment_tips));
                CommonUtils.hideSoftInput(commentInput, context);

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        CommonUtils.hideSoftInput(commentInput, context);
    }
}
