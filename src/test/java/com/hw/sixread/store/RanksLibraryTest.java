/*
 * Robolectric tests of the bookstore's ranks tab and library tab, and of the screens they open.
 * Each test launches the app through TestServer and selects a page of the bookstore ViewPager. It
 * then waits with TestServer.idleUntil until the lists show the books served from the stub
 * server's data, and checks the titles, row counts and the intents that clicks start. Row counts
 * are read through reflection from the adapter wrapped inside each list's adapter. Network
 * failures come from StubServer.setOffline, which makes the server drop requests unanswered; every
 * test that sets it clears it again in a finally block, because the flag is static and would leak
 * into later tests.
 */
package com.hw.sixread.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDepositoryActivity;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.BookRankDetailActivity;
import com.hw.sixread.activity.SearchHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RanksLibraryTest {

    /**
     * Pages by index: 0 holds the search bar, 1 the ranks and 2 the library. It returns the home
     * activity, not the page, so callers look the page up themselves.
     */
    private Activity openStoreTab(int index) throws Exception {
        final Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbBookstore).performClick();
        // Gives the click's work time to run before the store's pager is driven.
        TestServer.settle(300);
        ((ViewPager) home.findViewById(R.id.tab_vp)).setCurrentItem(index);
        return home;
    }

    /** Item count of a list's adapter, without header and footer rows. */
    private static int rows(RecyclerView list) {
        // The header and footer rows of the outer adapter are left out, so the expected counts
        // (10, 12, 1, 4) are the books themselves.
        return ((android.support.v7.widget.RecyclerView.Adapter) adapterOf(list)).getItemCount();
    }

    private static Object adapterOf(RecyclerView list) {
        try {
            // getDeclaredField looks only at the adapter's own class, not its superclasses. A
            // missing field ends as IllegalStateException. A null adapter throws
            // NullPointerException, which is not caught, so the waits check getAdapter() != null
            // before calling rows.
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("inner");
            f.setAccessible(true);
            return f.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls to the list's end, as a user flinging down does, and waits for the next page. */
    private static void scrollToEnd(final RecyclerView list, final int expected) {
        // Uses the outer adapter's count, so the very last row, footer included, comes on screen.
        // The result of idleUntil is not checked here; callers assert the count afterwards.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.idleUntil(() -> rows(list) >= expected);
    }

    @Test
    public void ranksTabShowsRanksAndHeaderOpensPagedDayWeekMonthLists() throws Exception {
        final Activity home = openStoreTab(1);
        final View page = ((ViewPager) home.findViewById(R.id.tab_vp)).getChildAt(1);
        // Waits until no book-name TextView on the page is still empty, meaning every rank slot
        // has been filled.
        TestServer.idleUntil(() -> !BookstoreTabTest.texts(page, R.id.tv_book_name).contains(""));
        List<String> clicks = BookstoreTabTest.texts(page.findViewById(R.id.rv_first_rank_book), R.id.tv_book_name);
        assertEquals("[长安夜行录, 星河剑鸣, 凤栖梧桐, 青锋问道]", clicks.toString());
        assertEquals("凤栖梧桐", BookstoreTabTest.texts(page.findViewById(R.id.rv_second_rank_book), R.id.tv_book_name).get(0));

        // Robolectric only records the started intent, so the test builds BookRankDetailActivity
        // itself from that intent.
        page.findViewById(R.id.ly_first_rank_item).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("点击榜", intent.getStringExtra("bookranktypename"));
        final Activity ranks = Robolectric.buildActivity(BookRankDetailActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) ranks.findViewById(R.id.tab_vp);
        TabLayout tabs = (TabLayout) ranks.findViewById(R.id.tab_layout);
        assertEquals("日榜", tabs.getTabAt(0).getText().toString());
        assertEquals("月榜", tabs.getTabAt(2).getText().toString());
        final RecyclerView day = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview);
        // The first page holds 10 rows; after scrollToEnd there are 12, so the next page brought 2
        // more.
        assertTrue(TestServer.idleUntil(() -> day.getAdapter() != null && rows(day) == 10));
        assertEquals("长安夜行录", BookstoreTabTest.texts(day, R.id.tv_firstbookname).get(0));
        scrollToEnd(day, 12);
        assertEquals(12, rows(day));

        // Selecting the week tab makes the pager's second page load its own list.
        tabs.getTabAt(1).select();
        final RecyclerView week = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> week.getAdapter() != null && rows(week) == 10));
        // The week list's top book has id 1004, while the day list starts with 长安夜行录.
        week.getChildAt(0).performClick();
        Intent detail = shadowOf(ranks).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("bookid"));
    }

    @Test
    public void libraryTabsFilterAndOrderAndPageOnScroll() throws Exception {
        final Activity home = openStoreTab(2);
        final View page = ((ViewPager) home.findViewById(R.id.tab_vp)).getChildAt(2);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        // The library page loads 10 rows and then pages to 12, like the day rank list.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null && rows(list) == 10));
        scrollToEnd(list, 12);
        assertEquals(12, rows(list));

        // "仙侠" is category id 3, which holds one book; the list shrinks to it.
        TabLayout categories = (TabLayout) page.findViewById(R.id.tab_layout_boy);
        categories.getTabAt(1).select();
        assertTrue(TestServer.idleUntil(() -> rows(list) == 1));
        assertEquals("青锋问道", BookstoreTabTest.texts(list, R.id.tv_firstbookname).get(0));
        // Scrolling past a short page asks for no page beyond it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.settle(500);
        assertEquals(1, rows(list));

        // Category tab 6 leaves 4 books.
        categories.getTabAt(6).select();
        assertTrue(TestServer.idleUntil(() -> rows(list) == 4));
        ((TabLayout) page.findViewById(R.id.tab_layout_tips2)).getTabAt(1).select();
        assertTrue(TestServer.idleUntil(() -> "午夜钟声".equals(BookstoreTabTest.texts(list, R.id.tv_firstbookname).get(0))));
        assertEquals(4, rows(list));
        // The detail screen is started through an action string rather than a named class, so the
        // action and the bookid extra are checked.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_bookdetail", detail.getAction());
        assertEquals("1006", detail.getStringExtra("bookid"));
    }

    @Test
    public void libraryScreenByActionAndSearchBarOpenSearchHome() throws Exception {
        Activity home = openStoreTab(0);
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Confirms that the manifest resolves this implicit action to BookDepositoryActivity, then
        // builds that activity with the same intent.
        Intent action = new Intent("android.intent.action.sixread_book_depository");
        assertEquals(BookDepositoryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Activity library = Robolectric.buildActivity(BookDepositoryActivity.class, action).setup().get();
        final RecyclerView list = (RecyclerView) library.findViewById(R.id.recyclerview);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter() != null && rows(list) == 10));
        assertEquals("长安夜行录", BookstoreTabTest.texts(list, R.id.tv_firstbookname).get(0));

        // with the network down the next page fails; once it is back, the page asked for again is
        // the second. A pull-to-refresh that fails stops its spinner.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) library.findViewById(R.id.loSwipeRefresh);
        // While offline, the request sent on reaching the end gets no answer, and settle gives it
        // time to fail.
        stubserver.StubServer.setOffline(true);
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestServer.settle(500);
            stubserver.StubServer.setOffline(false);
            // Going back to the top first means the next scrollToEnd is a real scroll to the end
            // again.
            list.scrollToPosition(0);
            TestServer.settle(100);
            scrollToEnd(list, 12);
            assertEquals(12, rows(list));

            stubserver.StubServer.setOffline(true);
            BookstoreTabTest.pullToRefresh(refresh);
            TestServer.settle(500);
        } finally {
            stubserver.StubServer.setOffline(false);
        }
        // Checked after the server is back online.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void ranksTabShowsNetworkErrorAndRetries() throws Exception {
        // Does not use openStoreTab, because the server must go offline before page 1 is selected,
        // so that the ranks page's first load fails.
        final Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbBookstore).performClick();
        TestServer.settle(300);
        // The page view is taken before going offline; it is already a child of the pager at this
        // point.
        final View page = ((ViewPager) home.findViewById(R.id.tab_vp)).getChildAt(1);
        stubserver.StubServer.setOffline(true);
        try {
            ((ViewPager) home.findViewById(R.id.tab_vp)).setCurrentItem(1);
            // The result is not asserted here; the check comes once the finally block has restored
            // the network.
            TestServer.idleUntil(() -> page.findViewById(R.id.ly_http_error).getVisibility() == View.VISIBLE);
        } finally {
            stubserver.StubServer.setOffline(false);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_http_error).getVisibility());
        // Tapping the error view retries the load. Success shows the content, fills every name and
        // hides the error view again.
        page.findViewById(R.id.ly_http_error).performClick();
        assertTrue(TestServer.idleUntil(() -> page.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE
                && !BookstoreTabTest.texts(page, R.id.tv_book_name).contains("")));
        assertEquals(View.GONE, page.findViewById(R.id.ly_http_error).getVisibility());
    }
}
