/*
 * Two detail-page tests against the stub server. The first logs in a seeded user, taps a shelf
 * book that was never opened and checks that the detail page shows a soon-free countdown which
 * moves as the looper's clock advances. The second opens book 1001 by its action Intent and checks
 * the header, the intro tab's comments, fans and recommendations, a recommended book that is free
 * now, and the directory tab: chapter count, free and VIP labels, the sort toggle, opening the
 * reader at a chapter, and the continue-reading entry after coming back. Ui follows the Intents
 * the app starts; directory() finds the chapter list among the pager's pages.
 */
package com.hw.sixread.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookCommentActivity;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.CheckBookRewardActivity;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.reading.data.entity.ReadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Test
    public void shelfBookNotYetReadOpensDetailWithSoonFreeCountdown() throws Exception {
        final Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(100);
        home.findViewById(R.id.loUser1).performClick();
        // The tap on the user area started the login screen; Ui.started takes that Intent from the
        // application's record of started activities.
        TestServer.login(Ui.started(), "13800000002", "abc12345");
        home.findViewById(R.id.rbBookshelf).performClick();
        final RecyclerView shelf = (RecyclerView) home.findViewById(R.id.recyclerview);
        // the server shelf of this user: 1007 and 1006 (never opened) and 1004 (read), then the add-book tile
        assertTrue(TestServer.idleUntil(() -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() == 4));
        // Keeps the last fragment that implements BookEventHandler, whose adapter holds the shelf
        // rows.
        BookEventHandler handler = null;
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            handler = f instanceof BookEventHandler ? (BookEventHandler) f : handler;
        }
        // The two never-opened books may come in either order, so the row is chosen by the name
        // found at position 0.
        Ui.tapRow(shelf, "云端上的咖啡馆".equals(handler.adapter.getItem(0).getBook_name()) ? 0 : 1);

        BookDetailActivity detail = Ui.openDetail(Ui.started());
        View v = detail.getWindow().getDecorView();
        assertEquals("云端上的咖啡馆", Ui.text(v, R.id.tv_bookname));
        assertEquals(View.GONE, v.findViewById(R.id.ly_freetips).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ly_willfreetips).getVisibility());
        String before = Ui.text(v, R.id.tv_willfreetips);
        // The countdown reads HH:MM:SS with 23 or 24 hours left, depending on when the run falls.
        assertTrue(before, before.matches("2[34]:\\d\\d:\\d\\d"));
        // Advances the paused main looper's clock by two seconds, running the countdown's ticks,
        // so the shown time must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(before, Ui.text(v, R.id.tv_willfreetips));
    }

    @Test
    public void detailByActionShowsBookIntroLinksAndDirectory() throws Exception {
        TestServer.launchApp();
        // launchApp first starts the stub server and accepts consent; the detail page is then
        // built straight from the action Intent, as the recommend lists send it.
        ActivityController<BookDetailActivity> controller = Robolectric.buildActivity(BookDetailActivity.class,
                Ui.detailIntent("1001")).setup();
        View v = controller.get().getWindow().getDecorView();
        assertTrue(Ui.waitText(v, R.id.tv_bookname));
        assertEquals("星河剑鸣", Ui.text(v, R.id.tv_bookname));
        assertEquals("墨川 | 玄幻奇幻", Ui.text(v, R.id.tv_bookauthor));
        assertEquals("824字", Ui.text(v, R.id.tv_bookwordcount));
        // The reader count varies between runs, so only its form is checked.
        assertTrue(Ui.text(v, R.id.tv_bookreadnum).matches("\\d+人在读"));
        assertEquals("连载", Ui.text(v, R.id.tv_bookfinishstatus));
        assertEquals("加入书架", Ui.text(v, R.id.rb_addbookshelf));
        assertEquals(View.GONE, v.findViewById(R.id.ly_freetips).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ly_willfreetips).getVisibility());

        // intro tab: newest two comments, three fans, three books of the same kind first
        assertTrue(Ui.shows(v, "北斗剑的设定很有意思，期待后面的青云山大典。"));
        assertTrue(Ui.shows(v, "开篇的坠星写得真有画面感，追了！"));
        assertEquals("林间读者", Ui.text(v, R.id.tv_rewardusername1));
        assertEquals("200分", Ui.text(v, R.id.tv_rewarddescription1));
        assertEquals("沈清歌", Ui.text(v, R.id.tv_rewardusername3));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_recommendvip3).getVisibility());
        v.findViewById(R.id.tv_fansrankdetail).performClick();
        // The fans-rank link passes the book id on as a String "bookid".
        assertEquals("1001", Ui.open(Ui.started(), CheckBookRewardActivity.class).getIntent().getStringExtra("bookid"));
        v.findViewById(R.id.ly_commentmore).performClick();
        // Only the target class of the comments Intent is checked; that screen is not built.
        assertEquals(BookCommentActivity.class.getName(), Ui.started().getComponent().getClassName());
        v.findViewById(R.id.ly_recommendbook1).performClick();
        BookDetailActivity other = Ui.openDetail(Ui.started());
        View o = other.getWindow().getDecorView();
        // The opened book must be the one named in the first recommendation slot.
        assertEquals(Ui.text(v, R.id.tv_recommendbookname1), Ui.text(o, R.id.tv_bookname));
        // that book is free right now: the free countdown runs, the soon-free one stays hidden
        assertEquals(View.VISIBLE, o.findViewById(R.id.ly_freetips).getVisibility());
        assertEquals(View.GONE, o.findViewById(R.id.ly_willfreetips).getVisibility());
        assertEquals("完结", Ui.text(o, R.id.tv_bookfinishstatus));

        // directory tab: chapters from the server, sort toggle, a chapter opens the reader
        ((ViewPager) v.findViewById(R.id.tab_vp)).setCurrentItem(1);
        // The settle lets the pager create the directory page and start its chapter request.
        TestServer.settle(100);
        final RecyclerView list = directory(v);
        assertTrue(TestServer.idleUntil(() -> Ui.shows(list, "第一章 坠星之夜")));
        // Position 0 holds the header with the count, so four chapters fill positions 1 to 4: the
        // first chapter is free, the fourth is VIP.
        assertEquals("共4章", Ui.text(list, R.id.tv_chaptercount));
        assertTrue(Ui.shows(Ui.row(list, 1), "第一章 坠星之夜"));
        assertTrue(Ui.shows(Ui.row(list, 1), "免费"));
        assertTrue(Ui.shows(Ui.row(list, 4), "VIP"));
        Ui.tap(list, "排序");
        // After the toggle the order is reversed: the fourth chapter moves to position 1 and the
        // first to position 4, with the header still at 0, for five items.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 5 && Ui.shows(Ui.row(list, 1), "第四章 北斗初现")));
        // Position 4 is now the first chapter; the reader Intent's ReadInfo must carry book 1001,
        // chapter 100101 and open position 1.
        Ui.tapRow(list, 4);
        // awaitStarted polls for up to five seconds, since the reader may start only after a
        // server answer.
        ReadInfo info = Ui.readInfo(Ui.awaitStarted());
        assertEquals(1001, info.getBook_id());
        assertEquals(100101, info.getChapter_id());
        assertEquals(1, info.getOpen_pos());

        // back from the reader, the directory offers to continue there
        assertEquals(View.GONE, list.findViewById(R.id.historychapter_name).getVisibility());
        // Pausing, stopping, restarting and resuming stands in for returning from the reader; only
        // then does the directory show the last chapter read.
        controller.pause().stop().restart().start().resume();
        assertEquals("续读：第一章 坠星之夜", Ui.text(list, R.id.historychapter_name));
        Ui.tap(list, "续读：第一章 坠星之夜");
        assertEquals(100101, Ui.readInfo(Ui.awaitStarted()).getChapter_id());
    }

    /**
     * Searches the pager's page views created so far for the first one holding a recyclerview,
     * which the test takes as the directory; fails if none is found.
     */
    private static RecyclerView directory(View root) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.tab_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.recyclerview);
            if (list != null) {
                return (RecyclerView) list;
            }
        }
        throw new AssertionError("no directory list");
    }
}
