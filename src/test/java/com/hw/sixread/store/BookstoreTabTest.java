/*
 * Tests the home screen's book store tab against the stub server: the recommend page's banner,
 * recommend grids, refresh and rank links, its network error view with retry, and how banner taps
 * dispatch by link type. Views are reached by walking the hierarchy: texts and collect gather
 * every TextView with an id, names reads each grid cell's second child, and screenFor maps a
 * started intent to the Activity class it names or resolves to. pullToRefresh calls
 * SwipeRefreshLayout's private listener by reflection, because setRefreshing alone doesn't notify
 * it. Each offline switch is undone in a finally block.
 */
package com.hw.sixread.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.BookRankDetailActivity;
import com.hw.sixread.banner.BannerInfo;
import com.hw.sixread.banner.command.BannerCommandDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookstoreTabTest {

    /** Opens the store tab from the app's start and waits for the recommend page's banner. */
    private Activity openStore() throws Exception {
        final Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbBookstore).performClick();
        // The wait's result isn't asserted here; a banner that never appears fails the callers'
        // own checks.
        TestServer.idleUntil(() -> home.findViewById(R.id.tv_banner_title) != null);
        return home;
    }

    /**
     * Results come in pre-order, since collect checks a view before its children, so the first
     * entry is the first matching view in layout order.
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The book names a recommend list shows (the second view of each grid cell). */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads only the children currently laid out, not the adapter's full data, so it lists
        // what the grid shows.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        return out;
    }

    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is the private field holding the OnRefreshListener; calling it directly does
        // what a swipe would, after setRefreshing(true) turns the spinner on so the test can later
        // see it turned off.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static Class<? extends Activity> screenFor(Intent intent) throws Exception {
        // An explicit component names the class directly; otherwise the package manager resolves
        // the action, and null means no activity answers it.
        if (intent.getComponent() != null) return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return r == null ? null : Class.forName(r.activityInfo.name).asSubclass(Activity.class);
    }

    @Test
    public void recommendPageShowsBannerAndListsRotatesRefreshesAndOpensRanks() throws Exception {
        Activity home = openStore();
        // Child 0 of the tab pager is the recommend page.
        View page = ((ViewPager) home.findViewById(R.id.tab_vp)).getChildAt(0);
        assertEquals("星河剑鸣 新书连载中", texts(page, R.id.tv_banner_title).get(0));
        ViewPager turning = null;
        // Climbs the parents from the banner title to the first ViewPager, which is the banner's
        // own pager, nearer than the tab pager.
        for (View v = page.findViewById(R.id.tv_banner_title); turning == null; v = (View) v.getParent()) if (v instanceof ViewPager) turning = (ViewPager) v;
        // Advancing the clock 3.1 s turns the banner exactly once here, from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, turning.getCurrentItem());

        RecyclerView first = (RecyclerView) page.findViewById(R.id.item_first_bookrecommend).findViewById(R.id.lv_recommend);
        List<String> before = names(first);
        assertEquals(3, before.size());
        assertEquals("星河剑鸣", before.get(0));
        // The third, fourth and fifth recommend blocks each lay out three cells too.
        for (int id : new int[]{R.id.item_third_bookrecommend, R.id.fourth_recommend, R.id.fifth_recommend})
            assertEquals(3, ((RecyclerView) page.findViewById(id).findViewById(R.id.lv_recommend)).getChildCount());
        first.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The first cell opens the detail of book 1001 through the bookid extra.
        assertEquals("1001", detail.getStringExtra("bookid"));
        assertEquals(BookDetailActivity.class, screenFor(detail));

        // "换一换" moves the three shown books to the end: the next three of the six show.
        page.findViewById(R.id.item_first_bookrecommend).findViewById(R.id.ly_secondbookmore).performClick();
        TestServer.settle(100);
        List<String> after = names(first);
        assertEquals(3, after.size());
        assertFalse(after.contains(before.get(0)));

        // The refresh reloads the data and brings back the original first three in their original
        // order; the list is looked up again by id afterwards.
        pullToRefresh((SwipeRefreshLayout) page.findViewById(R.id.swiperefresh));
        TestServer.idleUntil(() -> !((SwipeRefreshLayout) page.findViewById(R.id.swiperefresh)).isRefreshing());
        TestServer.settle(200);
        assertEquals(before, names((RecyclerView) page.findViewById(R.id.item_first_bookrecommend).findViewById(R.id.lv_recommend)));

        assertEquals("点击榜", ((TextView) page.findViewById(R.id.tv_firstrankname)).getText().toString());
        // The second rank entry opens the rank detail with bookrankid 2.
        page.findViewById(R.id.ly_secondrank).performClick();
        Intent rank = shadowOf(home).getNextStartedActivity();
        assertEquals(BookRankDetailActivity.class, screenFor(rank));
        assertEquals("2", rank.getStringExtra("bookrankid"));
    }

    @Test
    public void recommendPageShowsNetworkErrorAndRetries() throws Exception {
        final Activity home = TestServer.launchApp();
        // Offline before the tab first opens, so the first load fails and Neterror shows; the
        // server is back online before the retry click, so the retry succeeds.
        StubServer.setOffline(true);
        try {
            home.findViewById(R.id.rbBookstore).performClick();
            TestServer.idleUntil(() -> home.findViewById(R.id.Neterror) != null && home.findViewById(R.id.Neterror).getVisibility() == View.VISIBLE);
        } finally {
            StubServer.setOffline(false);
        }
        View error = home.findViewById(R.id.Neterror);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The retry reloads: once the banner appears, the error view is gone and the content
        // layout is visible.
        error.performClick();
        assertTrue(TestServer.idleUntil(() -> home.findViewById(R.id.tv_banner_title) != null));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_content).getVisibility());

        // a pull-to-refresh with the network down stops its spinner over the error view
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.swiperefresh);
        StubServer.setOffline(true);
        try {
            pullToRefresh(refresh);
            TestServer.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            StubServer.setOffline(false);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        // The spinner must stop even though the refresh failed.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void bannerTapsDispatchByLinkType() throws Exception {
        Activity home = openStore();
        View page = ((ViewPager) home.findViewById(R.id.tab_vp)).getChildAt(0);
        ((View) page.findViewById(R.id.iv_banner).getParent()).performClick();
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_bookdetail", book.getAction());
        assertEquals("1001", book.getStringExtra("bookid"));
        assertEquals(BookDetailActivity.class, screenFor(book));

        ViewPager turning = null;
        for (View v = page.findViewById(R.id.tv_banner_title); turning == null; v = (View) v.getParent()) if (v instanceof ViewPager) turning = (ViewPager) v;
        // Jumps to item 2 without animation, then finds the page by its title among all attached
        // pages instead of relying on child order.
        turning.setCurrentItem(2, false);
        TestServer.settle(100);
        for (int i = 0; i < turning.getChildCount(); i++) {
            View p = turning.getChildAt(i);
            if ("读书月活动".equals(((TextView) p.findViewById(R.id.tv_banner_title)).getText().toString())) p.performClick();
        }
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_webview", web.getAction());
        // Web banners carry their address in the linkurl extra, and some activity must resolve the
        // action.
        assertEquals("https://reader.example/event/reading-month", web.getStringExtra("linkurl"));
        assertNotNull(screenFor(web));

        // Collect (3), posts (5) and voice (6) run their commands; no screen of this app answers them.
        String[] actions = {"book_collect_detail", "sixread_posts_host", "sixread_voice_datail"};
        int[] types = {3, 5, 6};
        for (int i = 0; i < types.length; i++) {
            // An empty BannerInfo is enough, since only the started action is checked.
            BannerCommandDispatcher.dispatch(types[i], home, new BannerInfo());
            Intent sent = shadowOf(home).getNextStartedActivity();
            assertEquals("android.intent.action." + actions[i], sent.getAction());
            assertNull(screenFor(sent));
        }
        // Type 4 starts no activity, so no intent is queued.
        BannerCommandDispatcher.dispatch(4, home, new BannerInfo());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
