/*
 * Checks the purchase records: the shop entry is refused to a guest, a seeded user logs in, and
 * the records screen opens. In the order tab a book opens the chapters bought for it, and a
 * chapter row opens that book's detail; in the give tab a book opens the rewards given to it, and
 * a reward row opens the detail of the book rewarded. The two helpers switch tabs and wait until a
 * list's adapter is set, running the main looper meanwhile.
 */
package com.hw.sixread.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.GiveDetailActivity;
import com.hw.sixread.activity.OrderDetailActivity;
import com.hw.sixread.my.activity.PayRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiveOrderDetailTest {

    /** The list in the record tab the pager shows now, once it has rows. */
    private static RecyclerView recordList(PayRecordActivity records, int tab) {
        // The tab index is also used as the index into the fragment manager's list, so the
        // fragments must be listed in tab order.
        final ViewPager pager = (ViewPager) records.findViewById(R.id.tab_vp);
        pager.setCurrentItem(tab);
        // A one-element array lets the lambda hand the found list out, as a lambda can only read
        // effectively final locals.
        final View[] list = new View[1];
        assertTrue(TestServer.idleUntil(() -> {
            list[0] = records.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerview);
            return ((RecyclerView) list[0]).getAdapter() != null;
        }));
        return (RecyclerView) list[0];
    }

    /**
     * Waits until the screen's list has an adapter, the sign its rows arrived from the server.
     */
    private static RecyclerView rows(Activity screen) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null));
        return list;
    }

    @Test
    public void orderAndGiveRecordsOfABookOpenItsDetail() throws Exception {
        Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(100);
        home.findViewById(R.id.tv_my_shop).performClick();
        // As a guest the tap only toasts and starts the login screen, whose Intent the next line
        // takes.
        assertEquals("需要绑定一个登录方式才能进入我的购买", ShadowToast.getTextOfLatestToast());
        TestServer.login(Ui.started(), "13800000001", "123456");
        // Logged in, the same tap now starts the records screen.
        home.findViewById(R.id.tv_my_shop).performClick();
        PayRecordActivity records = Ui.open(Ui.started(), PayRecordActivity.class);

        // order records: books with bought chapters; one opens the chapters bought
        Ui.tap(recordList(records, 0), "月下清歌");
        OrderDetailActivity orders = Ui.open(Ui.started(), OrderDetailActivity.class);
        RecyclerView orderRows = rows(orders);
        // The server holds two bought chapters for this book; the check names the chapter and ten
        // coins spent on the first row.
        assertEquals(2, orderRows.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(orderRows, 0), "订阅章节：第四章 清歌") && Ui.shows(Ui.row(orderRows, 0), "消费书币10"));
        assertTrue(Ui.shows(Ui.row(orderRows, 1), "订阅章节：第三章 放榜"));
        // A tap on a chapter row opens the detail of the book it belongs to, passed as "bookid"
        // "1010".
        Ui.tapRow(orderRows, 0);
        assertEquals("1010", Ui.open(Ui.started(), BookDetailActivity.class).getIntent().getStringExtra("bookid"));

        // give records: books rewarded; one opens the rewards given
        Ui.tap(recordList(records, 1), "凤栖梧桐");
        GiveDetailActivity gives = Ui.open(Ui.started(), GiveDetailActivity.class);
        RecyclerView giveRows = rows(gives);
        // Two rewards were given to this book, of 100 and 500 coins.
        assertEquals(2, giveRows.getAdapter().getItemCount());
        assertTrue(Ui.shows(Ui.row(giveRows, 0), "消费书币100") && Ui.shows(Ui.row(giveRows, 0), "打赏《凤栖梧桐》"));
        assertTrue(Ui.shows(Ui.row(giveRows, 1), "消费书币500"));
        // The second reward row also opens its book's detail, checked by the title shown.
        Ui.tapRow(giveRows, 1);
        BookDetailActivity detail = Ui.openDetail(Ui.started());
        assertEquals("凤栖梧桐", Ui.text(detail.getWindow().getDecorView(), R.id.tv_bookname));
    }
}
