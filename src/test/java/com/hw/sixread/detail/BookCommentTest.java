/*
 * Exercises the comment list reached from a book's detail page against the server replacement. A
 * helper taps "more comments", opens the started comment screen through Ui and waits for its
 * adapter. The tests cover paging with a load-more footer, a guest's refused post, empty and blank
 * input, posting and replying after login, and rereading the list from the server. They also cover
 * retrying a page and a refresh that failed with the network down, and the first comment on a book
 * that has none.
 */
package com.hw.sixread.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookCommentActivity;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.LoginActivity;
import com.hw.sixread.store.BookstoreTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookCommentTest {

    /**
     * Each call opens a new comment screen, so the first test can reopen it to see what the server
     * kept.
     */
    private static BookCommentActivity comments(BookDetailActivity detail) {
        detail.findViewById(R.id.ly_commentmore).performClick();
        BookCommentActivity page = Ui.open(Ui.started(), BookCommentActivity.class);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null));
        return page;
    }

    @Test
    public void pagedCommentsThenPostAndReplyAfterLogin() throws Exception {
        TestServer.launchApp();
        BookDetailActivity detail = Ui.openDetail(Ui.detailIntent("1003"));
        BookCommentActivity page = comments(detail);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        // eleven comments: a first page of ten (newest first) and a load-more footer
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(list, 0), "节奏再快一点就更好了。"));
        // Scrolling past the end asks for the next page; the count stays 11 because the eleventh
        // comment takes the footer's place.
        list.scrollBy(0, 100000);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11 && Ui.shows(Ui.row(list, 10), "少年下山这一段写得干净利落。")));

        EditText input = (EditText) page.findViewById(R.id.edt_addcomment);
        input.setText("山下的茶馆写得真好");
        page.findViewById(R.id.tv_addcomment).performClick();
        // A guest's post is refused with a toast and starts login; the typed text stays in the
        // field for the retry.
        assertEquals("请先登录再评论", ShadowToast.getTextOfLatestToast());
        Intent login = Ui.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // TestServer.login returns only after the login screen has closed, so the session is
        // logged in for the next post.
        TestServer.login(login, "13800000002", "abc12345");

        input.setText("");
        page.findViewById(R.id.tv_addcomment).performClick();
        // Empty text is refused by the screen itself, before any request.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // blanks pass the screen's check but the server refuses them: no success, no new row
        input.setText("   ");
        page.findViewById(R.id.tv_addcomment).performClick();
        TestServer.settle(300);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getItemCount());

        input.setText("山下的茶馆写得真好");
        page.findViewById(R.id.tv_addcomment).performClick();
        assertTrue(TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // Success adds the new comment as row 0 with the logged-in user's nick and clears the
        // input, so 11 rows become 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(list, 0), "山下的茶馆写得真好"));
        assertTrue(Ui.shows(Ui.row(list, 0), "夜读人"));
        assertEquals("", input.getText().toString());

        // a tap on a row answers that comment
        Ui.tapRow(list, 1);
        // The hint names the answered comment's author, and the reply later appears on the server
        // prefixed with it.
        assertEquals("回复夜读人：", "" + input.getHint());
        input.setText("同感");
        // Resetting clears the earlier success toast, so only the reply's own success ends the
        // wait.
        ShadowToast.reset();
        page.findViewById(R.id.tv_addcomment).performClick();
        assertTrue(TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        // the list opened again comes from the server: the reply on top, the answered comment counts it
        final RecyclerView again = (RecyclerView) comments(detail).findViewById(R.id.recyclerview);
        assertTrue(Ui.shows(Ui.row(again, 0), "回复夜读人：同感"));
        assertTrue(Ui.shows(Ui.row(again, 1), "山下的茶馆写得真好"));
        assertTrue(Ui.shows(Ui.row(again, 2), "节奏再快一点就更好了。"));
        assertTrue(Ui.shows(Ui.row(again, 2), "1"));
    }

    /** With the network down, pull-to-refresh stops its spinner and a failed next page is asked for again. */
    @Test
    public void failedRefreshAndNextPageCanBeRetried() throws Exception {
        TestServer.launchApp();
        BookCommentActivity page = comments(Ui.openDetail(Ui.detailIntent("1003")));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.loSwipeRefresh);
        // The server goes offline before the scroll, so the next-page request fails.
        stubserver.StubServer.setOffline(true);
        try {
            list.scrollBy(0, 100000);
            TestServer.settle(500);
            stubserver.StubServer.setOffline(false);
            // Scrolling back up and down again asks for the failed page once more, and it must now
            // arrive.
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11 && Ui.shows(Ui.row(list, 10), "少年下山这一段写得干净利落。")));

            stubserver.StubServer.setOffline(true);
            // The refresh also fails offline; the finally block brings the server back even if an
            // assertion fails.
            BookstoreTabTest.pullToRefresh(refresh);
            TestServer.settle(500);
        } finally {
            stubserver.StubServer.setOffline(false);
        }
        // The spinner must stop even though the refresh failed.
        assertFalse(refresh.isRefreshing());
    }

    /** The first comment of a book that has none shows at once. */
    @Test
    public void firstCommentOfABookShowsAtOnce() throws Exception {
        TestServer.launchApp();
        TestServer.login(new Intent("android.intent.action.sixread_login"), "13800000002", "abc12345");
        BookCommentActivity page = comments(Ui.openDetail(Ui.detailIntent("1005")));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        // Book 1005 has no comments, so the adapter holds no rows and no footer.
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) page.findViewById(R.id.edt_addcomment)).setText("凤凰落在梧桐上");
        page.findViewById(R.id.tv_addcomment).performClick();
        assertTrue(TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(list, 0), "凤凰落在梧桐上"));
    }
}
